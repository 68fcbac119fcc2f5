/*
 * Handles one Rename element by reading its old-ID and new-ID attributes and deriving a short name
 * and namespace from the new ID. A loaded object gets a new-name property when its short name
 * differs, and is recorded as renamed whenever it carries a new name. It is recorded as upgraded
 * when its current ID has a namespace that the new ID omits. A known holder without a loaded
 * object is recorded for deferred renaming. All recording goes to the enclosing rename-objects
 * state.
 */
package oracle.olapi.metadata;

import oracle.olapi.Debug;
import oracle.olapi.metadata.mdm.MdmXMLTags;
import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class MetadataXMLReaderRenameState
  extends MetadataXMLReaderState
{
  private MetadataXMLReaderRenameObjectsState m_OuterState = null;

  void
  setOuterState(MetadataXMLReaderRenameObjectsState outerState)
  {
    m_OuterState = outerState;
  }

  MetadataXMLReaderRenameObjectsState
  getOuterState()
  {
    return m_OuterState;
  }

  protected void
  enter(String name, Attributes atts, TagHandler handler)
    throws SAXException
  {
    BaseMetadataXMLReader reader = (BaseMetadataXMLReader)handler;
    BaseMetadataProvider provider = reader.getMetadataProvider();

    // read the oldid and newid attribute values:

    int idx;
    int attCount = atts.getLength();
    final String version = reader.getXMLFormat().getVersion();

    String oldID = null;
    MetadataObjectHolder holder = null;
    BaseMetadataObject obj = null;
    String newShortName = null;
    String newNamespace = null;
    String newID = null;

    for (idx =0; idx < attCount; ++idx)
    {
      String aname = atts.getLocalName(idx);
      String value = atts.getValue(idx);      
      
      if ( BaseMetadataXMLTags.ID_NAME.matches( aname, version ) )
      {
        oldID = value;
        // If the old ID has no holder, both holder and obj stay null and the element has no
        // effect.
        holder = provider.getObjectHolder(oldID, false);
        if (null != holder)
        {
          obj = (BaseMetadataObject)holder.getMetadataObject();
        }
      }
      else if (MdmXMLTags.NEW_ID.matches(aname, version) )
      {
        newID = value;
        // For example, newID "NS..CUBE": lastIndexOf(".") is 3, giving short name "CUBE";
        // indexOf("..") is 2, giving namespace "NS". An ID without periods yields neither.
        int index = newID.lastIndexOf(".");
        if (index >= 0)
        {
          newShortName = newID.substring(index+1);
        }


        index = newID.indexOf("..");
        if (index >= 0)
        {
          newNamespace = newID.substring(0,index);
        }
      }
      else
      {
        // Any other attribute only trips a debug assertion and is otherwise ignored.
        Debug._assert(false, "Unexpected attribute found in <Rename>: " +
                      aname + "=\"" + value + "\"");
      }
    }

    if (obj != null)
    {
      if (newShortName != null)
      {
        // get the current short name from the NewName or Name property:
        String oldShortName =  obj.getNewName();
        // A null or empty new name falls back to Name, so the comparison uses the latest pending
        // name.
        if( null==oldShortName || oldShortName.length() == 0 )
          oldShortName = obj.getName();

        // if the name is changing, we need to set the NEW_NAME property:
        if (! newShortName.equals(oldShortName))
        {
          MdmXMLTags.NEW_NAME.initializeProperty(obj, newShortName, reader.getPersistenceType());
        }

        // track the object as renamed if it has a new name:
        String newObjName = obj.getNewName();
        // Tracked whenever a new name is present, even if this element did not change it.
        if ( newObjName != null)
        {
          getOuterState().addRenamedObject(obj);
        }
      }

      // verify that the namespace hasn't changed
      boolean doublePeriods = obj.getID().contains("..");
      // When both IDs carry a namespace, the two must match. An old ID without one always passes.
      // An old namespace with none in the new ID sends the object to the upgraded list instead.
      if( !doublePeriods || null!=newNamespace && newNamespace.length() != 0 )
      {
        Debug._assert(!doublePeriods || newNamespace.equals(obj.getID().substring(0,obj.getID().indexOf(".."))),
                      "<Rename> tag attempted to change namespace! \n" +
                      "  oldID='" + obj.getID() + "', newID='" + newID + "'");
      }
      else
      {
        getOuterState().addUpgradedObject(obj);
      }
    }
    
    else if (holder != null && newID != null)
    {
      // handle a deferred "Rename" tag for a missing object       
      // (this will get deferred until all Renamed objects have been dealt with):
      getOuterState().addRenamedHolder(holder, newID);
    }
  }

  protected MetadataXMLReaderState
  exit(TagHandler handler)
    throws SAXException
  {
    // Returns to the rename-objects state and drops the link, so the shared instance holds no
    // stale outer state.
    MetadataXMLReaderRenameObjectsState outer = getOuterState();
    setOuterState(null);
    return outer;
  }
}
