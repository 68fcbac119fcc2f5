/*
 * Abstract base for one property of a metadata object, identified by its XMLTag. Subclasses supply
 * XML output, cloning, parent/child merging, sendability and locality. isXMLWriteable decides in a
 * fixed order of format and tag checks whether the property is written for a given writer and
 * parent. isXMLWriteableContainedObject makes the same decision for a contained object, and in
 * full 11g mode it also registers that object with the writer. The hooks for removed elements,
 * associated objects, persistent state and gathered holders do nothing by default.
 */
package oracle.olapi.metadata;

import java.util.List;
import java.util.Set;

abstract class MetadataProperty
{
    private XMLTag m_PropertyTag = null;
    
    MetadataProperty(XMLTag tag)
    {
        setPropertyTag(tag);
    }
    
    MetadataProperty(MetadataProperty other)
    {
        this.setPropertyTag(other.getPropertyTag());
    }

    abstract boolean addChildrenToXMLWriter(MetadataToXMLConverter xmlWriter, List stack);

    abstract void gatherReferencedSources(List sources);
    
    abstract void appendXMLString(MetadataToXMLConverter xmlWriter, BaseMetadataObject parent);
    
    abstract void appendIncrementalXMLString(MetadataToXMLConverter xmlWriter, BaseMetadataObject parent);

    
    XMLTag getPropertyTag()
    {
        return m_PropertyTag;
    }

    abstract boolean isAttribute(MetadataToXMLConverter xmlWriter, BaseMetadataObject parent);
    
    private final void setPropertyTag(XMLTag tag)
    {
        m_PropertyTag = tag;
    }
    
    abstract MetadataProperty cloneProperty(boolean clientRequested);
    
    public final int getXMLFormatType()
    {
      return getPropertyTag().getXMLType();
    }
    
    abstract void updateFromChild(MetadataProperty child);
    
    abstract void updateFromParent(MetadataProperty parent);
    
    /**
     * In 10g mode every property is written. Otherwise hidden tags and tags not writable for the
     * version are excluded, and ID attributes are always written. Full mode writes when the parent
     * is modified, and partial mode writes when isModification holds, which subclasses may narrow.
     * Anything else is written only if it is a contained-object tag.
     */
    final boolean isXMLWriteable(MetadataToXMLConverter xmlWriter, BaseMetadataObject parent)
    {
      if (xmlWriter.getXMLFormat().is10gMode())
      {
        return true;
      }
      if (getPropertyTag().getXMLType() == XMLTag.TYPE_HIDDEN)
      {
        return false;
      }    
      if (!getPropertyTag().isWritableForVersion(xmlWriter))
      {
        return false;
      }
      
      if (getPropertyTag().getXMLType() == XMLTag.TYPE_ID_ATTRIBUTE)
      {
        return true;
      }
      
      if (  (xmlWriter.getXMLFormat().is11gFullXMLMode())
          && xmlWriter.isModifiedObject(parent)
         )
      {
        return true;
      }   
      if (  (xmlWriter.getXMLFormat().is11gPartialXMLMode())
          && isModification(xmlWriter, parent)
         )
      {
        return true;
      }
      
      if (!getPropertyTag().isXMLContainedObject())
      {
        return false;
      }
      return true;
    }

    /**
     * In full mode with a modified parent, the sub-object is added to the writer as a side effect
     * before returning true. Otherwise the writer's modified-tree check decides. Subs that are not
     * BaseMetadataObjects, and other writer types, return true.
     */
    final boolean isXMLWriteableContainedObject(
      MetadataToXMLConverter xmlWriter, 
      BaseMetadataObject parent,
      MetadataObject sub)
    {
      if (xmlWriter.getXMLFormat().is10gMode())
      {
        return true;
      }    
      else if((sub instanceof BaseMetadataObject) && (xmlWriter instanceof MetadataToXMLConverterSince10105))
      {
        if (  (xmlWriter.getXMLFormat().is11gFullXMLMode())
           && xmlWriter.isModifiedObject(parent)
          )
        {
          xmlWriter.addMetadataObject((BaseMetadataObject)sub);
          return true;
        }
        return ((MetadataToXMLConverterSince10105)xmlWriter).isObjectInModifiedTree( (BaseMetadataObject)sub);
      }  
      return true;
    }

    
    /**
     * By default the property counts as modified whenever its parent object is.
     */
    boolean isModification(MetadataToXMLConverter xmlWriter, BaseMetadataObject parent)
    {
      return xmlWriter.isModifiedObject(parent);
    }
    
    abstract boolean isServerSendable(MetadataProperty newState);
    
    void getRemovedElements(Set removedElements)
    {
    }
    
    void getAssociatedObjects(List assocObjects)
    {
      // NTD
    }
    
    
    void updatePersistentState(short state)
    {
      // NTD
    }
    
    void revertPersistentState()
    {
      //NTD
    }
    
    abstract boolean isLocal();
    
    void gatherMetadataObjects(List<MetadataObjectHolder> addedObjects)
    {
      // NTD
    }
}
