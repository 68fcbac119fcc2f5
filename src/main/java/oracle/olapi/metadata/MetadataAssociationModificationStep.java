/*
 * Records one set on a MetadataAssociationProperty as its value before and after. Applying it
 * writes the new value straight into the property through setObjectDirect, which skips the
 * fixed-value check and adds nothing to the log.
 */
package oracle.olapi.metadata;

/** Implementation class - ignore */
final class MetadataAssociationModificationStep
{
  private Object m_OldObject = null;
  private Object m_NewObject = null;

  MetadataAssociationModificationStep(Object oldObject, Object newObject)
  {
    setOldObject(oldObject);
    setNewObject(newObject);
  }

  /**
   * Only the new value is applied; getRemovedElements reads the old value to find objects that
   * were replaced.
   */
  void applyModification(MetadataAssociationProperty property)
  {
    property.setObjectDirect(getNewObject());
  }

  Object getOldObject()
  {
    return m_OldObject;
  }

  Object getNewObject()
  {
    return m_NewObject;
  }

  static MetadataAssociationModificationStep newSetAction(
    Object oldObject, Object newObject)
  {
    return new MetadataAssociationModificationStep(oldObject, newObject);
  }

  void setOldObject(Object oldObject)
  {
    m_OldObject = oldObject;
  }

  void setNewObject(Object newObject)
  {
    m_NewObject = newObject;
  }
}
