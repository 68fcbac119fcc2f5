package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
   CursorSpecification instances encapsulate the common parts of cursor
   specification. They cannot be created directly by ordinary users of the API.

   <p>A CursorSpecification defines the shape of a cursor, and the
   selection criteria inherent in it.

   @see     #getSource()

*/
public
abstract class CursorSpecification
implements CursorInfoSpecification
{
  private SourceDefinition _sourceDefinition;
  private boolean _extentCalculationSpecified;
  private boolean _parentStartCalculationSpecified;
  private boolean _parentEndCalculationSpecified;
  private int _defaultFetchSize;
  /**
   * Null until setTransaction is called; getTransaction returns it unchanged.
   */
  private Transaction _transaction = null;

  /**
     Constructs a cursor specification based on the specified SourceDefinition.

     @param    sourceDefinition

     @see      #_getSourceDefinition()

  */
  CursorSpecification(SourceDefinition sourceDefinition)
  {
    _sourceDefinition = sourceDefinition;

    // Default values for these.
    _extentCalculationSpecified = true;
    _parentStartCalculationSpecified = false;
    _parentEndCalculationSpecified = false;

    // Minus one marks the fetch size as not yet initialized; setDefaultFetchSize tests for exactly
    // this value.
    _defaultFetchSize = -1;
  }

  /**
     {@inheritDoc}
   */
  public final Transaction getTransaction()
  {
    return _transaction;
  }

  /**
     {@inheritDoc}
   */
  public final void setTransaction(Transaction transaction)
  {
    _transaction = transaction;
  }

  /**
     Returns the SourceDefinition upon which this CursorSpecification is based.

     @return   The SourceDefinition for this CursorSpecification.

  */
  final SourceDefinition _getSourceDefinition()
  {
    return _sourceDefinition;
  }

  /**
      Sets the default fetch size.

      @param    defaultFetchSize    The default fetch size.

      @see      #getDefaultFetchSize()
   */
  final void _setDefaultFetchSize(int defaultFetchSize)
  {
    // Package-level setter with no range check; this is the only path that can replace the minus
    // one sentinel.
    _defaultFetchSize = defaultFetchSize;
  }

  /**
     Notifies the CursorSpecificationVisitor of the visitor pattern

     @param    visitor
     @param    data
  */
  public abstract
  Object acceptVisitor(CursorSpecificationVisitor visitor,
                       Object data);

  /**
     Gets the default fetch size of the CursorReference which will be based
     on this CursorSpecification.

     @return   The default fetch size.

     @see      #setDefaultFetchSize(int)
   */
  public final int getDefaultFetchSize()
  {
    return _defaultFetchSize;
  }

  /**
    Returns the Source upon which this
    CursorSpecification is based.

     @return   The Source upon which this CursorSpecification is based.
                      Unlike most other Source methods which return a new
                      Source, this method returns a pointer to the existing
                      Source.
  */
  public final Source getSource()
  {
    // Returns whatever Source the definition holds, so two calls on the same definition give the
    // same object.
    return _sourceDefinition.getSource();
  }

  /**
   * Each concrete specification decides whether it is expired for the given definition and
   * transaction.
   */
  abstract boolean isExpired(SourceDefinition object, Transaction expiredIn);

  /**
     Returns the value of the extent calculation property of this cursor.

     @see      #setExtentCalculationSpecified( boolean )
  */
  public final boolean isExtentCalculationSpecified()
  {
    return _extentCalculationSpecified;
  }

  /**
     {@inheritDoc}
   */
  public final boolean isParentEndCalculationSpecified()
  {
    return _parentEndCalculationSpecified;
  }

  /**
     {@inheritDoc}
   */
  public final boolean isParentStartCalculationSpecified()
  {
    return _parentStartCalculationSpecified;
  }

  /**
     Sets the default fetch size.

     @param    defaultFetchSize    The default fetch size.

     @exception       java.lang.IllegalArgumentException If <code>defaultFetchSize</code>
                                            &lt;= 0.
     @exception       java.lang.IllegalStateException If the
                                            default fetch size
                                            has not been initialized.

     @see      #getDefaultFetchSize()
   */
  public final void setDefaultFetchSize(int defaultFetchSize)
    throws IllegalArgumentException
  {
    // The check and the write happen under this object's lock, but getDefaultFetchSize and
    // _setDefaultFetchSize do not take it.
    synchronized (this)
    {
      // Zero and negative sizes are rejected before the state check, so a bad argument reports
      // IllegalArgumentException even while the size is still uninitialized.
      if (defaultFetchSize <= 0)
        throw new IllegalArgumentException();
      // Minus one is the sentinel left by the constructor; until package code calls
      // _setDefaultFetchSize, the public setter refuses every value, even a valid one.
      if (_defaultFetchSize == -1)
      {
        throw new IllegalStateException();
      }
      _setDefaultFetchSize(defaultFetchSize);
    }
  }

  /**
     Sets the extent calculation specification property of the cursor.  This property
     determines whether or not the extent of the cursor will be calculated.

     @param    specification  true to calculate the extent of the cursor, false otherwise.


  */
  public final void setExtentCalculationSpecified( boolean specification )
  {
    _extentCalculationSpecified = specification;
  }

  /**
     Sets the parent end calculation specification property of the cursor. This property
     determines whether or not the parent end of the cursor will be calculated.

     @param    specification  true to calculate the parent end of the cursor,
                              false otherwise.

  */
  public final void setParentEndCalculationSpecified(boolean specification)
  {
    _parentEndCalculationSpecified = specification;
  }

  /**
     Sets the parent start calculation specification property of the cursor. This property
     determines whether or not the parent start of the cursor will be calculated.

     @param    specification  true to calculate the parent start of the cursor,
                              false otherwise.

  */
  public final void setParentStartCalculationSpecified(boolean specification)
  {
    _parentStartCalculationSpecified = specification;
  }
}
