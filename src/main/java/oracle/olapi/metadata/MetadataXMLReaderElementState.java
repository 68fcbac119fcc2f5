package oracle.olapi.metadata;

import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.xml.TagHandler;
import oracle.olapi.xml.XMLState;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * MetadataXMLReaderElementState is the <code>MetadataXMLReader</code> state used
 * to  read property values that are stored in sub-tags, or tags enclosed in other tags.
 *
 * @see MetadataXMLReader
 *
 **/
final class MetadataXMLReaderElementState extends MetadataXMLReaderState
{
    /**
     * Null for a container element state and after clear; set in enter for every other element.
     */
    private BaseMetadataObject m_CurrentMetadataObject;
    private boolean m_IsNewObject;

    public MetadataXMLReaderElementState()
    {
        super();

        m_CurrentMetadataObject = null;
        m_IsNewObject = false;
    }

    /** See MetadataXMLReaderState.addPropertyValue */
    void addPropertyValue(XMLTag propertyTag,
                          String propertyValue,
                          XMLReaderPropertyAction action,
                          MetadataXMLReader metadataXMLReader)
        throws SAXException
    {
        // Values collected by child list item and character data states are applied to this
        // state's object.
        metadataXMLReader.initializeProperty(getCurrentMetadataObject(),
                                             propertyTag,
                                             propertyValue,
                                             action);
    }

    /** See MetadataXMLReaderState.addPair */
    void addPair(XMLTag propertyTag,
                 MetadataObjectHolder firstValueHolder,
                 MetadataObjectHolder secondValueHolder,
                 XMLReaderPropertyAction action,
                 MetadataXMLReader metadataXMLReader)
        throws SAXException
    {
        // Pair properties store the IDs of the two held objects, not the objects.
        propertyTag.initializePairProperty(getCurrentMetadataObject(),
                                           firstValueHolder.getObjectID(),
                                           secondValueHolder.getObjectID(),
                                           action);
    }

    /**
     * Initializes the state to read property values stored in sub-tags of
     * an XML tag.  Finds or creates the metadata object to which the property
     * values represented in this state correspond, adds it to the effective
     * parent element state's object when there is one, and then invokes the
     * <code>initializeAttributes</code> method to parse properties encoded as tag
     * attributes.
     *
     * <p>A container element state only reads its property action; the objects
     * enclosed in it are added to the container's parent element state, using the
     * container's property tag.
     *
     * @param xmlTag the stag of the tag being parsed
     * @param attributes the attributes of the tag
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     *
     * @exception SAXException if an error occurs in parsing
     **/
    protected void enter(String xmlTag,
                         Attributes attributes,
                         TagHandler tagHandler)
        throws SAXException
    {
        MetadataXMLReader metadataXMLReader = (MetadataXMLReader)tagHandler;

        // if this is a container element state, no need to initialize
        // anything but the container's property action
        if (isContainerElementState())
        {
            // A container element state finds or creates no object. It only records an action,
            // which its child element states inherit.
            setPropertyAction(metadataXMLReader.getPropertyAction(getPropertyTag(), attributes, false));
            return;
        }

        BaseMetadataObject containerObject = null;
        // Skips one container level, so objects inside a container tag are attached to the object
        // enclosing the container.
        MetadataXMLReaderElementState parentState = getEffectiveParent();
        if (null != parentState)
            containerObject = parentState.getCurrentMetadataObject();
        // find an existing object or create a new one;
        // the reader records whether the object is new
        BaseMetadataObject dbObj = metadataXMLReader.findOrCreateMetadataObject(getPropertyTag(),
                                                                             containerObject,
                                                                             attributes);
        // The reader reports newness through one flag. It is copied right away so that nested
        // elements cannot change this element's value.
        setIsNewObject(metadataXMLReader.isNewObject());

        setCurrentMetadataObject(dbObj);

        // Defaults to the element's own tag. Below, children of a container use the container's
        // tag instead.
        XMLTag propTag = getPropertyTag();
        XMLReaderPropertyAction action = null;

        // a container element state's child element state uses the container's
        // property tag, not the one from the element itself.
        if (null != parentState && getParent().isContainerElementState())
        {
            propTag = getParent().getPropertyTag();

            XMLReaderPropertyAction action2 = getParent().getPropertyAction();
            if(null != action2)
            {
                // get the child item's action, and if it conflicts with the container's action, report the error
                XMLReaderPropertyAction action1 = metadataXMLReader.getPropertyAction(propTag, attributes, false);
                // A conflicting action on the child is reported, but the container's action is
                // still the one used.
                if(null != action1 && action1.getAction() != action2.getAction())
                {
                    metadataXMLReader.reportError("InvalidXMLAttr", new String[] {
                            "Action", metadataXMLReader.getAttributeValue(attributes, BaseMetadataXMLTags.ACTION, false),
                            getFullXmlTagName(metadataXMLReader)});
                }

                // ultimately decide the property action for the child element state to use the container element state's action
                action = action2;
            }
        }

        // Reached only when no container action applies. Newness is passed in, so the resulting
        // action may differ for new objects.
        if(null == action)
        {
            action = metadataXMLReader.getPropertyAction(propTag,
                    attributes, isNewObject());
        }

        // An object is linked to its parent only when there is both a parent and an action.
        // Top-level objects are never linked here.
        if(null != parentState && null != action)
            parentState.addContainedObject(dbObj, propTag, action, isNewObject(), metadataXMLReader);

        initializeAttributes(attributes, action, metadataXMLReader);
    }

