package oracle.olapi.data.cursor;

/**
  A Cursor gives the values of the Source of a cursor manager, as fetched from the server. 1 is
  the first position, 0 is before the first. A cursor of a CompoundCursor has its positions in the
  current position of its parent: setting a position or moving sets the positions of the others.
*/
public
interface Cursor
{
  public long getPosition();

  /**
   * Moving a cursor of a CompoundCursor also changes the positions of the other cursors.
   */
  public void setPosition(long position);

  /**
    Moves to the next position; false when there is none.
  */
  public boolean next();

  /**
    The number of positions (in the current position of the parent).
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
