/*
 * Declares the client view of a remote definition manager. Each creating call sends the source
 * definitions as an XMLWriter id list. It gets back either one cursor manager, or a sequence in a
 * CursorManagerSequenceHolder plus text in an infoOut holder. crtCurMgrs4, 5 and 6 also return
 * initial cursor blocks, in the block types of the first, second and third fetch families of
 * CursorManagerInterface. The remaining calls act on the manager itself.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct;
import oracle.express.idl.util.WstringHolder;
import oracle.express.idl.util.XMLWriter;

/**
 * Remote definition manager: takes the client's source definitions (the idListIn XML) and creates
 * cursor managers over them.
 */
public interface DefinitionManagerInterface
{
  /**
   * This is the only creator that returns a single cursor manager directly. noidsIn carries
   * DefinitionPost92Union inputs sent apart from idListIn, and specifiersIn holds one
   * CursorSpecifierStruct per cursor.
   */
  CursorManagerInterface crtCurMgrWthInputTypes(DefinitionPost92Union noidsIn[],
                                                short whichIdIn[],
                                                short interimSpecifierIn[],
                                                CursorSpecifierStruct specifiersIn[],
                                                XMLWriter idListIn,
                                                long indivIdIn)
    throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

  /**
   * rollback and close declare no RemoteTaskInterruptedException, and close also omits
   * RemoteObjectClosedException.
   */
  void rollback()
    throws ExpressException, RemoteObjectClosedException;

  void close()
    throws ExpressException;

  long getInternalID();

  /**
   * Takes the parent manager's id as a long, the same type getInternalID returns.
   */
  boolean mergeSrcInfoToParentDfnMgr(long parentDfnMgrId)
    throws RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

  /**
   * whichIdsIn and specifiersIn are two-dimensional, one row per cursor manager, matching the
   * nested layout CursorSpecifierSequenceSequenceHelper writes. The created managers come back in
   * cursorMgrsOut.value rather than as a return value; that field starts as null.
   */
  void crtCurMgrs2(short whichIdsIn[][],
                   CursorSpecifierStruct specifiersIn[][],
                   XMLWriter idListIn,
                   WstringHolder infoOut,
                   CursorManagerSequenceHolder cursorMgrsOut)
    throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException;

  /**
   * prepare2 takes one-dimensional short arrays and a long array and returns a boolean; it creates
   * no cursor manager.
   */
  boolean prepare2(short whichIdsIn[],
                   short interimSpecifierIn[],
                   long idIn[],
                   XMLWriter idListIn)
    throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException;

  /**
   * This is the only multi-manager creator that takes no selectors or specifiers, only the id
   * list.
   */
  void crtCurMgrs3(XMLWriter idListIn,
                   WstringHolder infoOut,
                   CursorManagerSequenceHolder cursorMgrsOut)
    throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException;

  /**
   * crtCurMgrs4, 5 and 6 take identical arguments except the holder type of cursorBlocksOut, which
   * fixes the block version returned.
   */
  void crtCurMgrs4(short whichIdsIn[][],
                   CursorSpecifierStruct specifiersIn[][],
                   XMLWriter idListIn,
                   WstringHolder infoOut,
                   CursorManagerSequenceHolder cursorMgrsOut,
                   CursorBlockSequenceHolder cursorBlocksOut)
    throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException;

  void crtCurMgrs5(short whichIdsIn[][],
                   CursorSpecifierStruct specifiersIn[][],
                   XMLWriter idListIn,
                   WstringHolder infoOut,
                   CursorManagerSequenceHolder cursorMgrsOut,
                   CursorBlock2SequenceHolder cursorBlocksOut)
    throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException;

  void crtCurMgrs6(short whichIdsIn[][],
                   CursorSpecifierStruct specifiersIn[][],
                   XMLWriter idListIn,
                   WstringHolder infoOut,
                   CursorManagerSequenceHolder cursorMgrsOut,
                   CursorBlock3SequenceHolder cursorBlocksOut)
    throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException;

  /**
   * Sends a string along with the id list and returns text through infoOut; it creates no cursor
   * manager.
   */
  void generic(String doSqlIn,
               XMLWriter idListIn,
               WstringHolder infoOut)
    throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException;
}
