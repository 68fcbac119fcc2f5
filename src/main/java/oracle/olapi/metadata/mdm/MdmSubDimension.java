package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
  * <p>The <code>MdmSubDimension</code> is the base class for dimensions
  * contained by another dimension.</p>
  *
  */
public abstract class MdmSubDimension
  extends oracle.olapi.metadata.mdm.MdmDimension {

  //-----------------------------------------------------------------------------
  //
  // Constructor
  //
  //-----------------------------------------------------------------------------


  MdmSubDimension(MdmMetadataProvider metadataProvider)
  {
    // Used when the sub dimension is read from XML.
    super(metadataProvider);
  }

  /**
  * Constructs a new <code>MdmSubDimension</code> object
  *
  * @param name logical name of the object
  * @param persistenceType persistence type of the object
  * @param primaryDimension the parent dimension that owns this sub dimension
  */
  public MdmSubDimension(String name,
                            short persistenceType, MdmDimension
                            primaryDimension
  )
  {
    // primaryDimension must not be null. It supplies the generated ID, the metadata provider and
    // the container.
    super(name,
          generateID(primaryDimension, name),
          persistenceType,
          primaryDimension.getBaseMetadataProvider(),
          primaryDimension);
  }
  /**
   * Constructs a new <code>MdmSubDimension</code> object with the <code>id</code> given
   * @param name logical name of the object
   * @param id id is the object id
   * @param persistenceType persistence type of the object
   * @param primaryDimension the parent dimension that owns this sub dimension
   */
  public MdmSubDimension(String name,
                            String id,
                            short persistenceType, MdmDimension primaryDimension )
  {
    // Same as above, but the caller supplies the ID instead of having it generated.
    super(name, id, persistenceType, primaryDimension.getBaseMetadataProvider(), primaryDimension);
  }


  //-----------------------------------------------------------------------------
  //
  // Public methods
  //
  //-----------------------------------------------------------------------------

  /**
   * Gets the primary dimension that contains this sub dimension.
   * @param persistenceTypeI the persistence type used to look up the container
   *
   * @return the containing MdmPrimaryDimension
   */
  public  MdmPrimaryDimension
    getPrimaryDimension(short persistenceTypeI)
  {
    // The container found for that persistence type is cast to MdmPrimaryDimension.
    return (MdmPrimaryDimension)getContainedByObject(persistenceTypeI);
  }

  /**
   *  Gets the attributes of a sub dimension.
   *
   *  @return
   *     A <code>List</code> of <code>MdmAttribute</code> objects.
   */
  public final List getAttributes()
  {
    return (List) getPropertyListValues(MdmXMLTags.VISIBLE_ATTRIBUTE);
  }

  /**
   * Adds a given attribute to current subdimension.
   */
  public final void addAttribute(MdmAttribute attribute)
  {
    addToListProperty(MdmXMLTags.VISIBLE_ATTRIBUTE, attribute);
  }

  /**
   * Removes a given attribute from current subdimension.
   */
  public final void removeAttribute(MdmAttribute attribute)
  {
    removeFromListProperty(MdmXMLTags.VISIBLE_ATTRIBUTE, attribute);
  }

  /**
   * Overridden to initialize "Type" at import time
   */
  protected void finishObjectCreation()
  {
    super.finishObjectCreation();

    // The type property is filled in only when reading 11g metadata. It is set from the
    // container's internal ID, which matches getType() returning the container.
    if(!getMetadataProvider().getDataProvider().read11gMetadata())
      return;

    // the type is the containing dimension
    MdmXMLTags.TYPE.initializeProperty(this,
                                       getContainedByObject().getInternalID(),
                                       getPersistenceType());
  }

  /**
   * Gets the XMLTag for the parameter local name
   */
  protected XMLTag getPropertyXMLTag(String xmlNamespaceURI,
                                     String qName)
  {
    XMLTag xMLTag = findXMLTag(xmlNamespaceURI,qName, LOCAL_TAGS);
    if(null == xMLTag)
      return super.getPropertyXMLTag(xmlNamespaceURI, qName);

    return xMLTag;
  }
  /**
    * Return the type of the sub dimension.
    */
  public MetadataObject getType()
  {
     // The type is always the container, whatever is stored in the type property.
     return getContainedByObject();
  }

  protected void setTypeProperty(MetadataObject type)
  {
    // Stored under TYPE, not the DATA_TYPE tag used by MdmSource, because TYPE is a synonym of the
    // containing dimension here.
    setPropertyObjectValue(MdmXMLTags.TYPE, type);
  }


  //-----------------------------------------------------------------------------
  //
  // Private static variables
  //
  //-----------------------------------------------------------------------------

  // Type is a synonym of ContainedBy for this object
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]
  {
    MdmXMLTags.VISIBLE_ATTRIBUTE,
    MdmXMLTags.TYPE,
  };


}
