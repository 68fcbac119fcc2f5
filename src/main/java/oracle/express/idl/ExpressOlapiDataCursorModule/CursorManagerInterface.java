/*
 * Declares the client view of a remote cursor manager. It has three parallel fetch families that
 * differ only in the union and block types they carry, plus calls for specification update, SQL
 * generation, identity and close. Each family has an initial-block call that takes only value
 * unions, and a general call that also takes an int array and a long array. The value array must
 * use the union type of the same family, which the signatures enforce.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException;
import oracle.express.idl.util.WstringHolder;

/**
 * Remote cursor manager. The fetch, fetch2 and fetch3 families serve servers up to 10.1.0.5, past
 * 10.1.0.5 and past 11.0 respectively.
 */
public interface CursorManagerInterface
{
  /**
   * Only the general fetches declare InvalidIndexSpecificationException, so callers of the initial
   * variants do not handle it. A RemoteSpecificationUpdateNeededException from any fetch means
   * updateSpecification must be called before fetching again.
   */
  CursorBlockStruct fetchBlocks(int[] ints, long[] longs, CursorValueUnion[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException;

  CursorBlockStruct fetchInitialBlocks(CursorValueUnion[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException;

  /**
   * Takes one CursorSpecifierStruct per cursor and returns nothing.
   */
  void updateSpecification(CursorSpecifierStruct[] specifiers)
    throws RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

  /**
   * close declares only ExpressException; unlike every other remote call here, it declares no
   * RemoteObjectClosedException.
   */
  void close()
    throws ExpressException;

  /**
   * Declares no exceptions.
   */
  long getInternalID();

  /**
   * The generated text comes back through the WstringHolder out-parameter rather than as a return
   * value.
   */
  void generateSQL(String input, WstringHolder result)
    throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException;

  CursorBlock2Struct fetch2Blocks(int[] ints, long[] longs, CursorValue2Union[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException;

  CursorBlock2Struct fetch2InitialBlocks(CursorValue2Union[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException;

  CursorBlock3Struct fetch3Blocks(int[] ints, long[] longs, CursorValue3Union[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException;

  CursorBlock3Struct fetch3InitialBlocks(CursorValue3Union[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException;
}
