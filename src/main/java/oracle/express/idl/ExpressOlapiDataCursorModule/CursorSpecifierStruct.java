package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * What the server is to compute for one cursor of a cursor manager, in the cursors' pre-order:
 * whether the extent, parent start and parent end are calculated, and the fetch size (-1 when
 * none is set).
 */
public class CursorSpecifierStruct
{
  /**
   * The helpers send these four fields in declaration order. A new field needs both helper
   * directions changed together.
   */
  public boolean extentCalculationSpecified;
  public boolean parentStartCalculationSpecified;
  public boolean parentEndCalculationSpecified;
  public int fetchSize;

  public CursorSpecifierStruct(boolean extentCalculationSpecified,
    boolean parentStartCalculationSpecified, boolean parentEndCalculationSpecified, int fetchSize)
  {
    this.extentCalculationSpecified = extentCalculationSpecified;
    this.parentStartCalculationSpecified = parentStartCalculationSpecified;
    this.parentEndCalculationSpecified = parentEndCalculationSpecified;
    this.fetchSize = fetchSize;
  }
}
