/*
 * Stores a map-valued metadata property as an ordered list of key/value pairs. Keys are object
 * holders, and each value is either a metadata object holder or a string, depending on the
 * property tag's data type. Lookups scan the pairs by the key holder's object ID, and object
 * values are resolved through the provider. Each edit through putObject is recorded as a
 * modification step and applied at once. The recorded steps drive incremental XML, sendability and
 * locality, and they are replayed over fresh clones of a parent's pairs in updateFromParent.
 */
package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MetadataMapProperty extends MetadataProperty
{
  /**
   * setPairs replaces this list wholesale, so a reference to the old list stops seeing later
   * changes.
   */
  private List m_Pairs = new ArrayList();
  /**
   * Created lazily. Null means no local edits, and hasModifications, isLocal and isServerSendable
   * all rely on that.
   */
  private List m_Modifications = null;
  
  MetadataMapProperty(XMLTag propTag)
  {
    super(propTag);
  }
  
  /**
   * The pairs are cloned one by one, so the copy owns a separate list. Modification steps are
   * carried over only when clientRequested, and the same step objects are shared rather than
   * cloned.
   */
  private MetadataMapProperty(MetadataMapProperty other, boolean clientRequested)
  {
    super(other);
    Iterator it = other.getPairs().iterator();
    while (it.hasNext())
    {
      KeyValuePair kvPair = (KeyValuePair) it.next();
      getPairs().add(kvPair.clone());
    }
    if (clientRequested && other.hasModifications()) {
      getModifications().addAll(other.getModifications());
    }
  }
  
  /**
   * Linear scan in list order, so with duplicate keys the earliest pair wins. Returns null when no
   * key holder ID matches.
   */
  KeyValuePair findPair(String pairID)
  {
    Iterator it = getPairs().iterator();
    while (it.hasNext())
    {
      KeyValuePair pair = (KeyValuePair) it.next();
      if (pair.getKeyHolder().getObjectID().equals(pairID)) {
        return pair;
      }
    }
    return null;
  }
  
  /**
   * Calling this makes hasModifications true from then on, so read paths check hasModifications
   * first to avoid creating an empty list.
   */
  private List getModifications()
  {
    if (null == m_Modifications) {
      m_Modifications = new ArrayList();
    }
    return m_Modifications;
  }
  
  private boolean hasModifications()
  {
    return null != m_Modifications;
  }
  
  /**
   * Returns null when the map does not hold metadata objects or when the key is absent. Otherwise
   * the provider resolves the value holder.
   */
  MetadataObject getMetadataObjectValue(MetadataObject key, BaseMetadataProvider provider)
  {
    if (!isMetadataObjectMap()) {
      return null;
    }
    KeyValuePair entry = findPair(key.getID());
    if (null == entry) {
      return null;
    }
    return provider.fetchMetadataObject(entry.getValueHolder());
  }
  
  String getStringValue(MetadataObject key, BaseMetadataProvider provider)
  {
    if (!isStringObjectMap()) {
      return null;
    }
    KeyValuePair entry = findPair(key.getID());
    if (null == entry) {
      return null;
    }
    return (String) entry.getValue();
  }
  
  /**
   * Works for any map type: an object map resolves the value through the provider, and any other
   * type returns the stored value as is.
   */
  Object getObjectValue(MetadataObject key, BaseMetadataProvider provider)
  {
    KeyValuePair entry = findPair(key.getID());
    if (null == entry) {
      return null;
    }
    if (isMetadataObjectMap()) {
      return provider.fetchMetadataObject(entry.getValueHolder());
    }
    return entry.getValue();
  }
  
  /**
   * The step is recorded before it is applied, so it is kept for incremental XML and for replay in
   * updateFromParent.
   */
  void putObject(MetadataObjectHolder keyHolder, Object value, BaseMetadataObject parent)
  {
    MetadataMapModificationStep step = new MetadataMapModificationStep(keyHolder, value);
    getModifications().add(step);
    step.applyModification(this);
  }
  
  boolean addChildrenToXMLWriter(MetadataToXMLConverter xmlWriter, List stack)
  {
    boolean childAdded = false;
    Iterator it = getPairs().iterator();
    while (it.hasNext())
    {
      KeyValuePair pair = (KeyValuePair) it.next();
      childAdded = xmlWriter.addMetadataObject(pair.getKeyHolder(), stack);
      if (isMetadataObjectMap()) {
        childAdded |= xmlWriter.addMetadataObject(pair.getValueHolder(), stack);
      }
    }
    return childAdded;
  }
  
  /**
   * Appends the key holders and, for object maps only, the value holders, in pair order. String
   * values are not holders and are not added.
   */
  void gatherMetadataObjects(List<MetadataObjectHolder> addedObjects)
  {
    Iterator it = getPairs().iterator();
    while (it.hasNext())
    {
      KeyValuePair pair = (KeyValuePair) it.next();
      addedObjects.add(pair.getKeyHolder());
      if (isMetadataObjectMap()) {
        addedObjects.add(pair.getValueHolder());
      }
    }
  }
  
  void gatherReferencedSources(List sources)
  {
  }
  
  void appendXMLString(MetadataToXMLConverter xmlWriter, BaseMetadataObject parent)
  {
    Iterator it = getPairs().iterator();
    while (it.hasNext())
    {
      KeyValuePair pair = (KeyValuePair) it.next();
      appendKeyValuePairXMLString(xmlWriter, parent, pair);
    }
  }
  
  /**
   * Writes one element per pair, named by the property tag. A map whose data type is neither
   * metadata nor string gets a key-only element.
   */
  private void appendKeyValuePairXMLString(MetadataToXMLConverter xmlWriter, BaseMetadataObject parent, KeyValuePair pair)
  {
    xmlWriter.beginElement(getPropertyTag());
    xmlWriter.appendAttribute(BaseMetadataXMLTags.PAIR_KEY, pair.getKeyHolder());
    if (isMetadataObjectMap()) {
      xmlWriter.appendAttribute(BaseMetadataXMLTags.PAIR_VALUE, pair.getValueHolder());
    } else if (isStringObjectMap()) {
      xmlWriter.appendAttribute(BaseMetadataXMLTags.PAIR_VALUE, (String) pair.getValue(), parent);
    }
    xmlWriter.endElement();
  }
  
  /**
   * Nothing is written unless steps exist and the parent counts as modified. Each step becomes one
   * element carrying its action.
   */
  void appendIncrementalXMLString(MetadataToXMLConverter xmlWriter, BaseMetadataObject parent)
  {
    if (!isModification(xmlWriter, parent)) {
      return;
    }
    int curStep = 0;
    Iterator it = getModifications().iterator();
    while (it.hasNext())
    {
      MetadataMapModificationStep step = (MetadataMapModificationStep) it.next();
      KeyValuePair pair = step.getKeyValuePair();
      // This must come before the element begins, because appendKeyValuePairXMLString opens the
      // element and the attribute attaches to the next one.
      xmlWriter.appendAttributeToNextElement(BaseMetadataXMLTags.ACTION, step.getActionString());
      appendKeyValuePairXMLString(xmlWriter, parent, pair);
      curStep++;
    }
  }
  
  List getPairs()
  {
    return m_Pairs;
  }
  
  boolean isAttribute(MetadataToXMLConverter xmlWriter, BaseMetadataObject parent)
  {
    return false;
  }
  
  MetadataProperty cloneProperty(boolean clientRequested)
  {
    return new MetadataMapProperty(this, clientRequested);
  }
  
  private void setPairs(List newPairs)
  {
    m_Pairs = newPairs;
  }
  
  /**
   * Takes the child's list itself without copying, so both properties share it afterwards. The
   * child's steps are appended after this property's own steps.
   */
  void updateFromChild(MetadataProperty child)
  {
    MetadataMapProperty newMap = (MetadataMapProperty) child;
    setPairs(newMap.getPairs());
    if (newMap.hasModifications()) {
      getModifications().addAll(newMap.getModifications());
    }
  }
  
  /**
   * Rebuilds the pairs as clones of the parent's pairs, then replays this property's steps in
   * order, so local edits sit on top of the parent's current state. For example, if the parent has
   * keys A and B and a step for A is recorded, the step for A is applied again after A and B are
   * cloned.
   */
  void updateFromParent(MetadataProperty parent)
  {
    MetadataMapProperty oldMap = (MetadataMapProperty) parent;
    setPairs(new ArrayList());
    Iterator pairIt = oldMap.getPairs().iterator();
    while (pairIt.hasNext()) {
      getPairs().add(((KeyValuePair) pairIt.next()).clone());
    }
    if (!hasModifications()) {
      return;
    }
    Iterator it = getModifications().iterator();
    while (it.hasNext())
    {
      MetadataMapModificationStep step = (MetadataMapModificationStep) it.next();
      step.applyModification(this);
    }
  }
  
  boolean isModification(MetadataToXMLConverter xmlWriter, BaseMetadataObject parent)
  {
    // Both conditions must hold: local steps exist and the base rule says the parent is modified.
    return hasModifications() && super.isModification(xmlWriter, parent);
  }
  
  // values are metadata objects
  boolean isMetadataObjectMap()
  {
    return getDataType() == XMLTag.DATA_TYPE_METADATA;
  }
  
  // values are strings
  boolean isStringObjectMap()
  {
    return getDataType() == XMLTag.DATA_TYPE_STRING;
  }
  
  /**
   * Compared against DATA_TYPE_METADATA and DATA_TYPE_STRING to pick how values are read and
   * written.
   */
  private int getDataType()
  {
    XMLTag tag = getPropertyTag();
    return tag.getDataType();
  }
  
  /**
   * True exactly when local steps exist.
   */
  final boolean isServerSendable(MetadataProperty requestedState)
  {
    boolean sendable = true;
    if (!hasModifications()) {
      sendable = false;
    }
    return sendable;
  }
  
  /**
   * The pairs' key holders, and value holders of an object map, are used here, and null entries
   * are skipped.
   */
  void getAssociatedObjects(List assocObjects)
  {
    // Key and value holders are collected first through gatherMetadataObjects, so this follows the
    // same object-map rule.
    List<MetadataObjectHolder> holders = new ArrayList<MetadataObjectHolder>();
    gatherMetadataObjects(holders);
    Iterator it = holders.iterator();
    while (it.hasNext())
    {
      MetadataObjectHolder holder = (MetadataObjectHolder) it.next();
      if (null == holder) {
        continue;
      }
      assocObjects.add(holder.getMetadataObject());
    }
  }
  
  /**
   * Passes the state to each non-null holder whose object is a BaseMetadataObject, and skips the
   * other holders.
   */
  void updatePersistentState(short state)
  {
    List<MetadataObjectHolder> holders = new ArrayList<MetadataObjectHolder>();
    gatherMetadataObjects(holders);
    Iterator it = holders.iterator();
    while (it.hasNext())
    {
      MetadataObjectHolder holder = (MetadataObjectHolder) it.next();
      if (null == holder)
      {
        continue;
      }
      if (holder.getMetadataObject() instanceof BaseMetadataObject) {
        ((BaseMetadataObject) holder.getMetadataObject()).updatePersistentState(state);
      }
    }
  }
  
  boolean isLocal()
  {
    return hasModifications();
  }
}
