package oracle.olapi.data.cursor;

import java.util.List;

/**
  A Cursor of a Source with outputs: a Cursor for each output and a ValueCursor for the values.
*/
public
interface CompoundCursor
  extends Cursor
{
  /**
    The Cursors of the outputs, in the order of the outputs.
  */
  public List getOutputs();

  /**
   * The values at the current position of the outputs.
   */
  public ValueCursor getValueCursor();
}
