package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  DerivedDefinition is an abstract base class for 
  definitions that are produced by applying a single generic transformation 
  to an existing definition.
  
*/
public abstract
class DerivedDefinition
  extends ImmutableDefinition
{
  private SourceDefinition m_Base = null;

  /**
     Constructs a DerivedDefinition object.

     @param id the ID assigned to the Definition.
     @param base the base SourceDefinition.
     @param transaction a Transaction.
  */
  DerivedDefinition(String id,
                    SourceDefinition base,
                    Transaction transaction)
  {
    // The base must be non null, because its data provider is read before the base is stored.
    super(id,
          base.getDataProvider(),
          transaction);
    setBase(base);
  }

  /**
     Returns the base SourceDefinition.

     @return base a SourceDefinition.
  */
  public final SourceDefinition getBase()
  {
    return m_Base;
  }

  /**
     {@inheritDoc}

     @return the base SourceDefinition.
  */
  protected
  SourceDefinition getType()
  {
    // A derived definition takes its type from the base definition.
    return getBase();
  }

  /**
     Sets the base definition.

     @param base SourceDefinition.
  */
  private final
  void setBase(SourceDefinition base)
  {
    m_Base = base;
  }
}
