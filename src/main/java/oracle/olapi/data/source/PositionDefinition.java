package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  PositionDefinition represents the positions of the values of a Source.
*/
public final
class PositionDefinition
  extends DerivedDefinition
{
  private SourceDefinition m_Comparison;

  /**
     The positions in base, counted from 1, of each value of comparison.
  */
  PositionDefinition(SourceDefinition base,
                     SourceDefinition comparison,
                     Transaction transaction)
  {
    // The ID is drawn from the data provider of base.
    super(base.getDataProvider()._getSourceIDProvider().createDistinctID(), base, transaction);
    m_Comparison = comparison;
  }

  public final SourceDefinition getComparison()
  {
    return m_Comparison;
  }

  /**
     Positions are Integers.
  */
  protected SourceDefinition getType()
  {
    // positionOfValues casts the resulting Source to NumberSource, which holds only while the
    // Integer type's Source is a NumberSource.
    return getDataProvider().getFundamentalMetadataProvider().getIntegerDataType().getDefinition();
  }

  /**
     {@inheritDoc}
  */
  public final
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    return visitor.visitPositionDefinition(this, target);
  }
}
