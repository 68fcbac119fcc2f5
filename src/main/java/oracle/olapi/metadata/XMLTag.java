package oracle.olapi.metadata;

import java.util.ArrayList;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.version.Version;

/**
 * Defines the translation between one XML attribute or subelement and a
 * metadata property. Each XMLTag carries its versioned names, its XML type,
 * data structure type, data type and relationship type, and converts string
 * values read from XML into property objects.
 * 
 * <p>
 * Tags created with TYPE_OBJECT_TAG are registered globally and linked to every
 * choice tag whose object class is assignable from their object class, so that
 * choice tags can find the object tag matching an element name.
 */
public final class XMLTag
{
    public XMLTag(String nameV0_1, String nameV1_0, String[] acceptableValues, String defaultStringValue, boolean ignoreCase)
	{
		// The delegated constructor uses DATA_TYPE_STRING, so the boolean override does not apply.
		// The values set below therefore stand as given.
		this(nameV0_1, nameV1_0, TYPE_ATTRIBUTE, DATA_STRUCT_LITERAL, DATA_TYPE_STRING);
		m_AcceptableValues = acceptableValues;
		m_DefaultStringValue = defaultStringValue;
		m_IgnoreCase = ignoreCase;
	}

    // full constructor; REL_TYPE_DEFAULT is replaced by the default
    // relationship type for the XML type
    private XMLTag(String nameV0_1, String nameV1_0, int xmlType, int dataStructureType, int dataType, int relationshipType,
			Class objectOrElementClass, MetadataXMLReaderFactory factory, XMLTagVersionInfo versionInfo,
			boolean allowSuppression, XMLTag pairTag, Class key)
	{
		m_NameV0_1 = nameV0_1;
		m_NameV1_0 = nameV1_0;

		// Without explicit version info, the oldest version is "0.1" whenever a 0.1 name exists,
		// and "1.0" otherwise. matches() then rejects any write version older than that.
		if (null == versionInfo)
		{
			// generate one based on the names
			String versionName = "1.0";
			if (null != m_NameV0_1)
			{
				// we have a name from 0.1, must use that.
				versionName = "0.1";
			}
			versionInfo = new XMLTagVersionInfo(versionName);
		}
		setVersionInfo(versionInfo);
		setXMLType(xmlType);
		setDataStructureType(dataStructureType);
		setDataType(dataType);
		setAllowSuppression(allowSuppression);

		// REL_TYPE_DEFAULT is resolved here, so getRelationshipType never returns it. TYPE_HIDDEN
		// tags, or tags of an unknown type, must pass an explicit relationship type, or this call
		// throws.
		if (REL_TYPE_DEFAULT == relationshipType)
			relationshipType = getDefaultRelationshipType(xmlType);
		setRelationshipType(relationshipType);

		setObjectClass(objectOrElementClass);
		setKeyObjectClass(key);
		m_Factory = factory;
		// Boolean tags always get the fixed True/False list and case-insensitive matching,
		// overriding whatever the caller passed. For example, "true" validates to "True".
		if (DATA_TYPE_BOOLEAN == dataType)
		{
			m_AcceptableValues = BOOLEAN_VALUES;
			m_IgnoreCase = true;
		}

		// Registration must follow setObjectClass and setKeyObjectClass, because both linking
		// methods call isAssignableFrom on the object classes. Any TYPE_OBJECT_TAG tag, and any
		// choice tag it is matched against, therefore needs a non-null object class.
		if (TYPE_OBJECT_TAG == xmlType)
		{
			addToAllObjectTags(pairTag);
		}
		// On a new tag, m_ObjectTags is still null at this point, so only
		// TYPE_CONTAINED_CHOICE_OBJECT tags register themselves as choice tags here.
		if (isChoiceTag())
		{
			addToAllChoiceTags();
		}

		// verify that we have an object class
		if (DATA_TYPE_METADATA == getDataType())
		{
			if (null == getObjectClass())
				throw new RuntimeException("Missing class in " + toString());
			// Checked only after the class setters run, so the message from toString already shows
			// the names and XML type. A metadata-typed tag must have an object class, and a
			// metadata-typed TYPE_PAIR tag must also have a key class, or construction fails.
			if (TYPE_PAIR == getXMLType() && null == getKeyObjectClass())
				throw new RuntimeException("Missing key class in " + toString());
		}
	}

