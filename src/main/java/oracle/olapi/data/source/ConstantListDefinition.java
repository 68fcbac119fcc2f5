package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ConstantListDefinition represents a Source whose values are a given list of constants, or of Sources.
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
    // A fresh distinct ID is made for each list, so two lists with equal values still have
    // different IDs.
    super(dataProvider._getSourceIDProvider().createDistinctID(), dataProvider, transaction);
    // The array is held by reference, not copied.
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
     The common type of the types of the values that are Sources.
  */
  SourceDefinition getElementType(Transaction transaction)
  {
    // Stays null when no value is a Source. The common type is folded from left to right: for A,
    // B, C it is common(common(A, B), C).
    SourceDefinition result = null;
    for (int i = 0; i < m_Values.length; i++)
    {
      if (m_Values[i] instanceof Source)
      {
        SourceDefinition type = ((Source)m_Values[i]).getDefinition().getType(transaction);
        result = (null == result) ? type : result.getCommonType(type, transaction);
      }
    }
    return result;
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
