package oracle.express.olapi.data.full;

/**
 * Receives generation information for cursor managers. DataCursorManager calls
 * notifyOfUpdateSpecification only after the server accepts the update, and only when a listener
 * is set.
 */
public interface ExpressGenerationInfoListener {
  
  /**
   * Get the flag to specify which generation information type
   * to be sent to the listener.
   * 
   * @return flags bit-mask specifying generation information
   * types.
   */
  public long getGenerationInfoTypeForCreateCursorManager();
  
  /**
   * Called when a cursor manager is created.
   * 
   * @param impl CursorManager created.
   */
  public void notifyOfCreateCursorManager(
    BaseCursorManager impl);

  /**
   * Called when a cursor manager's specification is updated.
   * 
   * @param impl CursorManager updated.
   */
  public void notifyOfUpdateSpecification(
    BaseCursorManager impl);
  
  /**
   * Called when a cursor manager is closed.
   * 
   * @param impl CursorManager closed.
   */
  public void notifyOfClose(
    BaseCursorManager impl);
  
}
