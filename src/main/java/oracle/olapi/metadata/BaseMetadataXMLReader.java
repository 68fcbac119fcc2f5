package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.xml.MetadataXMLException;
import oracle.olapi.xml.XMLException;
import oracle.olapi.xml.XMLProcessor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The base of the metadata XML readers. It holds the reading context (provider, persistence type,
 * XML format, context schema, user callback), maps attributes to XMLTags, applies property values
 * to objects, defers the properties that may reference objects read later, and keeps the renames
 * made while reading.
 */
public abstract class BaseMetadataXMLReader extends XMLProcessor
{
  private short m_PersistenceType;
  private BaseMetadataProvider m_MetadataProvider;
  private MetadataXMLFormat m_XMLFormat;
  private MdmDatabaseSchema m_ContextSchema = null;
  private MetadataXMLParserCallback m_Callback;
  private boolean m_InAttributes = false;
  private boolean m_IsNewObject = false;
  private List m_ParsedObjects = new ArrayList();
  private List m_CreatedObjects = new ArrayList();
  private List<MetadataXMLReaderDeferredPropertyState> m_DeferredProperties =
    new ArrayList<MetadataXMLReaderDeferredPropertyState>();
  private XMLRenameMap m_RenameMap = new XMLRenameMap();

  /**
   * The format starts at the latest 11g version (the Metadata element may lower it) when the
   * provider reads 11g metadata, otherwise at the 10g format.
   */
  protected BaseMetadataXMLReader(short persistenceType, BaseMetadataProvider metadataProvider)
  {
    m_PersistenceType = persistenceType;
    m_MetadataProvider = metadataProvider;
    // The provider decides the starting format once, at construction.
    if (metadataProvider.getDataProvider().read11gMetadata())
      m_XMLFormat = new MetadataXMLFormat(MetadataXMLFormat.MODE_11G_FULL_XML,
                                          MetadataXMLFormat.VERSION_LATEST);
    else
      m_XMLFormat = new MetadataXMLFormat(MetadataXMLFormat.MODE_10G,
                                          MetadataXMLFormat.VERSION_0_1);
    m_Callback = new MetadataXMLParserCallback(this);
    // Runs last, after the format and callback are set.
    loadXMLTags();
  }

  /**
   * Makes sure the XMLTag tables this reader reads are initialized.
   */
  protected abstract void loadXMLTags();

  protected abstract BaseMetadataXMLReaderState createInitialState();

  public final MetadataXMLFormat getXMLFormat()
  {
    return m_XMLFormat;
  }

  public final short getPersistenceType()
  {
    return m_PersistenceType;
  }

  public final BaseMetadataProvider getMetadataProvider()
  {
    return m_MetadataProvider;
  }

  public final MdmDatabaseSchema getContextSchema()
  {
    return m_ContextSchema;
  }

  /**
   * Top-level objects read without an owner are given this schema as their owner.
   */
  public final void setContextSchema(MdmDatabaseSchema contextSchema)
  {
    m_ContextSchema = contextSchema;
  }

  public final void setUserCallback(XMLParserCallback callback)
  {
    m_Callback.setUserCallback(callback);
  }

  final MetadataXMLParserCallback getCallback()
  {
    return m_Callback;
  }

  /**
   * Whether this is an import by the user whose callback may rename the objects read.
   */
  public final boolean isForRenameOnImport()
  {
    return 0 == getPersistenceType() && null != getCallback().get11_2_UserCallback();
  }

  public final boolean isInAttributes()
  {
    return m_InAttributes;
  }

  public final void setInAttributes(boolean inAttributes)
  {
    m_InAttributes = inAttributes;
  }

  public final boolean isNewObject()
  {
    return m_IsNewObject;
  }

  public final void setIsNewObject(boolean isNewObject)
  {
    m_IsNewObject = isNewObject;
  }

  /**
   * Always false here: an existing top-level object may be read again.
   */
  public boolean isCreateOnly()
  {
    return false;
  }

  public final List getParsedObjects()
  {
    return m_ParsedObjects;
  }

  public final List getCreatedObjects()
  {
    return m_CreatedObjects;
  }

