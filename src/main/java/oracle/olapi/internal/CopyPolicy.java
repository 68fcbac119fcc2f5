package oracle.olapi.internal;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Decides how the references of an object being copied are treated, and remembers the copy made
 * of each original. A down reference (to an owned object) is deep-copied, an up reference (to the
 * container) is redirected to the container's copy when there is one, and an external reference
 * is shared. An original is copied at most once.
 */
public class CopyPolicy
{
  public static final int DOWN_REFERENCE_TYPE = 0;
  public static final int UP_REFERENCE_TYPE = 1;
  public static final int EXTERNAL_REFERENCE_TYPE = 2;

  /**
   * Identity map: originals that are equal but distinct objects get separate copies.
   */
  private final Map<Object, Object> m_Copies = new IdentityHashMap<Object, Object>();

  public void registerCopy(Object original, Object copy)
  {
    m_Copies.put(original, copy);
  }

  /**
   * Returns the copy registered for the original, or null.
   */
  public Object getCopy(Object original)
  {
    return m_Copies.get(original);
  }

  /**
   * Returns what a reference of the given type to the original becomes in the copy.
   */
  public Object copyReference(Object original, int referenceType)
  {
    // Null and external references are returned at once, never looked up or copied.
    if (null == original || EXTERNAL_REFERENCE_TYPE == referenceType)
      return original;
    Object copy = getCopy(original);
    // A registered copy is used for both up and down references, so every reference to a copied
    // object leads to the one copy.
    if (null != copy)
      return copy;
    // The copy is not registered here; unless copyLocal calls registerCopy, a second reference to
    // the same original copies it again.
    if (DOWN_REFERENCE_TYPE == referenceType && original instanceof Copyable)
      return ((Copyable) original).copyLocal(this);
    // An up reference with no copy yet, or a down reference to an object that is not Copyable,
    // stays the original.
    return original;
  }

  public Object copyUpReference(Object original)
  {
    return copyReference(original, UP_REFERENCE_TYPE);
  }

  public Object copyDownReference(Object original)
  {
    return copyReference(original, DOWN_REFERENCE_TYPE);
  }
}
