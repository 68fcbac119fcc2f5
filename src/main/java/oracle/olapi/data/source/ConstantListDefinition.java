package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ConstantListDefinition represents a Source whose values are a given list of constants.
*/
public final
class ConstantListDefinition
  extends ImmutableDefinition
{
  private Object[] m_Values;
  private FundamentalMetadataObject m_DataType;

  ConstantListDefinition(Object[] values,
                         FundamentalMetadataObject dataType,
                         DataProvider dataProvider,
                         Transaction transaction)
  {
    super(dataProvider._getSourceIDProvider().createDistinctID(), dataProvider, transaction);
    m_Values = values;
    m_DataType = dataType;
  }

  /**
     Returns the values, in order.
  */
  public final Object[] getValues()
  {
    return m_Values;
  }

  public final FundamentalMetadataObject getDataType()
  {
    return m_DataType;
  }

  protected SourceDefinition getType()
  {
    return m_DataType.getDefinition();
  }

  /**
     {@inheritDoc}
  */
  public final
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    return visitor.visitConstantListDefinition(this, target);
  }
}