	/**
	 * Create an XMLTag with only an XML type.
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType)
	{
		this(nameV0_1, nameV1_0, xmlType, DATA_STRUCT_NONE, DATA_TYPE_NONE, REL_TYPE_DEFAULT, null, null, null, false,
				null, null);
	}

	/**
	 * Create an XMLTag for an XML Element corresponding to an object.
	 * 
	 * @param xmlType
	 *            TYPE_ constant which describes how to map this XMLTag
	 * @param eleClass
	 *            the class type of the object corresponding to the XML Element
	 * @param factory
	 *            the factory used to parse the object element, may be null
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, Class eleClass, MetadataXMLReaderFactory factory)
	{
		this(nameV0_1, nameV1_0, xmlType, DATA_STRUCT_NONE, DATA_TYPE_NONE, REL_TYPE_DEFAULT, eleClass, factory, null, false,
				null, null);
	}

	/**
	 * Same as above, additionally linking a TYPE_OBJECT_TAG to the given choice
	 * tag.
	 * 
	 * @param objectClass
	 *            the class of the object for this tag
	 * @param factory
	 *            the factory for creating this type of element, may be null
	 * @param pairTag
	 *            optional choice tag to which this object tag is added
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, Class objectClass, MetadataXMLReaderFactory factory, XMLTag pairTag)
	{
		this(nameV0_1, nameV1_0, xmlType, DATA_STRUCT_NONE, DATA_TYPE_NONE, REL_TYPE_DEFAULT, objectClass, factory, null, false,
				pairTag, null);
	}

	/**
	 * Create an XMLTag for a property that is not an object.
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, int dataStructureType, int dataType)
	{
		this(nameV0_1, nameV1_0, xmlType, dataStructureType, dataType, REL_TYPE_DEFAULT, null, null, null, false,
				null, null);
	}

	/**
	 * Same as above, with version info
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, int dataStructureType, int dataType,
			XMLTagVersionInfo versionInfo)
	{
		this(nameV0_1, nameV1_0, xmlType, dataStructureType, dataType, REL_TYPE_DEFAULT, null, null, versionInfo, false,
				null, null);
	}

	/**
	 * Same as above, with version info and suppression flag
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, int dataStructureType, int dataType,
			XMLTagVersionInfo versionInfo, boolean allowSuppression)
	{
		this(nameV0_1, nameV1_0, xmlType, dataStructureType, dataType, REL_TYPE_DEFAULT, null, null, versionInfo,
				allowSuppression, null, null);
	}

	/**
	 * Create an XMLTag for a property that is not an object, with a
	 * suppression flag.
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, int dataStructureType, int dataType, boolean allowSuppression)
	{
		this(nameV0_1, nameV1_0, xmlType, dataStructureType, dataType, REL_TYPE_DEFAULT, null, null, null, allowSuppression,
				null, null);
	}

	/**
	 * Create an XMLTag for a property that is not an object, with an explicit
	 * relationship type.
	 * 
	 * @param xmlType
	 *            TYPE_ constant
	 * @param dataStructureType
	 *            DATA_STRUCT_ constant
	 * @param dataType
	 *            DATA_TYPE_ constant
	 * @param relationshipType
	 *            REL_TYPE_ constant
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, int dataStructureType, int dataType, int relationshipType)
	{
		this(nameV0_1, nameV1_0, xmlType, dataStructureType, dataType, relationshipType, null, null, null, false, null,
				null);
	}

	/**
	 * Create an XMLTag for a property whose value is of the given class
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, int dataStructureType, int dataType, Class eleClass,
			MetadataXMLReaderFactory factory)
	{
		this(nameV0_1, nameV1_0, xmlType, dataStructureType, dataType, REL_TYPE_DEFAULT, eleClass, factory, null, false, null,
				null);
	}

	/**
	 * Same as above, with version info
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, int dataStructureType, int dataType, Class eleClass,
			MetadataXMLReaderFactory factory, XMLTagVersionInfo versionInfo)
	{
		this(nameV0_1, nameV1_0, xmlType, dataStructureType, dataType, REL_TYPE_DEFAULT, eleClass, factory, versionInfo, false,
				null, null);
	}

	/**
	 * Same as above, but with key class for pair values
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, int dataStructureType, int dataType, Class keyClass, Class eleClass,
			MetadataXMLReaderFactory factory)
	{
		this(nameV0_1, nameV1_0, xmlType, dataStructureType, dataType, REL_TYPE_DEFAULT, eleClass, factory, null, false, null,
				keyClass);
	}

	/**
	 * Create an XMLTag with an explicit relationship type and value class
	 */
	public XMLTag(String nameV0_1, String nameV1_0, int xmlType, int dataStructureType, int dataType, int relationshipType,
			Class objectOrElementClass, MetadataXMLReaderFactory factory)
	{
		this(nameV0_1, nameV1_0, xmlType, dataStructureType, dataType, relationshipType, objectOrElementClass, factory,
				null, false, null, null);
	}

