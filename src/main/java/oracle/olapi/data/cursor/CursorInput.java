package oracle.olapi.data.cursor;

/**
  Supplies a value for an input Source of a cursor manager when a Cursor is created.
*/
public
interface CursorInput
{
}