    /**
     * Tears down the element state and returns the appropriate parent state
     *
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     * @return the parent state
     *
     * @exception SAXException if an error occurs in parsing
     **/
    protected MetadataXMLReaderState exit(TagHandler tagHandler)
        throws SAXException
    {
        // clear the property action and remove this element state from the reader
        MetadataXMLReader metadataXMLReader = (MetadataXMLReader)tagHandler;
        // The action is cleared because the state object is reused for later elements.
        setPropertyAction(null);

        MetadataXMLReaderState parentState;
        // A null parent here means the parent state is not an element state, which is treated as
        // the top level.
        if (null == getParent())
        {
            // If there's no parent, then this was a top level, independent
            // object and the parent state is the initial state
            parentState = metadataXMLReader.getMetadataInitialState();
        }
        else
        {
            // if there's a parent, then this was a contained element,
            // so the parent state is the parent element state
            parentState = getParent();
        }

        metadataXMLReader.removeElementState();
        return parentState;
    }

    /** Returns the current metadata object with which this state is associated */
    BaseMetadataObject getCurrentMetadataObject()
    {
        return m_CurrentMetadataObject;
    }

    /**
     * Initializes the properties, on the current metadata object, represented
     * by attributes in the enclosing tag for the state.
     *
     * <p>Each attribute is looked up as a property XMLTag of the current metadata
     * object.  Attributes that belong to the property action or can be skipped are
     * ignored; attributes that are not valid for the object are reported as errors.
     *
     * @param attributes the attributes of the enclosing tag
     * @param action the property action for the element
     * @param metadataXMLReader the <code>MetadataXMLReader</code> performing the parsing
     *
     * @exception SAXException if an error occurs in parsing
     **/
    public void initializeAttributes(Attributes attributes,
                                     XMLReaderPropertyAction action,
                                     MetadataXMLReader metadataXMLReader)
        throws SAXException
    {
        // run through all of the tag's attributes
        metadataXMLReader.setInAttributes(true);

        // The format version decides which attribute names map to which property tags.
        String metadataVersion = metadataXMLReader.getXMLFormat().getVersion();

        int attributesLength = attributes.getLength();
        // Records whether an owner attribute was present, so the context schema does not replace
        // an explicit owner below.
        boolean hasOwner = false;

        XMLReaderPropertyAction defaultAction = metadataXMLReader.getDefaultPropertyAction();

        for (int i = 0; i < attributesLength; i++)
        {

            XMLTag propTag;
            String attributeName = attributes.getLocalName(i);
            String value = attributes.getValue(i);

            // Null for an attribute the object does not define. isValidPropertyXMLTag then decides
            // whether that is an error.
            propTag = getCurrentMetadataObject().getPropertyXMLTag(attributeName, metadataVersion);
            
            if(propTag == BaseMetadataXMLTags.OWNER)
                hasOwner = true;

            // if the tag is defined as a property action,
            // handle the attribute as a property action
            if (null != action)
            {
                // Attributes that belong to the action, such as the action itself, are not object
                // properties.
                if (action.hasPropertyXMLTag(attributeName, metadataVersion))
                {
                    continue;
                }
            }

            // if the tag is a deprecated tag, but can be skipped based on current 
            // settings, continue
            if (metadataXMLReader.canSkipPropertyXMLTag(propTag, getCurrentMetadataObject()))
            {
                continue;
            }
            if (true != metadataXMLReader.isValidPropertyXMLTag(propTag, getCurrentMetadataObject(), true))
            {
                // if the tag isn't valid for the object
                // report an error rather than ignoring the property
                metadataXMLReader.reportError("InvalidXMLAttr", new String[]
                    {
                        /* Attribute name */
                        attributeName,
                        /* Attribute value */
                        value,
                        /* DeferredElement, which is always null for element states */
                        null
                    });
            }
            else if (null != propTag)
            {
                // The value is read again through the tag rather than taken by index i.
                value = metadataXMLReader.getAttributeValue(attributes, propTag);
                // Skip suppressed attributes
                if (metadataXMLReader.suppressXMLAttribute(propTag,
                                                            getCurrentMetadataObject().getID(),
                                                            getCurrentMetadataObject().getClass(),
                                                            attributeName,
                                                            value))
                {
                    continue;
                }

                // ID attribute properties are only set on new objects
                if (isNewObject() || XMLTag.TYPE_ID_ATTRIBUTE != propTag.getXMLType())
                {
                    // object references are resolved to the ID of the referenced object
                    if (!metadataXMLReader.getXMLFormat().is10gMode() &&
                        ((XMLTag.DATA_TYPE_METADATA == propTag.getDataType() &&
                          XMLTag.TYPE_ID_ATTRIBUTE == propTag.getXMLType())
                         || propTag.isXMLObjectReference()))
                    {
                        // Skipped in 10g mode, where the attribute text is stored as given.
                        value = metadataXMLReader.getMetadataObjectRefID(propTag,
                                                                         getCurrentMetadataObject(),
                                                                         attributes);
                    }

                    // apply any rename to the value of the 'name' attribute
                    if (BaseMetadataXMLTags.NAME == propTag)
                    {
                        value = metadataXMLReader.applyRename(getCurrentMetadataObject(), value);
                    }

                    // Attributes always use the default action. The element's own action only
                    // governs its link to the parent.
                    metadataXMLReader.initializeProperty(getCurrentMetadataObject(), propTag, value, defaultAction);
                }
            }
        }
        
        metadataXMLReader.setInAttributes(false);
        
        // Only a top-level element with persistence type 0 gets a default owner and schema
        // membership.
        if( (null == getParent()) && (0 == metadataXMLReader.getPersistenceType()) )
        {
            BaseMetadataObject obj = getCurrentMetadataObject();
            // handle the top level tag
            // if a context schema is set and no owner was given, use it as the new object's owner
            if( (null != metadataXMLReader.getContextSchema()) && !hasOwner && isNewObject() )
            {
                metadataXMLReader.initializeProperty( obj, BaseMetadataXMLTags.OWNER,
                        metadataXMLReader.getContextSchema().getID(), defaultAction );
            }
            
            // The owner is read after the context schema may have supplied it.
            MdmSchema owner = obj.getOwner();
            
            // The obj != owner test keeps a database schema from being added to or removed from
            // itself.
            if((owner instanceof MdmDatabaseSchema) && obj != owner)
            {
                // A remove action takes precedence. Existing objects that are not being removed
                // are not added again.
                if(null != action && action.isRemove())
                {
                    ((MdmDatabaseSchema)owner).removeSchemaObject(obj);
                }else if(isNewObject())
                {
                    ((MdmDatabaseSchema)owner).addSchemaObject(obj);
                }
            }
        }
        
    }

