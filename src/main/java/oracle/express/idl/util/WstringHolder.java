package oracle.express.idl.util;

/**
 * Convenience class for OUT and INOUT parameters.
 *
 */
public class WstringHolder
{
  public String value;

  /**
   * Leaves value null, which Java2SQL marshals as a null string.
   */
  public WstringHolder() {}

  public WstringHolder(String value) 
  { 
    this.value = value; 
  }
}
