/*
 * Gathers the effects of the Rename children of a rename-objects element and applies them together
 * when that element ends. The Rename substate records three things: renamed objects, upgraded
 * objects, and holders whose objects are not loaded. The top-level owner of each recorded object
 * goes into a set. exit updates names first, then blanks namespaces on upgraded objects, then
 * refreshes owner IDs, and only then renames the deferred holders. Finally it returns to the state
 * saved by setOuterState.
 */
package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.olapi.Debug;
import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class MetadataXMLReaderRenameObjectsState
  extends MetadataXMLReaderState
{
  /**
   * State to return to after exit. The caller sets it before the element is entered, and exit
   * nulls it.
   */
  private MetadataXMLReaderState m_OuterState = null;

  /**
   * Maps each holder whose object is not loaded to its new ID. A second rename of the same holder
   * replaces the earlier new ID.
   */
  private HashMap<MetadataObjectHolder,String> m_RenamedHolders = new HashMap<MetadataObjectHolder,String>();

  private List<BaseMetadataObject> m_RenamedObjects = new ArrayList<BaseMetadataObject>();

  private List<BaseMetadataObject> m_UpgradedObjects = new ArrayList<BaseMetadataObject>();

  /**
   * Because this is a set, an owner with several renamed or upgraded children has its IDs
   * refreshed once.
   */
  private Set<BaseMetadataObject> m_RenamedOrUpgradedObjectOwners = new HashSet<BaseMetadataObject>();

  void
  setOuterState(MetadataXMLReaderState outerState)
  {
    m_OuterState = outerState;
  }

  MetadataXMLReaderState
  getOuterState()
  {
    return m_OuterState;
  }

  public MetadataXMLReaderRenameObjectsState() {}

  void
  addRenamedHolder(MetadataObjectHolder holder, String newname)
  {
    // Only holders with no loaded object belong here; loaded objects go through addRenamedObject
    // instead.
    Debug._assert(holder.getMetadataObject() == null);
    m_RenamedHolders.put(holder, newname);
  }

  void
  addRenamedObject(BaseMetadataObject obj)
  {
    m_RenamedObjects.add(obj);
    m_RenamedOrUpgradedObjectOwners.add(obj.getTopLevelObject());
  }

  void
  addUpgradedObject(BaseMetadataObject obj)
  {
    m_UpgradedObjects.add(obj);
    m_RenamedOrUpgradedObjectOwners.add(obj.getTopLevelObject());
  }

  protected void
  enter(String name, Attributes atts, TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;

    // Clear all tracked entries so nothing from an earlier use of this instance carries over.
    m_RenamedHolders.clear();
    m_RenamedOrUpgradedObjectOwners.clear();
    m_RenamedObjects.clear();
    m_UpgradedObjects.clear();
  }

  protected MetadataXMLReaderState
  exit(TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;

    // update the names on all of the tracked renamed objects:
    for (BaseMetadataObject obj : m_RenamedObjects)
    {
      // Applies the new name recorded on the object by the Rename substate.
      obj.updateName();
    }

    for (BaseMetadataObject obj : m_UpgradedObjects)
    {
      // clear the Namespace property for all objects which were given
      // namespaces by the object upgrader:
      if ( obj.hasProperty(BaseMetadataXMLTags.NAMESPACE) )
        obj.internalSetStringProperty(BaseMetadataXMLTags.NAMESPACE, "",
                              (short) 3, true);
    }

    // Runs after the name and namespace updates above, once for each distinct top-level owner.
    for (BaseMetadataObject object : m_RenamedOrUpgradedObjectOwners) 
    {
      object.updateIDsOfSelfAndChildren();
    }

    // rename all of the deferred renamed holders:
    Iterator<Map.Entry<MetadataObjectHolder,String>> iter = m_RenamedHolders.entrySet().iterator(); 
    while(iter.hasNext())
    {
      Map.Entry<MetadataObjectHolder,String> entry = iter.next();
      // The provider renames each deferred holder to the full new ID recorded for it.
      reader.getMetadataProvider().renameObjectHolder(entry.getKey(), entry.getValue());
    }

    setPropertyTag(null);
    MetadataXMLReaderState outer = getOuterState();
    setOuterState(null);

    return outer;
  }

  protected MetadataXMLReaderState
  transition(String name, Attributes atts, TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;
    final String version = reader.getXMLFormat().getVersion();
    MetadataXMLReaderState state = null;

    // try to transition to state for reading "Rename" tag:
    if ( BaseMetadataXMLTags.RENAME_TAG.matches( name, version ) )
    {
      // The shared Rename substate is told to return here and is given the rename-objects tag. Any
      // other child tag yields null.
      MetadataXMLReaderRenameState subState = reader.getRenameState();
      subState.setOuterState(this);
      subState.setPropertyTag(BaseMetadataXMLTags.RENAME_OBJECTS_TAG);
      state = subState;
    }

    return state;
  }
}
