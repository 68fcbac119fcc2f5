package oracle.olapi.data.cursor;

/**
  A Cursor of the values of a Source.
*/
public
interface ValueCursor
  extends Cursor
{
  /**
    The value at the current position: a String, Number, Boolean or Date, or null.
  */
  public Object getCurrentValue();
}