  /**
   * New objects are also recorded as created, so that their creation is finished at the end of
   * the Metadata element.
   */
  public final void addParsedObject(Object obj, boolean isNewObject)
  {
    // The contains checks are linear scans. They keep each object once, in first-seen order, even
    // if it is read more than once.
    if (!m_ParsedObjects.contains(obj))
      m_ParsedObjects.add(obj);
    if (isNewObject && !m_CreatedObjects.contains(obj))
      m_CreatedObjects.add(obj);
  }

  /**
   * Gives a newly created object its ID and the reader's persistence type and registers it with
   * the provider.
   */
  public final void registerObject(BaseMetadataObject obj, String id, boolean isNewObject)
  {
    // The persistence type and ID are set before the object is registered, so it is registered
    // with its ID already in place.
    obj.setInitialPersistenceType(getPersistenceType());
    obj.setInternalID(id);
    getMetadataProvider().registerMetadataObject(id, obj);
    addParsedObject(obj, isNewObject);
  }

  //--------------------------------------------------------------------
  // Attributes
  //--------------------------------------------------------------------

  /**
   * Returns the value of the attribute named by the tag for the current format version; a
   * missing attribute is reported as an error.
   */
  public final String getAttributeValue(Attributes attrs, XMLTag tag)
  {
    return getAttributeValue(attrs, tag, true);
  }

  /**
   * Returns the value of the attribute named by the tag for the current format version, or null
   * when the attribute is missing and not required.
   */
  public final String getAttributeValue(Attributes attrs, XMLTag tag, boolean required)
  {
    String version = getXMLFormat().getVersion();
    String value = null;
    if (null != attrs)
    {
      // Stops at the first matching attribute; a later attribute with the same name is ignored.
      for (int i = 0; i < attrs.getLength() && null == value; i++)
      {
        String name = attrs.getLocalName(i);
        // SAX reports an empty local name when namespace processing is off, so the qualified name
        // is used instead.
        if (null == name || 0 == name.length())
          name = attrs.getQName(i);
        if (tag.matches(name, version))
          value = attrs.getValue(i);
      }
    }
    if (null == value && required)
      reportError("MissingXMLAttr", tag.getVersionedValue(version));
    return value;
  }

  /**
   * The same on the attributes of the element being read.
   */
  public final String getAttributeValue(XMLTag tag)
  {
    return getAttributeValue(getCurrentAttributes(), tag, true);
  }

  public final String getAttributeValue(XMLTag tag, boolean required)
  {
    return getAttributeValue(getCurrentAttributes(), tag, required);
  }

  //--------------------------------------------------------------------
  // Property actions and values
  //--------------------------------------------------------------------

  /**
   * A new ADD action for the reader's persistence type.
   */
  public final XMLReaderPropertyAction getDefaultPropertyAction()
  {
    return new XMLReaderPropertyAction(getPersistenceType());
  }

  /**
   * Returns the action given by the Action (and ListPosition) attributes. Without an Action
   * attribute a new object gets the default action and an existing one gets null.
   */
  public final XMLReaderPropertyAction getPropertyAction(XMLTag propertyTag, Attributes attrs,
                                                         boolean isNewObject)
    throws SAXException
  {
    XMLReaderPropertyAction action = new XMLReaderPropertyAction(getPersistenceType());
    // populate returns false when the element has no Action attribute.
    if (action.populate(propertyTag, attrs, this))
      return action;
    // For an existing object, null means the XML asked for no action.
    return isNewObject ? getDefaultPropertyAction() : null;
  }

  public final void initializeProperty(BaseMetadataObject obj, XMLTag tag, Object value,
                                       XMLReaderPropertyAction action)
  {
    initializeProperty(obj, tag, value, action, true);
  }

  /**
   * Sets a property from its XML value. When deferring is allowed, properties that may reference
   * objects not read yet are deferred to the end of the document.
   */
  public final void initializeProperty(BaseMetadataObject obj, XMLTag tag, Object value,
                                       XMLReaderPropertyAction action, boolean canDefer)
  {
    // Deferral is decided before the callback context is touched. A deferred property gets its
    // context only when it is resolved.
    if (canDefer && tag.canDeferOnParse())
    {
      registerDeferredProperty(obj, tag, value, action);
      return;
    }
    // The callback needs the object and attribute name before the tag sets the value, so renames
    // and suppressions see the right context.
    getCallback().setCurrentObject(obj);
    getCallback().setCurrentAttribute(tag.getVersionedValue(getXMLFormat().getVersion()));
    tag.initializeProperty(obj, value, action, getCallback());
  }

