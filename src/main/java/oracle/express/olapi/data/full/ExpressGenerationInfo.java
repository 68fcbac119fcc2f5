package oracle.express.olapi.data.full;

/**
 * Type constants for the generation information sent to an
 * ExpressGenerationInfoListener.
 */
public class ExpressGenerationInfo {

  /** Send no information. */
  public final static long TYPE_NONE = 0x0;
  
  /** Send SQL query that defines the cursor */
  public final static long TYPE_SQL = 0x1;

  /** Send SQL summary that defines the cursor without bind variables */
  public final static long TYPE_SQL_SUMMARY = 0x2;

  /** Send execution plan of SQL query that defines the cursor */
  public final static long TYPE_EXECUTION_PLAN = 0x8;
  
  /** Send explain plan of SQL query that defines the cursor */
  public final static long TYPE_EXPLAIN_PLAN = 0x10;

  /**
   * Package-private constructor; the public API is the constants and getAllTypes.
   */
  ExpressGenerationInfo() {
  }
  
  /**
   * Get all available generation information to be sent to the
   * listener.
   * 
   * @return all current flags for type.
   */
  public static long getAllTypes() {
    // Combines 0x1, 0x2, 0x8 and 0x10 into 0x1B. Bit 0x4 is not defined here.
    return 
      TYPE_SQL | 
      TYPE_SQL_SUMMARY |
      TYPE_EXECUTION_PLAN |
      TYPE_EXPLAIN_PLAN;
  }
}
