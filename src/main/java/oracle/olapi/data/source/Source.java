package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  A Source is the query object of the data provider, described by its SourceDefinition.
*/
public
class Source
{
  private SourceDefinition m_Definition;

  public Source(SourceDefinition sourceDefinition)
  {
    m_Definition = sourceDefinition;
  }

  public final SourceDefinition getDefinition()
  {
    return m_Definition;
  }

  public final DataProvider getDataProvider()
  {
    return getDefinition().getDataProvider();
  }

  public final String getID()
  {
    return getDefinition().getID();
  }

  public Source getType()
  {
    return getDefinition().getType().getSource();
  }

  /**
    Creates a Source of the class of this one, based on the specified SourceDefinition.
  */
  Source createInstance(SourceDefinition sourceDefinition)
  {
    // Subclasses return their own class, so a Source whose type is one of theirs is made of that
    // class.
    return new Source(sourceDefinition);
  }

  /**
    Returns the Source of the data type of the values.
  */
  public Source getDataType()
  {
    return getDataProvider().getFundamentalMetadataProvider().getValueDataType().getSource();
  }

  protected final SourceExpressionFactory getSourceExpressionFactory()
  {
    // A new factory on each call; nothing is shared between calls.
    return new DefaultSourceExpressionFactory(getDataProvider());
  }

  /**
    A Source with the values of this Source followed by those of values.
  */
  public final Source appendValues(Source values)
  {
    SourceDefinition base = getDefinition();
    // The current system transaction at the time of the call; the new definitions belong to it.
    Transaction transaction = base.getCurrentSystemTransaction();
    // Both Sources are listed as constants of the value type; the extract gives their values in
    // that order, this Source's first.
    ConstantListDefinition sources =
      new ConstantListDefinition(new Object[] {this, values},
                                 getDataProvider().getFundamentalMetadataProvider().getValueDataType(),
                                 getDataProvider(), transaction);
    return new ExtractDefinition(sources, transaction).getSource();
  }

  /**
    A Source with the values of this Source that are not values of values.
  */
  public final Source removeValues(Source values)
  {
    // values is both joinee and comparison, and the join is hidden, so values does not become an
    // output of the result.
    return join(values, values, JoinDefinition.REMOVE, false);
  }

  /**
    A Source with the values of this Source that are values of values.
  */
  public final Source selectValues(Source values)
  {
    return join(values, values, JoinDefinition.SELECT, false);
  }

  /**
    The positions in this Source of the values of values.
  */
  public final NumberSource positionOfValues(Source values)
  {
    SourceDefinition base = getDefinition();
    // The cast holds only while an Integer-typed definition gives a NumberSource.
    return (NumberSource)new PositionDefinition(base, values.getDefinition(),
                                                base.getCurrentSystemTransaction()).getSource();
  }

  /**
    Whether each value of this Source is equal to the value of rhs.
  */
  public final BooleanSource eq(Source rhs)
  {
    // A new ID provider on each comparison; the six comparisons differ only in the IDs they take
    // from it.
    ExpressFundamentalIdProvider ids = new ExpressFundamentalIdProvider();
    return (BooleanSource)applyFunction(ids.getEqFunctionId(), ids.getEqLhsParameterId(), ids.getEqRhsParameterId(),
                                        rhs, getDataProvider().getFundamentalMetadataProvider().getBooleanDataType());
  }

  /**
    Whether each value of this Source is not equal to the value of rhs.
  */
  public final BooleanSource ne(Source rhs)
  {
    ExpressFundamentalIdProvider ids = new ExpressFundamentalIdProvider();
    return (BooleanSource)applyFunction(ids.getNeFunctionId(), ids.getNeLhsParameterId(), ids.getNeRhsParameterId(),
                                        rhs, getDataProvider().getFundamentalMetadataProvider().getBooleanDataType());
  }

