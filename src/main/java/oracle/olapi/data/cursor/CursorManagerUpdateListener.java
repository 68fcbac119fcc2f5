/*
 * Listeners are registered through CursorManager.addCursorManagerUpdateListener, and each callback
 * receives a CursorManagerUpdateEvent whose source is the manager.
 */
package oracle.olapi.data.cursor;

/**
  Receives the updates of a CursorManager.
*/
public
interface CursorManagerUpdateListener
{
  public void cursorManagerDataUpdated(CursorManagerUpdateEvent event);

  public void cursorManagerStructureUpdated(CursorManagerUpdateEvent event);

  public void cursorManagerSpecificationUpdated(CursorManagerUpdateEvent event);
}