  /**
   * Sets a deferred property once the document is read; subclasses may resolve the value first.
   */
  protected void initializeDeferredProperty(BaseMetadataObject obj, XMLTag tag, Object value,
                                            XMLReaderPropertyAction action)
  {
    initializeProperty(obj, tag, value, action, false);
  }

  public final void registerDeferredProperty(BaseMetadataObject obj, XMLTag tag, Object value,
                                             XMLReaderPropertyAction action)
  {
    // The element path is captured now because the state will have moved on by resolution time. It
    // is null when there is no current state.
    String tagName = (null == getState()) ? null : getState().getFullXmlTagName(this);
    m_DeferredProperties.add(new MetadataXMLReaderDeferredPropertyState(obj, tag, value, action,
                                                                        tagName));
  }

  /**
   * Sets the deferred properties, each while its record is the current state so that errors point
   * at it. An error in one property does not stop the others.
   */
  public final void resolveDeferredProperties()
  {
    // Saved so the reader's state can be restored after the loop.
    oracle.olapi.xml.XMLState currentState = getState();
    // size() is read on every pass, so records added while resolving are processed too.
    for (int i = 0; i < m_DeferredProperties.size(); i++)
    {
      MetadataXMLReaderDeferredPropertyState deferred = m_DeferredProperties.get(i);
      setState(deferred);
      try
      {
        initializeDeferredProperty(deferred.getContainerObject(), deferred.getPropertyTag(),
                                   deferred.getPropertyValue(), deferred.getPropertyAction());
      }
      catch (Exception e)
      {
        // The error is handed to processException and the loop carries on with the next record.
        processException(e);
      }
    }
    // Cleared so a later call does not apply the same properties twice.
    m_DeferredProperties.clear();
    setState(currentState);
  }

  //--------------------------------------------------------------------
  // Validation
  //--------------------------------------------------------------------

  /**
   * Whether the tag may be read here as an attribute or as a sub-element. Unknown names are
   * tolerated only in 10g mode.
   */
  public boolean isValidPropertyXMLTag(XMLTag tag, BaseMetadataObject obj, boolean isAttribute)
  {
    // A null tag means the name is unknown.
    if (null == tag)
      return getXMLFormat().is10gMode();
    if (!tag.isReadableForVersion(this))
      return false;
    return isAttribute ? tag.canUseAsXMLAttribute() : tag.canUseAsXMLSubElement();
  }

  /**
   * The ID attribute (read when the object is found) and tags only readable in older versions
   * are skipped.
   */
  public boolean canSkipPropertyXMLTag(XMLTag tag, BaseMetadataObject obj)
  {
    if (null == tag)
      return false;
    if (BaseMetadataXMLTags.ID_NAME == tag)
      return true;
    // Only tags that were valid in some earlier version are skipped. A tag never valid for this
    // reader is not skipped.
    return !tag.isReadableForVersion(this) && null != tag.getPriorValidXmlVersion(this);
  }

  public final boolean suppressXMLAttribute(XMLTag tag, String id, Class objectClass,
                                            String attributeName, String value)
  {
    return getCallback().suppressXMLAttribute(id, objectClass, attributeName, value);
  }

  /**
   * Contained elements are read in document order.
   */
  public boolean canDeferElement(BaseMetadataXMLReaderState state, XMLTag tag)
  {
    return false;
  }

  /**
   * The owner name to qualify names with: the containing object's owner, or else the context
   * schema's name.
   */
  public final String getCurrentOwner(BaseMetadataObject containingObject)
  {
    if (null != containingObject)
      return containingObject.getOwnerName();
    if (null != getContextSchema())
      return getContextSchema().getName();
    return null;
  }

  //--------------------------------------------------------------------
  // Renames
  //--------------------------------------------------------------------

  /**
   * Lets the user callback rename an object read from XML and records the rename; returns the ID
   * to use.
   */
  public final String renameObject(XMLTag objectTag, String xmlID)
  {
    if (null == xmlID)
      return null;
    // An ID that cannot be parsed is returned unchanged, without asking the callback.
    Identifier id = Identifier.parseID(xmlID, objectTag.getObjectClass());
    if (null == id)
      return xmlID;
    String newName = getCallback().renameObject(id, objectTag.getObjectClass());
    // A null name from the callback keeps the XML ID, and nothing is recorded.
    if (null == newName)
      return xmlID;
    // The copy keeps the owner and containers; only the last name changes.
    Identifier newID = new Identifier(id);
    newID.setName(newName);
    m_RenameMap.addRename(id, newID, objectTag.getMetadataObjectClass());
    return newID.toString();
  }