	/**
	 * outputs the names and XML type, for easy visual identification
	 */
	public String toString()
	{
		StringBuffer name = new StringBuffer();
		// The prefix is overwritten in the default case, so unknown types print no "TYPE_"
		// fragment.
		String typeString = "TYPE_";
		name.append("XMLTag[");
		name.append(this.m_NameV0_1);
		name.append(", ");
		name.append(this.m_NameV1_0);
		name.append(", ");
		switch (getXMLType())
		{
			case TYPE_ATTRIBUTE :
				typeString += "ATTRIBUTE";
				break;
			case TYPE_ID_ATTRIBUTE :
				typeString += "ID_ATTRIBUTE";
				break;
			case TYPE_OBJECT_REFERENCE :
				typeString += "OBJECT_REFERENCE";
				break;
			case TYPE_EXTERNAL_OBJECT_REFERENCE :
				typeString += "EXTERNAL_OBJECT_REFERENCE";
				break;
			case TYPE_PAIR :
				typeString += "PAIR";
				break;
			case TYPE_LIST_ITEM :
				typeString += "LIST_ITEM";
				break;
			case TYPE_NONE :
				typeString += "NONE";
				break;
			case TYPE_CONTAINED_OBJECT :
				typeString += "CONTAINED_OBJECT";
				break;
			case TYPE_CONTAINED_CHOICE_OBJECT :
				typeString += "CONTAINED_CHOICE_OBJECT";
				break;
			case TYPE_HIDDEN :
				typeString += "HIDDEN";
				break;
			case TYPE_OBJECT_TAG :
				typeString += "OBJECT_TAG";
				break;
			case TYPE_ELEMENT_TAG :
				typeString += "ELEMENT_TAG";
				break;
			// An unknown XML type prints with an empty type part rather than failing, so toString
			// is safe to call inside constructor error messages.
			default :
				typeString = "";
				break;
		}
		name.append(typeString);
		name.append("]");
		return name.toString();
	}

	/**
	 * @return whether the given name matches this tag's name for the given
	 *         version, and the version is not older than the tag
	 */
	public boolean matches(String name, String evaluatedWriteVersion)
	{
		Version neededVersion = new Version(getOldestVersion());
		// The name comparison ignores case. A null name for that version makes equalsIgnoreCase
		// return false, so a tag without a 1.0 name never matches a 1.0 read.
		return (new Version(evaluatedWriteVersion).isSameOrLaterThan(neededVersion) && name.equalsIgnoreCase(getVersionedValue(evaluatedWriteVersion)));
	}
	
	/**
	 * Get the value of the tag for the provided version.
	 * @param version version for which to get value
	 * @return value of tag for the provided version
	 */
	public String getVersionedValue(String version){
		// Only the exact string "0.1" selects the old name. Every other version, including later
		// ones, gets the 1.0 name.
		if(version.equals("0.1")){
			return this.m_NameV0_1;
		}else{
			return this.m_NameV1_0;
		}
	}

	/**
	 * @return the TYPE_ constant of this tag
	 */
	public int getXMLType()
	{
		return this.m_PropertyXMLType;
	}

	public boolean isXMLContainedObject()
	{
		return TYPE_CONTAINED_OBJECT == getXMLType() || TYPE_CONTAINED_CHOICE_OBJECT == getXMLType();
	}

	public boolean isXMLObjectReference()
	{
		return (TYPE_OBJECT_REFERENCE == getXMLType()) || (TYPE_EXTERNAL_OBJECT_REFERENCE == getXMLType());
	}

	boolean isXMLExternalObjectReference()
	{
		return (TYPE_EXTERNAL_OBJECT_REFERENCE == getXMLType());
	}

	boolean isXMLHiddenObject()
	{
		return TYPE_HIDDEN == getXMLType();
	}

	boolean isRelationshipContainedObject()
	{
		return REL_TYPE_CONTAINED_OBJECT == getRelationshipType();
	}

	public boolean isChoiceTag()
	{
		// A tag also counts as a choice tag once any object tag has been linked to it, including a
		// pairTag of some other XML type.
		return TYPE_CONTAINED_CHOICE_OBJECT == getXMLType() || null != getObjectTags();
	}

	boolean isNestedSubObject()
	{
		// A hidden property counts as nested only with the contained-object relationship. Hidden
		// references do not.
		return DATA_TYPE_METADATA == getDataType() && (isXMLContainedObject() || (isXMLHiddenObject() && isRelationshipContainedObject()));
	}

	private void setXMLType(int xmlType)
	{
		this.m_PropertyXMLType = xmlType;
	}

	/**
	 * @return constant for property storage type
	 */
	int getDataStructureType()
	{
		return m_PropertyDataStructureType;
	}

	boolean isSyntaxDataType()
	{
		return (DATA_TYPE_SYNTAX == getDataType()) || (DATA_TYPE_SYNTAX_QUERY == getDataType());
	}

	/**
	 * @return whether the xml type for this tag is an attribute type
	 */
	boolean isAttributeXMLType()
	{
		return (TYPE_ID_ATTRIBUTE == getXMLType()) || (TYPE_ATTRIBUTE == getXMLType());
	}

	boolean isObjectIDAttributeType()
	{
		boolean result = false;
		// a metadata object that is part of the ID
		if (DATA_TYPE_METADATA == getDataType() && REL_TYPE_ID_COMPONENT == getRelationshipType())
			result = true;
		return result;
	}

	/**
	 * Set the data structure type for what this XMLTag is to make.
	 * 
	 * @param dataStructureType
	 *            DATA_STRUCT_ constant
	 */
	private void setDataStructureType(int dataStructureType)
	{
		this.m_PropertyDataStructureType = dataStructureType;
	}

	/**
	 * @return the oldest version in which this tag exists
	 */
	private String getOldestVersion()
	{
		return this.m_VersionInfo.getOldestVersion();
	}

