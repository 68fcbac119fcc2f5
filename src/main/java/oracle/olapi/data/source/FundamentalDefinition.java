package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
   A fundamental definition is the definition of a fundamental metadata object of a
   FundamentalMetadataProvider, such as a data type. It never changes.
 */
abstract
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
    return visitor.visitSourceDefinition(this, target);
  }

  public final
  Object getTransactionalState(Transaction transaction)
  {
    return this;
  }

  public final
  Transaction getActiveTransaction()
  {
    return null;
  }
}
