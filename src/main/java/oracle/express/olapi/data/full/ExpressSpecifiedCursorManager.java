package oracle.express.olapi.data.full;

import java.util.List;

import oracle.express.ObjectClosedException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.olapi.data.CursorFactory;
import oracle.express.olapi.data.CursorTreeManager;
import oracle.olapi.data.cursor.Cursor;
import oracle.olapi.data.cursor.CursorInput;
import oracle.olapi.data.cursor.SourceType;
import oracle.olapi.data.cursor.SpecificationUpdateNeededException;
import oracle.olapi.data.source.BooleanSource;
import oracle.olapi.data.source.CursorInfoSpecification;
import oracle.olapi.data.source.CursorManagerSpecification;
import oracle.olapi.data.source.CursorManagerSpecificationExpiredException;
import oracle.olapi.data.source.DateSource;
import oracle.olapi.data.source.NumberSource;
import oracle.olapi.data.source.Parameter;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SpecifiedCursorManager;
import oracle.olapi.data.source.StringSource;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionInactiveException;
import oracle.olapi.transaction.TransactionTypeUnavailableException;
import oracle.olapi.transaction.TransactionalObjectInvalidException;
import oracle.olapi.transaction.WriteLockException;

/**
 * A SpecifiedCursorManager bound to one CursorManagerSpecification and one CursorInputTemplate.
 * Cursors are built from the template's inputs, and the specification may only be replaced by one
 * with the same root Source and transaction.
 */