	/**
	 * @param versionInfo
	 *            the XMLTagVersionInfo used for this XMLTag
	 */
	private void setVersionInfo(XMLTagVersionInfo versionInfo)
	{
		this.m_VersionInfo = versionInfo;
	}

	/**
	 * @return The DATA_TYPE_ constant
	 */
	int getDataType()
	{
		return m_PropertyDataType;
	}

	private void setDataType(int dataType)
	{
		this.m_PropertyDataType = dataType;
	}

	int getRelationshipType()
	{
		return this.m_PropertyRelType;
	}

	private void setRelationshipType(int relType)
	{
		this.m_PropertyRelType = relType;
	}

	/**
	 * @return The class of the property value or object element
	 */
	public Class getObjectClass()
	{
		return m_PropertyObjectClass;
	}

	private void setObjectClass(Class objectClass)
	{
		this.m_PropertyObjectClass = objectClass;
	}

	public Class getKeyObjectClass()
	{
		return this.m_PropertyKeyObjectClass;
	}

	private void setKeyObjectClass(Class keyObjectClass)
	{
		this.m_PropertyKeyObjectClass = keyObjectClass;
	}

	public MetadataObjectClass getMetadataObjectClass()
	{
		MetadataObjectClass mdObjClass;
		Class objClass;
		objClass = getObjectClass();
		if (null == objClass)
			throw new RuntimeException("Missing class in " + toString());
		mdObjClass = MetadataObjectClass.getMetadataObjectClass(objClass);
		return mdObjClass;
	}

	/**
	 * @return all of the object tags for a choice tag
	 */
	private ArrayList<XMLTag> getObjectTags()
	{
		return this.m_ObjectTags;
	}

	/**
	 * Adds the provided tag to the instance list of matchable tags.
	 */
	private synchronized void addObjectTag(XMLTag tag)
	{
		// Synchronized on the tag itself. The registry paths already hold the ALL_OBJECT_TAGS lock
		// when they call this.
		if (null == m_ObjectTags)
			m_ObjectTags = new ArrayList<XMLTag>();
		m_ObjectTags.add(tag);
	}

	/**
	 * @return the XMLTag for a given elemName and evaluatedWriteVersion
	 */
	public XMLTag findObjectTag(String elemName, String evaluatedWriteVersion)
	{
		XMLTag foundTag = null;
		// Non-choice tags have no list, so lookup returns null instead of failing.
		if (null == getObjectTags())
			return foundTag;
		// The first match in insertion order wins. With several object tags of the same name and
		// version, the one linked earliest is returned.
		for (int index = 0; index < getObjectTags().size(); ++index)
		{
			XMLTag tag = getObjectTags().get(index);
			if (tag.matches(elemName, evaluatedWriteVersion))
			{
				foundTag = tag;
				break;
			}
		}
		return foundTag;
	}

	/**
	 * @return the allowed string values, or null if any value is allowed
	 */
	public String[] getAcceptableValues()
	{
		return m_AcceptableValues;
	}

	/**
	 * @return The default string value
	 */
	public String getDefaultStringValue()
	{
		return m_DefaultStringValue;
	}

	/**
	 * @return latest version of the tag name to use.
	 */
	String getDefaultName()
	{
		// Prefers the 1.0 name and falls back to the 0.1 name for tags that exist only in 0.1.
		// This is the name used in invalid-value messages.
		String name = getVersionedValue("1.0");
		if(name == null){
			name = getVersionedValue("0.1");
		}
		return name;
	}

	private boolean ignoreCase()
	{
		return this.m_IgnoreCase;
	}

	public MetadataXMLReaderFactory getFactory()
	{
		return m_Factory;
	}

	/**
	 * Sets the property using a default action with the given persistence type
	 */
	public void initializeProperty(BaseMetadataObject mdObj, Object value, short persistenceType)
	{
		XMLReaderPropertyAction action = new XMLReaderPropertyAction();
		// The default action is reset before the persistence type is set, so the caller's
		// persistence type is not overwritten.
		action.setToDefault();
		action.setPersistenceType(persistenceType);
		initializeProperty(mdObj, value, action, null);
	}

	public void initializeProperty(BaseMetadataObject mdObj, Object value, XMLReaderPropertyAction action)
	{
		initializeProperty(mdObj, value, action, null);
	}

	/**
	 * Sets a property to the given value. String values are first converted
	 * according to the data type of this tag.
	 * 
	 * @param mdObj
	 *            The metadata object to operate on
	 * @param propValue
	 *            The value of the property, or its string form
	 * @param action
	 *            The XMLReaderPropertyAction defining the kind of action to
	 *            perform on this tag and value
	 * @param callback
	 *            The optional callback passed on to syntax parsing
	 */
	void initializeProperty(BaseMetadataObject mdObj, Object propValue, XMLReaderPropertyAction action, XMLParserCallback callback)
	{
		Object newValue = propValue;
		// Only String input is converted. Values already built as objects skip both validation and
		// the class checks.
		if (propValue instanceof String)
		{
			newValue = getPropertyObject(mdObj, (String) propValue, getDataType(), action, callback, getObjectClass());
		}
		if (DATA_STRUCT_ASSOCIATION == getDataStructureType())
		{
			initializeAssociationProperty(mdObj, newValue, action);
		}
		else if (DATA_STRUCT_LIST == getDataStructureType())
		{
			initializeListProperty(mdObj, newValue, action);
		}
		else if (DATA_STRUCT_LITERAL == getDataStructureType())
		{
			initializeLiteralValueProperty(mdObj, newValue, action);
		}
		else
			throw new RuntimeException();
	}

