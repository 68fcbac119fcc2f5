package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
   A fundamental definition is the definition of a fundamental metadata object of a
   FundamentalMetadataProvider, such as a data type or a function. It never changes.
 */
class FundamentalDefinition
  extends SourceDefinition
{
  private FundamentalMetadataProvider m_Parent;
  private SourceDefinition m_ElementType;

  FundamentalDefinition(FundamentalMetadataProvider parent,
                        String id,
                        SourceDefinition elementType,
                        DataProvider dataProvider)
  {
    super(id, dataProvider);
    m_Parent = parent;
    m_ElementType = elementType;
  }

  public
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    // Visited as a plain source definition.
    return visitor.visitSourceDefinition(this, target);
  }

  /**
    The type of a data type is its element type; Value has none.
  */
  protected SourceDefinition getType()
  {
    return m_ElementType;
  }

  /**
    The Source class follows the data type below Value that this type is or is an element of.
  */
  Source createSource()
  {
    FundamentalDefinition type = this;
    // The walk stops at the type whose element type has no element type of its own. Integer moves
    // up to Number, whose element type Value has none, so it gives a NumberSource. Value itself
    // gives a plain Source.
    while (type.m_ElementType instanceof FundamentalDefinition &&
           null != ((FundamentalDefinition)type.m_ElementType).m_ElementType)
      type = (FundamentalDefinition)type.m_ElementType;
    FundamentalIdProvider ids = new ExpressFundamentalIdProvider();
    String id = type.getID();
    if (id.equals(ids.getNumberDataTypeId()))
      return new NumberSource(this);
    if (id.equals(ids.getStringDataTypeId()))
      return new StringSource(this);
    if (id.equals(ids.getBooleanDataTypeId()))
      return new BooleanSource(this);
    if (id.equals(ids.getDateDataTypeId()))
      return new DateSource(this);
    return new Source(this);
  }

  public final
  Object getTransactionalState(Transaction transaction)
  {
    // The same state in every transaction.
    return this;
  }

  public final
  Transaction getActiveTransaction()
  {
    // A fundamental definition belongs to no transaction.
    return null;
  }
}