    /** Sets the current metadata object with which this state is associated */
    private void setCurrentMetadataObject(BaseMetadataObject obj)
    {
        m_CurrentMetadataObject = obj;
    }

    /**
     * Returns the state used to parse a contained tag whose tag is <i>xmltag</i>.
     *
     * <p>In a container element state the tag is looked up among the container's
     * object tags; otherwise it is looked up among the property tags of the current
     * metadata object.  Depending on the XML type of the tag, a list item, reference,
     * pair, character data or next element state is returned, or the element is deferred.
     * If no state applies, <code>null</code> is returned.
     *
     * @param xmltag the name of a tag enclosed within the tag represented by the current state
     * @param attributes the attributes of the contained tag
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     *
     * @return the next state
     *
     **/
    protected XMLState transition(String xmltag,
                                  Attributes attributes,
                                  TagHandler tagHandler)
        throws SAXException

    {
        XMLTag tag = null;
        MetadataXMLReaderState nextState = null;

        MetadataXMLReader metadataXMLReader = (MetadataXMLReader)tagHandler;

        String metadataVersion = null;
        metadataVersion = metadataXMLReader.getXMLFormat().getVersion();
        if (isContainerElementState())
        {
            // Inside a container, child tags are looked up as object tags of the container's tag.
            // Otherwise they are looked up as properties of the current object.
            tag = getPropertyTag().findObjectTag(xmltag, metadataVersion);
        }
        else
        {
            tag = getCurrentMetadataObject().getPropertyXMLTag(xmltag, metadataVersion);
        }

        // An invalid tag yields no state, and the element is not handled by this state machine.
        if (true != metadataXMLReader.isValidPropertyXMLTag(tag, getCurrentMetadataObject(), false))
        {
            nextState = null;
        }
        else if (null == tag && metadataXMLReader.getXMLFormat().getMode() == 0)
        {
            // the assumption is that any contained tags that are not recognized are
            // unknown objects that should be skipped.
            return metadataXMLReader.getListItemState();
        } // handle list items
        else if (XMLTag.TYPE_LIST_ITEM == tag.getXMLType())
        {
            // Branch order matters: the object reference test runs before the XML type 0 test, so
            // a reference tag of type 0 goes to the reference state, not the pair state.
            nextState = metadataXMLReader.getListItemState();
        } // handle object references
        else if (tag.isXMLObjectReference())
        {
            nextState = metadataXMLReader.getReferenceState();
        } // handle pair properties
        else if (XMLTag.TYPE_PAIR == tag.getXMLType())
        {
            nextState = metadataXMLReader.getPairState();
        } // handle properties encoded as character data
        else if (XMLTag.TYPE_ATTRIBUTE == tag.getXMLType())
        {
            nextState = metadataXMLReader.getCDataAttributeState();
        } // otherwise hand parsing off to the next element state
        else if (tag.isXMLContainedObject() || isContainerElementState())
        {
            // in these cases the tag is treated as a reference, not a new object
            if (metadataXMLReader.getXMLFormat().is10gMode())
            {
                // In 10g mode, contained objects are always read as references, never created.
                nextState = metadataXMLReader.getReferenceState();
            }
            else if (XMLTag.TYPE_CONTAINED_CHOICE_OBJECT == tag.getXMLType()
                     && null != metadataXMLReader.getAttributeValue(attributes, BaseMetadataXMLTags.NAME, false))
            {
                // A container tag (a contained choice object tag) that carries a name attribute
                // refers to an existing object.
                nextState = metadataXMLReader.getReferenceState();
            }
            else if ((XMLTag.DATA_STRUCT_ASSOCIATION == tag.getDataStructureType()
                      && ("REMOVE".equals
            (metadataXMLReader.getAttributeValue(attributes, BaseMetadataXMLTags.ACTION, false)))
                      || "CLEAR".equals
            (metadataXMLReader.getAttributeValue(attributes, BaseMetadataXMLTags.ACTION, false))))
            {
                // Because && binds tighter than ||, action "CLEAR" selects the reference state for
                // any data structure type. "REMOVE" does so only for an association.
                nextState = metadataXMLReader.getReferenceState();
            }
            else
            {
                if (metadataXMLReader.canDeferElement(this, tag))
                {
                    // A deferred element is returned directly and is not given a property tag
                    // here.
                    return metadataXMLReader.deferElement(xmltag);
                }
                else
                {
                    nextState = metadataXMLReader.getNextElementState();
                }
            }
        }
        else
        {
            // Unknown tag, so skip it
            nextState = null;
        }

        if (null != nextState)
        {
            // States are shared per kind, so the tag must be set on every transition.
            nextState.setPropertyTag(tag);
        }

        return nextState;
    }