	void initializePairProperty(BaseMetadataObject mdObj, String keyValue, String value, XMLReaderPropertyAction action)
	{
		// the key is always a metadata object
		Object key = getPropertyObject(mdObj, keyValue, DATA_TYPE_METADATA, action, null, getKeyObjectClass());
		Object propValue = null;
		// The value is converted only when adding. A removal passes a null value to
		// internalMapProperty.
		if (action.isAdd())
		{
			propValue = getPropertyObject(mdObj, value, getDataType(), action, null, getObjectClass());
		}
		mdObj.internalMapProperty(this, key, propValue, action.getPersistenceType());
	}

	/**
	 * Sets an association type property.
	 */
	private void initializeAssociationProperty(BaseMetadataObject mdObj, Object newValue, XMLReaderPropertyAction action)
	{
		// Empty association IDs have already become null, so this may clear the property.
		mdObj.internalSetObjectProperty(this, newValue, action.getPersistenceType(), action.getIgnoreFixedStatus());
	}

	/**
	 * Sets a list type property
	 */
	private void initializeListProperty(BaseMetadataObject mdObj, Object newValue, XMLReaderPropertyAction action)
	{
		// Any action that is neither an add nor a remove clears the whole list. newValue is
		// ignored in that case.
		if (action.isAdd())
			mdObj.internalAddToListProperty(this, newValue, action.getListPosition(), action.getPersistenceType());
		else if (action.isRemove())
			mdObj.internalRemoveFromListProperty(this, newValue, action.getPersistenceType());
		else
			mdObj.internalClearListProperty(this, action.getPersistenceType());
	}

	private void initializeLiteralValueProperty(BaseMetadataObject mdObj, Object value, XMLReaderPropertyAction action)
	{
		// the ID_NAME property is not set through this mechanism
		if (this == BaseMetadataXMLTags.ID_NAME)
			return;

		// only adding is handled at this level
		if (action.isAdd())
		{
			mdObj.internalSetStringProperty(this, (String) value, action.getPersistenceType(), action.getIgnoreFixedStatus());
		}
	}

	/**
	 * Tests a string value against the default and the acceptable string
	 * values for this XMLTag. Returns null if the value equals the default
	 * value. If the value matches an acceptable value, that acceptable value is
	 * returned in its defined spelling. If the value does not match any of the
	 * acceptable values, an InvalidValueException is thrown. If no acceptable
	 * values are defined, the value is returned unchanged.
	 */
	String validateStringValue(String value)
	{
		// A null value passes through, and so does the default. Both come back as null, so callers
		// cannot tell "absent" from "default".
		if (null == value)
			return value;
		if (null != getDefaultStringValue())
		{
			boolean isDefault = false;
			if (ignoreCase())
				isDefault = value.equalsIgnoreCase(getDefaultStringValue());
			else
				isDefault = value.equals(getDefaultStringValue());
			// the default value is reported as null
			if (isDefault)
				return null;
		}
		// This throws InvalidValueException when an acceptable list exists and nothing matches. It
		// returns -1 only when there is no list at all.
		int correctIndex = validateStringValueByIndex(value);

		String correctValue = value;
		// A matched value is returned in its defined spelling. For example, "FALSE" with
		// ignoreCase and the boolean list yields "False".
		if (-1 == correctIndex)
			correctValue = value;
		else
			correctValue = getAcceptableValues()[correctIndex];

		return correctValue;
	}

	/**
	 * @return -1 if no acceptable list of string values exists, otherwise the
	 *         index of the matching acceptable value
	 * @throws InvalidValueException
	 *             if the value matches no acceptable value
	 */
	int validateStringValueByIndex(String value)
	{
		if (null == getAcceptableValues())
			return -1;
		int correctIndex = -1;
		for (int i = 0; i < getAcceptableValues().length; ++i)
		{
			boolean isEqual;
			if (ignoreCase())
				isEqual = value.equalsIgnoreCase(getAcceptableValues()[i]);
			else
				isEqual = value.equals(getAcceptableValues()[i]);
			if (isEqual)
			{
				correctIndex = i;
				break;
			}
		}
		// Matching stops at the first equal entry, so with case-insensitive lists that differ only
		// in case, the earlier entry wins.
		if (correctIndex >= 0)
			return correctIndex;
		throw new InvalidValueException("InvalidAttributeValue", value, getDefaultName());
	}

