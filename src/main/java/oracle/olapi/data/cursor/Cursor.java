package oracle.olapi.data.cursor;

/**
  A Cursor gives the values of the Source of a cursor manager, as fetched from the server. The
  cursors of one tree share their position: 1 is the first, 0 is before the first.
*/
public
interface Cursor
{
  public long getPosition();

  public void setPosition(long position);

  /**
    Moves to the next position; false when there is none.
  */
  public boolean next();

  /**
    The number of positions.
  */
  public long getExtent();

  /**
    The first position of the parent cursor that the current value spans, where the cursor
    specification asks for it to be calculated.
  */
  public long getParentStart();

  /**
    The last position of the parent cursor that the current value spans, where the cursor
    specification asks for it to be calculated.
  */
  public long getParentEnd();
}