    /** Returns the parent of this state (if the parent is an element state) */
    MetadataXMLReaderElementState getParent()
    {
        // Returns null when the parent is not an element state, such as the metadata initial
        // state. exit then returns to the metadata initial state.
        if(getParentState() instanceof MetadataXMLReaderElementState)
            return (MetadataXMLReaderElementState)getParentState();
        
        return null;
    }

    /** Clears state in preparation of parsing next element */
    void clear()
    {
        // The new-object flag is not reset here. enter sets it again for every element that is not
        // a container.
        setCurrentMetadataObject(null);
        setPropertyTag(null);
    }

    /** Returns true if the associated XMLTag's XMLType is the container type */
    private boolean isContainerElementState()
    {
        if (null == getPropertyTag())
        {
            return false;
        }

        // A contained choice object tag marks a container tag.
        return (XMLTag.TYPE_CONTAINED_CHOICE_OBJECT == getPropertyTag().getXMLType());
    }

    /** Adds the metadata object to the currently cited object as a contained object.  Used for nested objects */
    private void addContainedObject(BaseMetadataObject obj,
                                    XMLTag tag,
                                    XMLReaderPropertyAction action,
                                    boolean isNewObject,
                                    MetadataXMLReader metadataXMLReader)
        throws SAXException
    {
        // add the object to the containing object's list of objects
        metadataXMLReader.initializeProperty(getCurrentMetadataObject(),
                                             tag,
                                             obj.getID(),
                                             action);

        // if the object is new, then set the containedby property
        if (isNewObject)
        {
            // The contained-by link is set only on new objects, so an existing object keeps its
            // container. It always uses the default action, whatever action linked it.
            XMLReaderPropertyAction defaultAction = metadataXMLReader.getDefaultPropertyAction();
            obj.initializeContainedByProperty(getCurrentMetadataObject().getID(), defaultAction);
        }
    }

    /** Sets the internal isNew flag */
    private void setIsNewObject(boolean isNewObject)
    {
        m_IsNewObject = isNewObject;
    }

    /** Returns true if the metadata object is new */
    boolean isNewObject()
    {
        return m_IsNewObject;
    }

    /** Returns the parent element state, skipping a parent that is a container element state */
    private MetadataXMLReaderElementState getEffectiveParent()
    {
        MetadataXMLReaderElementState parentState = getParent();
        if (null == parentState)
        {
            return null;
        }
        if (parentState.isContainerElementState())
        {
            // Only one container level is skipped. The grandparent is returned even if it is
            // itself a container.
            return parentState.getParent();
        }
        return parentState;
    }

    /** {@inheritDoc } */
    protected BaseMetadataObject getMetadataObject()
    {
        // Falls back to the superclass while no object is set, for example for a container state
        // or after clear.
        if (null != getCurrentMetadataObject())
        {
            return getCurrentMetadataObject();
        }
        return super.getMetadataObject();
    }
} // MetadataXMLReaderElementState