	/**
	 * Converts a string into the property object for the given data type.
	 * 
	 * @param mdObj
	 *            the owning metadata object
	 * @param str
	 *            the string to convert; null returns null
	 * @param dataType
	 *            the DATA_TYPE_ constant to convert to
	 * @param action
	 *            the tag action, giving the persistence type
	 * @param callback
	 *            the optional callback passed on to syntax parsing
	 * @param expectedObjectClass
	 *            the class that metadata and syntax objects must be of
	 * @return The converted object
	 */
	private Object getPropertyObject(BaseMetadataObject mdObj, String str, int dataType, XMLReaderPropertyAction action,
			XMLParserCallback callback, Class expectedObjectClass)
	{
		if (null == str)
			return null;
		Object tmpObj = null;

		if (DATA_TYPE_METADATA == dataType)
		{
			// An empty ID on a single-valued metadata property means "no object" and is never
			// looked up. An empty ID in a list or map still goes to getObjectHolder.
			if (DATA_STRUCT_ASSOCIATION == getDataStructureType() && 0 == str.length())
			{
				tmpObj = null;
			}
			else
			{
				MetadataObjectHolder tmpMDObj = mdObj.getBaseMetadataProvider().getObjectHolder(str);
				tmpObj = tmpMDObj;

				MetadataObject mo = tmpMDObj.getMetadataObject();

				// for persistence type 0 the ID must resolve to an object now
				if (0 == action.getPersistenceType() && null == mo)
				{
					mo = mdObj.getBaseMetadataProvider().fetchMetadataObject(str);
					if (null == mo)
						throw new InvalidValueException("InvalidIdentifier", str);
				}

				// check that the object is of the expected class
				if (null != mo && !expectedObjectClass.isInstance(mo))
				{
					throw new InvalidValueException("ObjectTypeMismatch", mo.getID(), expectedObjectClass.getName(), mo.getClass()
							.getName());
				}
			}
		}
		else if (DATA_TYPE_SOURCE == dataType)
		{
			tmpObj = str;
		}
		else if (DATA_TYPE_SYNTAX == dataType)
		{
			// An empty string yields null instead of being parsed. The fourth fromSyntax argument
			// is false here and true for the query variant below; this is the only difference
			// between the two branches.
			if (0 == str.length())
			{
				tmpObj = null;
			}
			else
			{
				tmpObj = SyntaxObject.fromSyntax(str,
						(MdmMetadataProvider) mdObj.getBaseMetadataProvider(), mdObj.getOwnerName(), false, null, callback, expectedObjectClass);
				if (null != tmpObj && (!expectedObjectClass.isInstance(tmpObj)))
					throw new InvalidValueException("SyntaxTypeMismatch", expectedObjectClass.getName(), tmpObj.getClass()
							.getName());
			}
		}
		else if (DATA_TYPE_SYNTAX_QUERY == dataType)
		{
			if (0 == str.length())
			{
				tmpObj = null;
			}
			else
			{
				tmpObj = SyntaxObject.fromSyntax(str, 
						(MdmMetadataProvider) mdObj.getBaseMetadataProvider(), mdObj.getOwnerName(), true, null, callback);
				if (null != tmpObj && (!expectedObjectClass.isInstance(tmpObj)))
					throw new InvalidValueException("SyntaxTypeMismatch", expectedObjectClass.getName(), tmpObj.getClass()
							.getName());
			}
		}
		else if (DATA_TYPE_SQL_TYPE == dataType)
		{
			if (0 == str.length())
				tmpObj = null;
			else
				tmpObj = SQLDataType.getSQLDataType(str);
		}
		else if (DATA_TYPE_BOOLEAN == dataType || DATA_TYPE_STRING == dataType)
		{
			tmpObj = str;
		}
		else if (DATA_TYPE_INTEGER == dataType)
		{
			// keep the string only if it is a valid integer
			tmpObj = str;
			try
			{
				Integer.parseInt(str);
			}
			catch (Exception ex)
			{
				tmpObj = null;
			}
		}
		else
			throw new RuntimeException();
		return tmpObj;
	}

	/**
	 * Get the appropriate relationship type for the provided xmlType as one of
	 * the REL_TYPE_ constants.
	 * @param xmlType the xmlType for which to get the relationship type
	 * @return the REL_TYPE
	 */
	private final int getDefaultRelationshipType(final int xmlType)
	{
		// REL_TYPE_CONTAINER_OBJECT is never derived. It is reached only when passed explicitly.
		int relType = REL_TYPE_NONE;
		switch (xmlType)
		{
			case TYPE_ATTRIBUTE :
			case TYPE_PAIR :
			case TYPE_LIST_ITEM :
				relType = REL_TYPE_CONTAINED_VALUE;
				break;
			case TYPE_ID_ATTRIBUTE :
				relType = REL_TYPE_ID_COMPONENT;
				break;
			case TYPE_EXTERNAL_OBJECT_REFERENCE :
			case TYPE_OBJECT_REFERENCE :
				relType = REL_TYPE_OBJECT_REFERENCE;
				break;
			case TYPE_CONTAINED_OBJECT :
			case TYPE_CONTAINED_CHOICE_OBJECT :
				relType = REL_TYPE_CONTAINED_OBJECT;
				break;
			case TYPE_OBJECT_TAG :
			case TYPE_ELEMENT_TAG :
				relType = REL_TYPE_NONE;
				break;
			case TYPE_HIDDEN :
				throw new RuntimeException("XMLTag can not have an XMLType of HIDDEN"
						+ " without defining the PropertyRelationType for " + toString());
			default :
				throw new RuntimeException("XMLTag can not have an XMLType of <UNKNOWN TYPE " + xmlType + ">"
						+ " without defining the PropertyRelationType for " + toString());
		}
		return relType;
	}