  /**
   * The name given in the XML becomes the new name when the object was renamed.
   */
  public final String applyRename(BaseMetadataObject obj, String name)
  {
    Identifier id = Identifier.parseID(obj.getID(), obj.getClass());
    // Only an ID that is the new ID of a recorded rename overrides the name written in the XML.
    if (null != id && m_RenameMap.containsNewId(id))
      return id.getName();
    return name;
  }

  /**
   * Returns the ID a reference read from XML stands for after the renames.
   */
  public final String applyRenameForID(BaseMetadataObject owner, String xmlID, XMLTag tag)
  {
    Identifier id = Identifier.parseID(xmlID);
    if (null == id)
      return xmlID;
    return applyRenameForID(id, null, tag.getMetadataObjectClass(), false).toString();
  }

  /**
   * An ID is renamed when it, or the ID of one of its containers, was renamed.
   */
  public final Identifier applyRenameForID(Identifier id, Identifier ownerID,
                                           MetadataObjectClass objectClass, boolean isSyntaxID)
  {
    MetadataObjectClass cls = objectClass;
    // Walks from the full ID down through shorter prefixes. The owner-only prefix is never looked
    // up. For example, with the owner at index 0 and 3 components, prefixes of 3 and then 2
    // components are checked.
    for (int n = id.getNumComponents(); n > id.getOwnerIndex() + 1 && null != cls; n--)
    {
      Identifier prefix = id.getParentID(n);
      if (m_RenameMap.containsXmlId(prefix))
      {
        // A prefix can match an XML ID yet have no new ID for this class; the search then
        // continues upward.
        Identifier newPrefix = m_RenameMap.getNewIdFromXmlId(prefix, cls);
        if (null != newPrefix)
        {
          Identifier result = new Identifier(newPrefix);
          // The components after the renamed prefix are appended unchanged.
          for (int i = n; i < id.getNumComponents(); i++)
            result.addComponent(id.getComponent(i));
          return result;
        }
      }
      // The class climbs in step with the prefix. A null container class ends the search with the
      // ID unchanged.
      cls = cls.getContainerClass();
    }
    return id;
  }

  /**
   * For an object identified by a reference: when the referenced object was renamed, the
   * object's ID takes the new name.
   */
  public final String applyRenameWithIDAttribute(BaseMetadataObject owner, String normalID,
                                                 String referencedID, XMLTag objectTag,
                                                 XMLTag idTag)
  {
    String renamed = applyRenameForID(owner, referencedID, idTag);
    // If the reference was not renamed, the object keeps its normal ID.
    if (renamed.equals(referencedID))
      return normalID;
    Identifier id = Identifier.parseID(normalID, objectTag.getObjectClass());
    // Only the name is taken from the renamed reference; the rest of the object's own ID stays.
    id.setName(Identifier.parseID(renamed, idTag.getObjectClass()).getName());
    return id.toString();
  }

  //--------------------------------------------------------------------
  // Errors
  //--------------------------------------------------------------------

  private String getCurrentObjectID()
  {
    // Errors carry the ID of the object being read when there is one, and null otherwise.
    if (getState() instanceof BaseMetadataXMLReaderState)
    {
      BaseMetadataObject obj = ((BaseMetadataXMLReaderState) getState()).getMetadataObject();
      if (null != obj)
        return obj.getID();
    }
    return null;
  }

  protected XMLException createXMLException(String messageKey, String[] replacementStrings,
                                            boolean isWarning, int lineNumber, int columnNumber)
  {
    return new MetadataXMLException(messageKey, replacementStrings, isWarning, lineNumber,
                                    columnNumber, getCurrentObjectID());
  }

  protected XMLException createXMLException(Exception e, boolean isWarning, int lineNumber,
                                            int columnNumber)
  {
    return new MetadataXMLException(e, isWarning, lineNumber, columnNumber, getCurrentObjectID());
  }
}
