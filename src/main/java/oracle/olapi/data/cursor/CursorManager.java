package oracle.olapi.data.cursor;

import oracle.olapi.data.source.CursorInfoSpecification;

/**
  A CursorManager creates the Cursors of a Source from its specification and tells its listeners
  when their data, structure or specification changes.
*/
public
interface CursorManager
{
  public Cursor createCursor();

  /**
    A Cursor whose input Sources take their values from the CursorInputs, in order.
  */
  public Cursor createCursor(CursorInput[] cursorInputs);

  public void updateSpecification(CursorInfoSpecification cursorInfoSpecification);

  /**
   * This is the number of values fetched from the server at a time.
   */
  public void setFetchSize(int fetchSize);

  public void addCursorManagerUpdateListener(CursorManagerUpdateListener listener);
}