  /**
    Whether each value of this Source is greater than or equal to the value of rhs.
  */
  public final BooleanSource ge(Source rhs)
  {
    ExpressFundamentalIdProvider ids = new ExpressFundamentalIdProvider();
    return (BooleanSource)applyFunction(ids.getGeFunctionId(), ids.getGeLhsParameterId(), ids.getGeRhsParameterId(),
                                        rhs, getDataProvider().getFundamentalMetadataProvider().getBooleanDataType());
  }

  /**
    Whether each value of this Source is greater than the value of rhs.
  */
  public final BooleanSource gt(Source rhs)
  {
    ExpressFundamentalIdProvider ids = new ExpressFundamentalIdProvider();
    return (BooleanSource)applyFunction(ids.getGtFunctionId(), ids.getGtLhsParameterId(), ids.getGtRhsParameterId(),
                                        rhs, getDataProvider().getFundamentalMetadataProvider().getBooleanDataType());
  }

  /**
    Whether each value of this Source is less than or equal to the value of rhs.
  */
  public final BooleanSource le(Source rhs)
  {
    ExpressFundamentalIdProvider ids = new ExpressFundamentalIdProvider();
    return (BooleanSource)applyFunction(ids.getLeFunctionId(), ids.getLeLhsParameterId(), ids.getLeRhsParameterId(),
                                        rhs, getDataProvider().getFundamentalMetadataProvider().getBooleanDataType());
  }

  /**
    Whether each value of this Source is less than the value of rhs.
  */
  public final BooleanSource lt(Source rhs)
  {
    ExpressFundamentalIdProvider ids = new ExpressFundamentalIdProvider();
    return (BooleanSource)applyFunction(ids.getLtFunctionId(), ids.getLtLhsParameterId(), ids.getLtRhsParameterId(),
                                        rhs, getDataProvider().getFundamentalMetadataProvider().getBooleanDataType());
  }

  /**
    The values of a function of the data provider, with this Source for its parameter lhsID and
    rhs for its parameter rhsID, for each value of rhs and of this Source.
  */
  final Source applyFunction(String functionID, String lhsID, String rhsID, Source rhs,
                             FundamentalMetadataObject dataType)
  {
    FundamentalMetadataProvider provider = getDataProvider().getFundamentalMetadataProvider();
    FundamentalMetadataObject value = provider.getValueDataType();
    // The function's Source is joined on its left parameter to this Source, then on its right to
    // rhs. Both joins are hidden, so neither adds an output, and the cast by each caller holds
    // only if the Boolean type gives a BooleanSource.
    return provider.findOrCreateObject(functionID, dataType).getSource()
      .join(provider.findOrCreateObject(lhsID, value).getSource(), this, JoinDefinition.SELECT, false)
      .join(provider.findOrCreateObject(rhsID, value).getSource(), rhs, JoinDefinition.SELECT, false);
  }

  public final boolean isSubtypeOf(Source source)
  {
    // Starts with this definition itself, so a Source is a subtype of itself. Definitions are
    // compared by identity, and the walk ends only where getType gives null.
    for (SourceDefinition type = getDefinition(); null != type; type = type.getType())
    {
      if (type == source.getDefinition())
        return true;
    }
    return false;
  }

  /**
    A Source with the values of this Source for each value of joinee, which becomes its first
    output; it matches an input of this Source that is joinee.
  */
  public final Source join(Source joinee)
  {
    // No comparison and a visible join, so joinee becomes the first output.
    return join(joinee, null, JoinDefinition.SELECT, true);
  }

  private Source join(Source joinee, Source comparison, int comparisonRule, boolean visible)
  {
    SourceDefinition base = getDefinition();
    // A null comparison is passed on as null, not as an empty definition.
    return new JoinDefinition(base, joinee.getDefinition(),
                              (null == comparison) ? null : comparison.getDefinition(),
                              comparisonRule, visible, base.getCurrentSystemTransaction()).getSource();
  }

  /**
    A Source whose value is the current value of this Source, which is its input.
  */
  public final Source value()
  {
    // Made in the current system transaction at the time of the call.
    return new ValueDefinition(getDefinition(), getDefinition().getCurrentSystemTransaction()).getSource();
  }
}
