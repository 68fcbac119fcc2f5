package oracle.olapi.data.cursor;

/**
  Supplies a value for an input Source of a cursor manager when a Cursor is created: the current
  value of a ValueCursor, as it moves.
*/
public
class CursorInput
{
  private ValueCursor m_ValueCursor;

  /**
   * The ValueCursor is held by reference, so moving it changes the value supplied.
   */
  public CursorInput(ValueCursor valueCursor)
  {
    m_ValueCursor = valueCursor;
  }

  public final ValueCursor getValueCursor()
  {
    return m_ValueCursor;
  }
}