public class ExpressSpecifiedCursorManager extends DataCursorManager
  implements SpecifiedCursorManager
{
  private CursorManagerSpecification m_CursorManagerSpecification;

  private CursorInputTemplate m_CursorInputTemplate;

  /**
   * Constructs an Express version of a SpecifiedCursorManager.
   *
   * @param source the root Source of the cursor manager
   * @param spec the CursorManagerSpecification this CursorManager is based on
   * @param stub the remote cursor manager interface
   * @param id the id of the cursor manager
   * @param manager the DefinitionManager
   * @param template the CursorInputTemplate for the cursor inputs
   * @param cachedProperties the list passed on to the superclass
   */
   ExpressSpecifiedCursorManager(Source source
    ,CursorManagerSpecification spec
    ,CursorManagerInterface    stub
    ,long                      id
    ,DefinitionManager         manager
    ,CursorInputTemplate       template
    ,List                      cachedProperties)
    throws CursorManagerSpecificationExpiredException
  {
    super(source, stub, id, manager, cachedProperties);
    // The constructor starts with no update pending. createCursor throws while this flag is set,
    // so clearing it here lets a new manager create cursors at once.
    setNeedsSpecificationUpdate(false);
    setCursorManagerSpecification(spec);
    m_CursorInputTemplate = template;
  }

  /**
   * Exists for internal use of the classes in this package.   A Cursor is
   * constructed by this CursorManager with a specific set of CursorInputs
   * to represent the CursorInputTemplate
   * @return cursorinputtemplate
   */
  final CursorInputTemplate getCursorInputTemplate() {
    return m_CursorInputTemplate;
  }

  /**
   *
   * @return list
   */
  protected final List getParameters()
  {
    if (getDefinitionManager().getDataProvider().isServerVersionLaterThan(new int[] {10, 0, 0, 0}))
    {
      return super.getParameters();
    }
    else
    {
      // older servers take the parameters from the cursor input template
      return getCursorInputTemplate().getParameters();
    }
  }

  /**
   * Calculates the array of SourceTypes given by the array of input Sources
   *
   * @param inputSources the input Sources
   * @return the SourceType of each input Source
   */
  public static SourceType[] calculateInputSourceTypes(Source[] inputSources)
  {
    SourceType[] inputSourceTypes = new SourceType[inputSources.length];
    for (int i = 0; i < inputSources.length; i++) {
      Source input = inputSources[i];
      if (input instanceof NumberSource) {
        inputSourceTypes[i] = SourceType.NUMBER_SOURCE;
      } else if (input instanceof StringSource) {
        inputSourceTypes[i] = SourceType.STRING_SOURCE;
      } else if (input instanceof BooleanSource) {
        inputSourceTypes[i] = SourceType.BOOLEAN_SOURCE;
      } else if (input instanceof DateSource) {
        inputSourceTypes[i] = SourceType.DATE_SOURCE;
      } else {
        inputSourceTypes[i] = SourceType.VALUE_SOURCE;
      }
    }
    return inputSourceTypes;
  }

  /**
   * This method allows the cursor to be retrieved from the server.
   *
   * @return cursor
   * @throws SpecificationUpdateNeededException if the CursorManager's
   * specification has been invalidated.
   */
  public final synchronized Cursor createCursor()
    throws SpecificationUpdateNeededException
  {
    // A null input array is passed on to the template's addCursorInputs unchanged.
    return createCursor(null);
  }

  /**
   * This method allows the cursor to be retrieved from the server.
   *
   * @param inputs
   * @return cursor
   * @throws SpecificationUpdateNeededException if the CursorManager's
   * specification has been invalidated.
   */
  public final synchronized Cursor createCursor(CursorInput[] inputs)
  {
    // The incremental transaction is committed before the specification check, so the check sees
    // the state after the commit.
    commitIncrementalTransaction();
    updateDefinitions();

    // The check comes before any inputs are added to the template. A manager whose specification
    // is stale therefore leaves its template unchanged.
    if (isSpecificationUpdateNeeded())
    {
      throw new SpecificationUpdateNeededException();
    }
    else
    {
      getCursorInputTemplate().addCursorInputs(inputs);

      // Preparation from the root cursor specification runs only once per manager. Later calls
      // reuse the prepared cursor structures.
      if (!isPreparedForOpenCursor())
      {
        prepareForOpenCursor
          (getCursorManagerSpecification().getRootCursorSpecification(), null);
      }

      // getParameters() is called twice. This assumes the list keeps its size between the two
      // calls, because toArray only fills the array when it is large enough.
      Parameter[] params = new Parameter[getParameters().size()];

      getParameters().toArray(params);

      // the cursor keeps the cursor inputs it is created with
      for (int i=0; i < params.length; i++)
      {
        if (params[i] instanceof CursorInputParameter)
        {
          params[i] = ((CursorInputParameter)params[i]).copy();
        }
      }

      CursorTreeManager mgr = CursorFactory.createCursorTreeManager(
                                getNumCursorStructures(),
                                getCursorBlockManager(), params);

      //create the cursor
      Cursor cursor = CursorFactory.createCursor(getRootCursorStructure(), mgr);


      //make sure cursor input parameters have reference to cTree
      for (int i=0; i < params.length; i++)
      {
        Parameter param = params[i];
        if (param instanceof CursorInputParameter)
        {
          CursorInputParameter cursorInput = (CursorInputParameter)param;
          cursorInput.addCursorTreeManager(mgr);
        }
      }

      return cursor;
    }
  }

  /**
   * This property allows other objects in this package to get the Specification
   * which this CursorManager is based on.
   *
   * @return cursormanagerspecification
   */
  private final CursorManagerSpecification getCursorManagerSpecification() {
    return m_CursorManagerSpecification;
  }

  /**
   * <p>When this method is called a check is performed to see if any of this
   * CursorManager's InputSources have been replaced since this CursorManager
   * was last used.</p>
   *
   * @param m_TxnSpec the transaction to check against
   * @return boolean
   */
  final boolean inputSourcesModified(Transaction m_TxnSpec) {
    // The result is true when the template's definition has been modified with respect to the
    // given transaction.
    return getCursorInputTemplate().getDefinition().isModified(m_TxnSpec);
  }


  /**
   * This property returns array of Sources which are placeholders for CursorInput
   * Definitions which must be supplied to the CursorManager prior to generating Cursors.
   *
   * @return array of input Sources
   *
   * @throws TransactionalObjectInvalidException if the object was created before the
   * most recent version boundary (commit or rollback).
   *
   * @throws TransactionTypeUnavailableException if there is no data transaction.
   *
   * @throws TransactionInactiveException if the transaction has not yet been opened.
   */
  public final Source[] getInputSources()
	throws TransactionalObjectInvalidException, TransactionTypeUnavailableException, TransactionInactiveException
  {
    return getCursorInputTemplate().getInputSources();
  }

  /**
   * This property returns the array of SourceTypes corresponding to the
   * underlying Definition for each of this CursorManager's inputs.
   *
   * @return array of Source types
   */
  final SourceType[] getInputSourceTypes()
  {
    return getCursorInputTemplate().getInputSourceTypes();
  }

  /**
   * This method allows retrieval of the remote object stub for this local wrapper
   * this method is intended for the use of framework classes.
   *
   * @return cursormanagerstub
   * @throws ObjectClosedException - if the object is already closed.
   */
  public final CursorManagerInterface getRemoteStub()
    throws ObjectClosedException
  {
    return getCursorManagerInterface();
  }

  /**
   * This method allows other objects in this package to set the specification on this CursorManager,
   * A new DPI is NOT generated and this method should only be called in the constructor or
   * in updateSpecification() after the EDCR is updated.
   *
   * @param spec the new specification
   */
  final void setCursorManagerSpecification(CursorManagerSpecification spec)
  {
    m_CursorManagerSpecification = spec;
  }

  /**
   * Sets the input Sources of this CursorManager on its CursorInputTemplate,
   * together with their calculated SourceTypes. A null array is treated as empty.
   *
   * @param inputSources the input Sources
   */
  public final void setInputSources(Source[] inputSources)
  throws WriteLockException, TransactionTypeUnavailableException,
              TransactionInactiveException
  {
    // A null array becomes an empty array, so the template and calculateInputSourceTypes always
    // receive a non-null array.
    if (inputSources == null) { inputSources = new Source[0]; }
    getCursorInputTemplate().setInputSources(inputSources,
                                        calculateInputSourceTypes(inputSources));
  }



  /**
   * Makes calls to the Server to generate new definitions which must be created for the given
   * Specification.<P>
   *
   * A new DPI is NOT generated.
   *
   * @param newSpec the new specification
   */
  public final synchronized void updateSpecification(CursorManagerSpecification newSpec)
    throws CursorManagerSpecificationExpiredException, IllegalArgumentException
  {
    // Validation comes first, so a rejected specification leaves the current one in place. The
    // local reference is set before the server-side update, so if that update throws, the local
    // specification has already changed.
    validateSpecification(newSpec);
    setCursorManagerSpecification(newSpec);
    updateSpecification(DefinitionManager.convertCursorManagerSpecification(newSpec));
  }

  private final void validateSpecification(CursorManagerSpecification newSpec)
    throws CursorManagerSpecificationExpiredException, IllegalArgumentException
  {
    // The root Source, and the transaction in the next check, must equal those of the current
    // specification. Otherwise an IllegalArgumentException is thrown before the expiry check runs.
    if (!getCursorManagerSpecification().getRootCursorSpecification().getSource().equals(
      newSpec.getRootCursorSpecification().getSource()))
    {
      throw new IllegalArgumentException();
    }

    if (!getTransaction().equals(newSpec.getTransaction()))
    {
      throw new IllegalArgumentException();
    }

    if (newSpec.isExpired())
    {
      throw new CursorManagerSpecificationExpiredException();
    }
  }


  /**
   * Not supported; an UnsupportedOperationException is thrown if this method is called.
   *
   * @param newSpec ignored
   */
  public final void updateSpecification(CursorInfoSpecification newSpec)
  {
    throw new oracle.olapi.UnsupportedOperationException();
  }
  
  

  /**
   * Express does not support this property.
   * An UnsupportedOperationException is thrown if this method is called.
   */
  public final int getFetchSize()
  {
    throw new oracle.olapi.UnsupportedOperationException();
  }

  /**
   * Express does not support this property.
   * An UnsupportedOperationException is thrown if this method is called.
   */
  public final void setFetchSize(int size)
  {
    throw new oracle.olapi.UnsupportedOperationException();
  }
  
  
}
