package oracle.olapi.data.source;

/**
   A cursor manager that gives the SQL of its Source rather than cursors.
*/
public
interface SQLCursorManager
{
  /**
   * Gives the SQL as a string; the other form writes it into a StringBuffer.
   */
  public String generateSQL();

  public void generateSQL(StringBuffer sql);
}