	boolean allowsSuppression()
	{
		return m_AllowSuppression;
	}

	private void setAllowSuppression(boolean allowSuppression)
	{
		m_AllowSuppression = allowSuppression;
	}

	/**
	 * @return whether the tag can be read by the given reader
	 */
	boolean isReadableForVersion(BaseMetadataXMLReader reader)
	{
		return this.m_VersionInfo.isReadableForVersion(reader);
	}

	/**
	 * @return whether the tag should be written by the given converter
	 */
	boolean isWritableForVersion(MetadataToXMLConverter converter)
	{
		return (m_VersionInfo.isWritableForVersion(converter));
	}

	/**
	 * @return the prior valid XML version of the tag for the provided reader
	 */
	String getPriorValidXmlVersion(BaseMetadataXMLReader reader)
	{
		return (m_VersionInfo.getPriorValidXmlVersion(reader));
	}

	/**
	 * @return the registered object tag matching the name and version, or null
	 */
	public static final XMLTag findInAllObjectTags(String elemName, String evaluatedVersion)
	{
		// Registration order decides which of several same-named object tags is returned.
		synchronized (ALL_OBJECT_TAGS)
		{
			for (XMLTag tag : ALL_OBJECT_TAGS)
			{
				if (tag.matches(elemName, evaluatedVersion))
				{
					return tag;
				}
			}
			return null;
		}
	}

	/**
	 * Creates the necessary linkages between choice tags and object tags.
	 */
	private void addToAllObjectTags(XMLTag pairTag)
	{
		// register this object tag and add it to every choice tag whose
		// object class is assignable from this tag's object class
		synchronized (ALL_OBJECT_TAGS)
		{
			// Both registries are guarded by the ALL_OBJECT_TAGS lock, here and in
			// addToAllChoiceTags, so linking from either side sees a consistent pair of lists.
			ALL_OBJECT_TAGS.add(this);
			int oldIndex = -1;
			// iterate over all previously created choice tags
			for (int index = 0; index < ALL_CHOICE_TAGS.size(); ++index)
			{
				XMLTag choice = ALL_CHOICE_TAGS.get(index);
				// the given pair tag is handled below
				if (choice == pairTag)
				{
					oldIndex = index;
					continue;
				}
				Class choiceObjectClass = choice.getObjectClass();
				if (choiceObjectClass.isAssignableFrom(getObjectClass()))
				{
					choice.addObjectTag(this);
				}
			}
			// if the pair tag was a registered choice tag, unregister it and
			// drop its collected object tags
			if (0 <= oldIndex)
			{
				ALL_CHOICE_TAGS.remove(oldIndex);
				if (null != pairTag.getObjectTags())
					pairTag.getObjectTags().clear();
			}

			// add the new tag to the pair tag
			if (null != pairTag)
				pairTag.addObjectTag(this);
		}
	}

	/**
	 * Registers this choice tag and adds to it all existing object tags whose
	 * object class is assignable to this tag's object class.
	 */
	private void addToAllChoiceTags()
	{
		synchronized (ALL_OBJECT_TAGS)
		{
			ALL_CHOICE_TAGS.add(this);
			// A subclass object tag is linked to this choice tag. For example, a choice with class
			// MetadataObject collects every object tag whose class extends it.
			for (int i = 0; i < ALL_OBJECT_TAGS.size(); ++i)
			{
				XMLTag tag = ALL_OBJECT_TAGS.get(i);
				Class objectClass = tag.getObjectClass();
				if (getObjectClass().isAssignableFrom(objectClass))
				{
					addObjectTag(tag);
				}
			}
		}
	}

	/**
	 * @return whether initialization of this property can be deferred during
	 *         parsing
	 */
	public boolean canDeferOnParse()
	{
		boolean result = false;
		// syntax, object references and ID components other than the owner
		// can be deferred
		if (isSyntaxDataType() || REL_TYPE_OBJECT_REFERENCE == getRelationshipType() || (isObjectIDAttributeType() && BaseMetadataXMLTags.OWNER != this))
			result = true;
		return result;
	}

	/**
	 * @return whether we can create an XML attribute for this XMLTag
	 */
	boolean canUseAsXMLAttribute()
	{
		// if this is an attribute to start with, it should be fine
		if (isAttributeXMLType())
			return true;
		// a single referenced metadata object can be written as an attribute
		if (isXMLObjectReference() && DATA_TYPE_METADATA == getDataType() && DATA_STRUCT_ASSOCIATION == getDataStructureType())
			return true;
		return false;
	}

