package oracle.olapi.internal;

/**
 * An object that can make a copy of itself under the rules of a CopyPolicy.
 */
public interface Copyable
{
  /**
   * Returns a copy of this object; references it holds are copied, shared or redirected as the
   * policy decides.
   */
  public Object copyLocal(CopyPolicy policy) throws CopyException;
}
