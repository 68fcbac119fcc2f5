package oracle.olapi.data.source;

import oracle.olapi.data.cursor.CursorManager;

/**
   A cursor manager made from a CursorManagerSpecification, whose cursors take their input
   Sources' values from CursorInputs.
*/
public
interface SpecifiedCursorManager
  extends CursorManager
{
  /**
   * Replaces the specification the cursors of this manager are made from.
   */
  public void updateSpecification(CursorManagerSpecification cursorManagerSpecification);

  public Source[] getInputSources();

  /**
   * Sets the Sources whose values the cursors take from CursorInputs.
   */
  public void setInputSources(Source[] inputSources);
}