	/**
	 * @return whether this XMLTag can be used as an XML sub-element
	 */
	boolean canUseAsXMLSubElement()
	{
		// A single syntax value on a plain attribute may also appear as a subelement. All
		// non-attribute tags qualify, while other attributes do not.
		if (TYPE_ATTRIBUTE == getXMLType() && isSyntaxDataType() && DATA_STRUCT_ASSOCIATION == getDataStructureType())
			return true;
		if (!isAttributeXMLType())
			return true;
		return false;
	}

	private String m_NameV0_1 = null;
	private String m_NameV1_0 = null;

	/** no XML type */
	public static final int TYPE_NONE = -1;
	/** key and value pair */
	public static final int TYPE_PAIR = 0;
	/** item of a list */
	public static final int TYPE_LIST_ITEM = 1;
	/** XML attribute */
	public static final int TYPE_ATTRIBUTE = 2;
	/** XML attribute that is part of the ID */
	public static final int TYPE_ID_ATTRIBUTE = 3;
	/** reference to an object */
	public static final int TYPE_OBJECT_REFERENCE = 4;
	/** reference to an external object */
	public static final int TYPE_EXTERNAL_OBJECT_REFERENCE = 5;
	/** contained subobject */
	public static final int TYPE_CONTAINED_OBJECT = 6;
	/** contained subobject chosen among several object tags */
	public static final int TYPE_CONTAINED_CHOICE_OBJECT = 7;
	/** hidden property */
	public static final int TYPE_HIDDEN = 8;
	/** object element tag; registered for lookup by findInAllObjectTags */
	public static final int TYPE_OBJECT_TAG = 9;
	/** element tag */
	public static final int TYPE_ELEMENT_TAG = 10;
	
	
	/** no data structure */
	public static final int DATA_STRUCT_NONE = -1;
	/** single value */
	public static final int DATA_STRUCT_ASSOCIATION = 0;
	/** list of values */
	public static final int DATA_STRUCT_LIST = 1;
	/** map of key to value */
	public static final int DATA_STRUCT_MAP = 2;
	/** literal string value */
	public static final int DATA_STRUCT_LITERAL = 3;

	/** no data type */
	public static final int DATA_TYPE_NONE = -1;
	/** metadata object identified by its ID */
	public static final int DATA_TYPE_METADATA = 0;
	/** source, kept as its string */
	public static final int DATA_TYPE_SOURCE = 1;
	/** the string to convert to a syntax object */
	public static final int DATA_TYPE_SYNTAX = 2;
	/** the string to convert to a syntax query */
	public static final int DATA_TYPE_SYNTAX_QUERY = 3;
	/**
	 * a string which can have associated acceptable values
	 */
	public static final int DATA_TYPE_STRING = 4;
	/** numeric string */
	public static final int DATA_TYPE_INTEGER = 5;
	/** boolean string */
	public static final int DATA_TYPE_BOOLEAN = 6;
	/** sql data type */
	public static final int DATA_TYPE_SQL_TYPE = 7;
	/** generic object */
	public static final int DATA_TYPE_OBJECT = 8;

	/** derive the relationship type from the XML type */
	public static final int REL_TYPE_DEFAULT = -2;
	/** no relationship */
	public static final int REL_TYPE_NONE = -1;
	/** contained value */
	public static final int REL_TYPE_CONTAINED_VALUE = 0;
	/** contained object */
	public static final int REL_TYPE_CONTAINED_OBJECT = 1;
	/** reference to an object */
	public static final int REL_TYPE_OBJECT_REFERENCE = 2;
	/** container object */
	public static final int REL_TYPE_CONTAINER_OBJECT = 3;
	/** component of the ID */
	public static final int REL_TYPE_ID_COMPONENT = 4;

	// boolean attributes are always output as "True" and "False"
	public static final String BOOLEAN_TRUE = "True";
	public static final String BOOLEAN_FALSE = "False";
	/**
	 * The shared array is handed out by getAcceptableValues. Changing its entries would affect
	 * every boolean tag.
	 */
	private static final String[] BOOLEAN_VALUES =
	{BOOLEAN_TRUE, BOOLEAN_FALSE};

	private String[] m_AcceptableValues = null;
	private String m_DefaultStringValue = null;
	private boolean m_IgnoreCase = false;
	private MetadataXMLReaderFactory m_Factory = null;
	private boolean m_AllowSuppression = false;

	private static final String m_DefaultVersion = "1.0";
	private int m_PropertyXMLType = TYPE_NONE;
	private int m_PropertyDataStructureType = DATA_STRUCT_NONE;
	private int m_PropertyDataType = DATA_TYPE_NONE;
	private int m_PropertyRelType = REL_TYPE_NONE;
	private Class m_PropertyObjectClass = null;
	private Class m_PropertyKeyObjectClass = null;
	private ArrayList<XMLTag> m_ObjectTags = null;
	private XMLTagVersionInfo m_VersionInfo = null;

	/**
	 * All object tags created so far.
	 */
	private final static ArrayList<XMLTag> ALL_OBJECT_TAGS = new ArrayList<XMLTag>();
	/**
	 * Choice tags registered for linking with object tags.
	 */
	private final static ArrayList<XMLTag> ALL_CHOICE_TAGS = new ArrayList<XMLTag>();
}
