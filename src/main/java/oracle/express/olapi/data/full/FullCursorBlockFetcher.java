package oracle.express.olapi.data.full;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.TaskInterruptedException;
import oracle.express.UnexpectedException;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue2UnionSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3UnionSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValueUnionSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.InvalidIndexSpecificationException;
import oracle.express.idl.ExpressOlapiDataCursorModule.RemoteSpecificationUpdateNeededException;
import oracle.express.idl.reconciliation.TxsOqCursorBlockStruct;
import oracle.express.idl.reconciliation.TxsOqCursorValueUnion;
import oracle.express.idl.reconciliation.TxsOqCursorValueUnionSequenceHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.olapi.data.CursorBlock;
import oracle.express.olapi.data.CursorBlockFetcher;
import oracle.express.olapi.data.CursorTreeManager;
import oracle.olapi.data.cursor.PositionOutOfBoundsException;
import oracle.olapi.data.cursor.SpecificationUpdateNeededException;
import oracle.olapi.data.source.Parameter;

import org.omg.CORBA.NO_IMPLEMENT;

/**
 * Fetches cursor blocks from the remote cursor manager and picks the fetch call that matches the
 * server version. Once close() has been called, every fetch throws ObjectClosedException.
 */
final class FullCursorBlockFetcher
  implements CursorBlockFetcher
{
  private DataCursorManager _cursorManager;
  private CursorManagerInterface _cursorManagerInterface;
  private boolean _isClosed;

  /**
   * @param cursormgr the cursor manager notified when the remote object is closed
   * @param remoteStub the remote cursor manager interface to fetch from
   */
  public FullCursorBlockFetcher(DataCursorManager cursormgr, 
                                CursorManagerInterface remoteStub)
  {
    _cursorManager = cursormgr;
    _cursorManagerInterface = remoteStub;
    _isClosed = false;
  }

  /**
   * This method fetches the blocks of rows identified by the passed in IDs
   * from the server.
   *
   * @param blockIDs array of blockIDs for each query
   * @param rowCounts number of rows to fetch for each query
   * @param params the parameter set for this block
   * @param cursorTree cursorTree to check for parameter value blocks
   * @return the fetched cursor block
   */
  public final CursorBlock fetchCursorBlock(long[] blockIDs,
                                            int[]  rowCounts,
                                            Parameter[]  params,
                                            CursorTreeManager cursorTree)
  {
    try
    {
      // Parameter values are read once and used twice: they are converted for the remote call, and
      // they are also stored in the returned CursorBlock.
      TxsOqCursorValueUnion[] parameters =
      CursorTreeManager.getParameterValues(cursorTree, params);

      TxsOqCursorBlockStruct queryOutputBlock = null;

      //interface class changes with each server version

      //------------- 11.0.0.0 server case ---------------------
      if (((InterfaceStub)_getCursorManagerInterface()).isPostServerVsnnum("11.0.0.0.0"))
      {
        CursorValue3UnionSequenceHolder vu3SeqHolder
          = new CursorValue3UnionSequenceHolder();
        TxsOqCursorValueUnionSequenceHelper.convertBack(parameters,
          vu3SeqHolder);
        queryOutputBlock =
        new TxsOqCursorBlockStruct(_getCursorManagerInterface().fetch3Blocks(rowCounts,
                                                                    blockIDs,
                                                                    vu3SeqHolder.value));
                                                                    
        
      }
      //------------- 10.1.0.5 server case ---------------------
      else if (((InterfaceStub)_getCursorManagerInterface()).isPostServerVsnnum("10.1.0.5.0"))
      {
        CursorValue2UnionSequenceHolder vu2SeqHolder
          = new CursorValue2UnionSequenceHolder();
        TxsOqCursorValueUnionSequenceHelper.convertBack(parameters,
          vu2SeqHolder);
        queryOutputBlock =
        new TxsOqCursorBlockStruct(_getCursorManagerInterface().fetch2Blocks(rowCounts,
                                                                    blockIDs,
                                                                    vu2SeqHolder.value));
      }
      //--------------- default case --------------------------
      else
      {
        CursorValueUnionSequenceHolder vuSeqHolder
           = new CursorValueUnionSequenceHolder();

        TxsOqCursorValueUnionSequenceHelper.convertBack(parameters,
                                                        vuSeqHolder);

        queryOutputBlock =
          new TxsOqCursorBlockStruct(_getCursorManagerInterface().fetchBlocks(rowCounts,
                                                                    blockIDs,
                                                                    vuSeqHolder.value));
        
      }
        

      return new CursorBlock(queryOutputBlock, parameters);

    }
    catch(RemoteSpecificationUpdateNeededException bogus) 
    { // not expected here, so rethrow as an unexpected
      // This fetch turns a remote update-needed error into an UnexpectedException.
      // fetchAnyCursorBlock turns the same error into SpecificationUpdateNeededException.
      throw new UnexpectedException(bogus.toString());
    }
    catch(ExpressException ex)
    {
      throw new ExpressServerException(ex);
    }
    catch(RemoteObjectClosedException remEx)
    {
      // The cursor manager is told it is closed before the local exception is thrown. NO_IMPLEMENT
      // below is treated the same way.
      _closed();
      throw new ObjectClosedException(remEx.toString());
    }
    catch(RemoteTaskInterruptedException remEx)
    {
      throw new TaskInterruptedException(remEx.toString());
    }
    catch(InvalidIndexSpecificationException indxEx)
    {
      // A server-side index error is reported to callers as a position outside the cursor's
      // bounds.
      throw new PositionOutOfBoundsException();
    }
    catch(NO_IMPLEMENT nex)
    {
      _closed();
      throw new ObjectClosedException(nex.toString());
    }
  }

  /**
   * This method fetches the initial blocks of rows from the server.
   *
   * @param params the parameters used to index the cursorTree
   * @return the fetched cursor block
   */
  public final CursorBlock fetchAnyCursorBlock(Parameter[] params)
  {
    // With a null tree, parameter values are taken only from params.
    return fetchAnyCursorBlock(params, null);
  }

  /**
   * This method fetches the initial blocks of rows from the server.
   *
   * @param params the parameters used to index the cursorTree
   * @param cursorTree cursorTree to check for parameter value blocks
   * @return the fetched cursor block
   */
  public final CursorBlock fetchAnyCursorBlock(Parameter[]  params,
                                        CursorTreeManager cursorTree)
  {
    try
    {
      TxsOqCursorValueUnion[] parameters =
      CursorTreeManager.getParameterValues(cursorTree, params);

      TxsOqCursorBlockStruct queryOutputBlock = null;

      //-------------- 11.0.0.0 server case --------------------
      if (((InterfaceStub)_getCursorManagerInterface()).isPostServerVsnnum("11.0.0.0.0"))
      {
        CursorValue3UnionSequenceHolder vu3SeqHolder
          = new CursorValue3UnionSequenceHolder();
        TxsOqCursorValueUnionSequenceHelper.convertBack(parameters,
          vu3SeqHolder);
        queryOutputBlock =
          new TxsOqCursorBlockStruct(_getCursorManagerInterface().fetch3InitialBlocks(vu3SeqHolder.value));
      }

      //-------------- 10.1.0.5 server case --------------------
      else if (((InterfaceStub)_getCursorManagerInterface()).isPostServerVsnnum("10.1.0.5.0"))
      {
        CursorValue2UnionSequenceHolder vu2SeqHolder
          = new CursorValue2UnionSequenceHolder();
        TxsOqCursorValueUnionSequenceHelper.convertBack(parameters,
          vu2SeqHolder);
        queryOutputBlock =
          new TxsOqCursorBlockStruct(_getCursorManagerInterface().fetch2InitialBlocks(vu2SeqHolder.value));
      }

      //-------------- default case --------------------
      else
      {
        CursorValueUnionSequenceHolder vuSeqHolder
           = new CursorValueUnionSequenceHolder();

        TxsOqCursorValueUnionSequenceHelper.convertBack(parameters,
                                                        vuSeqHolder);
        queryOutputBlock =
          new TxsOqCursorBlockStruct(_getCursorManagerInterface().fetchInitialBlocks(vuSeqHolder.value));

      }


      return new CursorBlock(queryOutputBlock, parameters);
    }
    catch(RemoteSpecificationUpdateNeededException bogus)
    {
      throw new SpecificationUpdateNeededException();
    }
    catch(ExpressException ex)
    {
      throw new ExpressServerException(ex);
    }
    catch(RemoteObjectClosedException remEx)
    {
      _closed();
      throw new ObjectClosedException(remEx.toString());
    }
    catch(RemoteTaskInterruptedException remEx)
    {
      throw new TaskInterruptedException(remEx.toString());
    }
    catch(NO_IMPLEMENT nex)
    {
      _closed();
      throw new ObjectClosedException(nex.toString());
    }
  }

  /**
   * This method will set the Fetcher to a "closed" state.
   */
  public void close()
  {
    // This marks only the local fetcher as closed. The cursor manager is not notified, unlike the
    // remote-closed paths.
    _isClosed = true;
  }

  private void _closed()
  {
    _cursorManager._closed();
  }

  private CursorManagerInterface _getCursorManagerInterface()
    throws ObjectClosedException
  {
    // This check guards every remote call. After close(), a fetch fails before it can reach the
    // server.
    if (_isClosed == true)
    {
      throw new ObjectClosedException();
    }
    else
    {
      return _cursorManagerInterface;
    }
  }



}
