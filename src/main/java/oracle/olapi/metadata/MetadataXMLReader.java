/*
 * Reads metadata XML as a SAX-driven state machine. It holds one reusable instance of each reader
 * state, a current element state, and the results gathered on the way: a build ID and any root
 * commit errors. getNextElementState makes a fresh element state current, and removeElementState
 * steps back to that state's parent. For an object element, findOrCreateMetadataObject turns the
 * attributes into an object ID and hands it to the tag's factory. In 10g mode the ID attribute is
 * read directly; otherwise the ID is composed from the name, owner and namespace attributes, then
 * renamed. Metadata values deferred as strings go through the same rename step.
 */
package oracle.olapi.metadata;

import oracle.olapi.metadata.deployment.DeploymentXMLTags;
import oracle.olapi.metadata.mapping.MappingXMLTags;
import oracle.olapi.metadata.mdm.MdmXMLTags;
import oracle.olapi.metadata.mtm.MtmXMLTags;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MetadataXMLReader extends BaseMetadataXMLReader
{
  /**
   * Each of these state objects is made once and reused for every matching element; only element
   * states are made fresh per element.
   */
  private MetadataXMLReaderMetadataInitialState m_MetadataInitialState = new MetadataXMLReaderMetadataInitialState();
  private MetadataXMLReaderElementState m_ElementState = null;
  private MetadataXMLReaderListItemState m_ListItemState = new MetadataXMLReaderListItemState();
  private MetadataXMLReaderReferenceState m_ReferenceState = new MetadataXMLReaderReferenceState();
  private MetadataXMLReaderPairState m_PairState = new MetadataXMLReaderPairState();
  private MetadataXMLReaderCDataAttributeState m_CDataAttributeState = new MetadataXMLReaderCDataAttributeState();
  private MetadataXMLReaderBuildResultState m_BuildResultState = new MetadataXMLReaderBuildResultState();
  /**
   * Stays -1 until a build result element supplies a value.
   */
  private int m_BuildID = -1;
  private MetadataXMLReaderRootCommitState m_RootCommitState = new MetadataXMLReaderRootCommitState();
  private MetadataXMLReaderRootCommitErrorState m_RootCommitErrorState = new MetadataXMLReaderRootCommitErrorState();
  /**
   * Stays null while no root commit error has been reported.
   */
  private InvalidMetadataException m_RootCommitError = null;
  private MetadataXMLReaderRenameObjectsState m_RenameObjectsState = new MetadataXMLReaderRenameObjectsState();
  private MetadataXMLReaderRenameState m_RenameState = new MetadataXMLReaderRenameState();

  public MetadataXMLReader(short type, BaseMetadataProvider metadataProvider)
  {
    super(type, metadataProvider);
  }

  public InvalidMetadataException getRootCommitError()
  {
    return m_RootCommitError;
  }
  
  public int getBuildID()
  {
    return m_BuildID;
  }

  MetadataXMLReaderElementState getElementState()
  {
    return m_ElementState;
  }

  MetadataXMLReaderRootCommitState getRootCommitState()
  {
    return m_RootCommitState;
  }

  MetadataXMLReaderRootCommitErrorState getRootCommitErrorState()
  {
    return m_RootCommitErrorState;
  }

  MetadataXMLReaderRenameObjectsState getRenameObjectsState()
  {
    return m_RenameObjectsState;
  }

  MetadataXMLReaderRenameState getRenameState()
  {
    return m_RenameState;
  }

  MetadataXMLReaderElementState getNextElementState()
  {
    MetadataXMLReaderElementState state = new MetadataXMLReaderElementState();
    addElementState(state);

    return state;    
  }

  private void addElementState(MetadataXMLReaderElementState elementState)
  {
    m_ElementState = elementState;
  }

  void addRootCommitError(String id, String attr, int severity, String problem, String problemObj)
  {
    // The exception is created on the first error, and later errors are added to the same
    // instance.
    if(null == m_RootCommitError)
    {
      m_RootCommitError = new InvalidMetadataException();
    }

    m_RootCommitError.add(id, attr, severity, problem, problemObj);
  }

  void removeElementState()
  {
    // Needs a current element state; the parent it returns becomes current.
    m_ElementState = m_ElementState.getParent();
  }
  
  MetadataXMLReaderMetadataInitialState getMetadataInitialState()
  {
    return m_MetadataInitialState;
  }
 
  MetadataXMLReaderListItemState getListItemState()
  {
    return m_ListItemState;
  }

  MetadataXMLReaderReferenceState getReferenceState()
  {
    return m_ReferenceState;
  }

  MetadataXMLReaderPairState getPairState()
  {
    return m_PairState;
  }

  MetadataXMLReaderBuildResultState getBuildResultState()
  {
    return m_BuildResultState;
  }

  MetadataXMLReaderCDataAttributeState getCDataAttributeState()
  {
    return m_CDataAttributeState;
  }

  void setBuildID(int buildID)
  {
    m_BuildID = buildID;
  }

  BaseMetadataObject findOrCreateMetadataObject(XMLTag xmlTag,
                                                BaseMetadataObject owner,
                                                Attributes attrs)
  throws SAXException
  {
    String objID = null;

    // In 10g mode the ID attribute is used as written, with no composition or renaming.
    if(getXMLFormat().is10gMode())
    {
      objID = getAttributeValue(attrs, BaseMetadataXMLTags.ID_NAME);
    }
    else
    {
      XMLTag nameTag = BaseMetadataXMLTags.NAME;
      // Get the ID attribute name from the tag.
      XMLTag idTag = xmlTag.getMetadataObjectClass().getObjRefIDAttribute();
      // If there is an id attribute, it replaces the name attribute.
      if(null != idTag)
      {
        nameTag = idTag;
      }

      // Composes the ID from the name-or-id attribute along with the owner and namespace
      // attributes of the element.
      String normalID = getMetadataObjectID(xmlTag, owner, attrs, nameTag, false);
      if(null != idTag)
      {
        // Get the object ID.
        String objectID = getMetadataObjectID(idTag, owner, attrs, nameTag, true);
        objID = applyRenameWithIDAttribute(owner, normalID, objectID, xmlTag, idTag);
      }
      else
      {
        objID = renameObject(xmlTag, normalID);
      }      
    }

    return findOrCreateMetadataObject(xmlTag, owner, objID);
  }

  String getMetadataObjectRefID(XMLTag refTag,
                                BaseMetadataObject owner,
                                Attributes attrs)
  throws SAXException
  {
    String result = null;

    // 10g mode takes REF_ID as written; otherwise the ID is composed from NAME, and
    // isInAttributes() decides whether reference mode applies.
    if(getXMLFormat().is10gMode())
    {
      result = getAttributeValue(attrs, BaseMetadataXMLTags.REF_ID);
    }
    else
    {
      result = getMetadataObjectID(refTag, owner, attrs, BaseMetadataXMLTags.NAME, isInAttributes());
    }

    return result;
  }

  protected BaseMetadataXMLReaderState createInitialState()
  {
    return new MetadataXMLReaderInitialState();
  }

  protected void loadXMLTags()
  {
    MdmXMLTags.init();
    MappingXMLTags.init();
    DeploymentXMLTags.init();
    MtmXMLTags.init();
  }

  protected void initializeDeferredProperty(BaseMetadataObject owner, 
                                            XMLTag xmlTag, 
                                            Object value, 
                                            XMLReaderPropertyAction action)
  {
    // Only metadata values given as strings are treated as object IDs and renamed before
    // being deferred.
    if(XMLTag.DATA_TYPE_METADATA == xmlTag.getDataType() &&
       value instanceof String)
    {
      String objID = (String) value;
      objID = applyRenameForID(owner, objID, xmlTag);
      value = objID;
    }
  
    super.initializeDeferredProperty(owner, xmlTag, value, action);    
  }

 /**
   * Finds or creates the object for the given tag through the tag's factory.
   */
  private BaseMetadataObject findOrCreateMetadataObject(XMLTag xmlTag,
                                                        BaseMetadataObject owner,
                                                        String objIDName)
  {
    MetadataXMLReaderFactory factory = xmlTag.getFactory();
    
    // A tag with no factory cannot build objects, so reading stops with a RuntimeException that
    // names the tag.
    if(null == factory)
    {
      throw new RuntimeException("Missing factory in " + xmlTag.toString());
    }

    return factory.findOrCreateMetadataObject(xmlTag, owner, objIDName, this);
  }

  private String getMetadataObjectID(XMLTag idXMLTag,
                                     BaseMetadataObject owner,
                                     Attributes attrs,
                                     XMLTag nameXMLTag,
                                     boolean isForRef)
  throws SAXException
  {
    String result = null;
    String shortNameAttr = null;
    String ownerAttr = null;
    String namespaceAttr = null;
    
    // Reference mode reads only the id attribute and returns an empty value unchanged, without
    // composing it; owner and namespace stay null.
    if(isForRef)
    {
      shortNameAttr = getAttributeValue(attrs, idXMLTag);
      if(0 == shortNameAttr.length())
      {
        return shortNameAttr;
      }
    }
    else
    {
      shortNameAttr = getAttributeValue(attrs, nameXMLTag, false);
      ownerAttr = getAttributeValue(attrs, BaseMetadataXMLTags.OWNER, false);
      namespaceAttr = getAttributeValue(attrs, BaseMetadataXMLTags.NAMESPACE, false);      
    }

    // Without an owner attribute, the current owner is used.
    if(BaseMetadataXMLTags.OWNER != idXMLTag &&
       (null == ownerAttr || 0 == ownerAttr.length()))
    {
      ownerAttr = getCurrentOwner(owner);
    }

    String fullName =  MetadataXMLReaderFactory.getMetadataObjectID(owner,
                                                                    idXMLTag, 
                                                                    shortNameAttr,
                                                                    ownerAttr, 
                                                                    namespaceAttr,
                                                                    this);

    // A null composed ID is reported as InvalidXMLObjectID; if reporting returns, null is
    // returned.
    if(null == fullName)
    {
      reportError("InvalidXMLObjectID");
    }
    
    result = fullName;

    return result;
  }
}
