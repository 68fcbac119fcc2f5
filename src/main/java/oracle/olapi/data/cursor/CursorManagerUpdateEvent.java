package oracle.olapi.data.cursor;

import java.util.EventObject;

/**
  Tells a CursorManagerUpdateListener which update happened to a CursorManager: 0 for data, 1 for
  structure, 2 for specification.
*/
public
class CursorManagerUpdateEvent
  extends EventObject
{
  private int m_Type;

  /**
   * The type is not checked, so any int is stored as given.
   */
  public CursorManagerUpdateEvent(CursorManager cursorManager, int type)
  {
    super(cursorManager);
    m_Type = type;
  }

  public final int getType()
  {
    return m_Type;
  }
}
