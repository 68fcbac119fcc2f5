package oracle.olapi.metadata.mapping;

import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDescription;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.FromClause;
import oracle.olapi.syntax.Query;

import org.xml.sax.SAXException;

/**
 * The DimensionMap is the parent class for Maps which contain one or more AttributeMaps.
 * 
 *@see HierarchyLevelMap
 *@see MemberListMap
 *@see AttributeMap
 * 
 */
public abstract class DimensionMap extends ObjectMap
{
    /**
     * Property tags this class owns; getPropertyXMLTag checks these before deferring to ObjectMap,
     * so a tag listed here takes precedence over one of the same name in a superclass.
     */
    private static final XMLTag[] LOCAL_TAGS = {MappingXMLTags.QUERY,
                                                MappingXMLTags.KEY_EXPRESSION,
                                                MappingXMLTags.ATTRIBUTE_MAPS,
                                                MappingXMLTags.WHERE_CLAUSE,
                                                MappingXMLTags.FROM_CLAUSE};
    /**
     * FACTORY constructor
     *
     *@param provider
     */
    DimensionMap(MdmMetadataProvider provider)
    {
        // Used by the XML reader factory, which locates this constructor by its single
        // MdmMetadataProvider parameter through reflection; changing its signature breaks XML
        // loading of every subclass.
        super(provider);
    }


    /**
     * Construct a new DimensionMap.  This constructor is typically used when creating
     *  objects which are contained by a Dimension.
     *
     *@param id This is the ID for this Metadata Object
     *@param containerID
     *@param parent the Dimension which contains this DimensionMap
     */
    public DimensionMap(String id, short containerID, MdmDimension parent)
    {
        // The provider is taken from the containing dimension, so parent must not be null.
        super(parent.getBaseMetadataProvider(), id, containerID, parent);
    }


    /**
     * Gets the Tag for the provided property
     *
     *@param pName is the internal name of the property
     *@param pNameSpace is the internal namespace of the property
     *@return the tag associated with the property
     */
    protected XMLTag getPropertyXMLTag(String pName, String pNameSpace)
    {
        // see if we own the tag
        XMLTag temp = findXMLTag(pName, pNameSpace, LOCAL_TAGS);

        // if we don't own it check our parent's
        if (null == temp)
        {
            // Not found locally, so fall back to the superclass chain; null here means no class in
            // the chain owns the property.
            temp = super.getPropertyXMLTag(pName, pNameSpace);
        }

        // return the tag
        return temp;
    }


    /**
     * Set the key expression.
     *
     *@param pValue This is the key expression for this DimensionMap
     */
    public void setKeyExpression(Expression pValue)
    {
        setPropertyObjectValue(MappingXMLTags.KEY_EXPRESSION, pValue);
    }


    /**
     * Return the key expression.
     *
     *@return the key expression for this Dimension Map
     */
    public Expression getKeyExpression()
    {
        return (Expression) this.getPropertyObjectValue(MappingXMLTags.KEY_EXPRESSION);
    }


    /**
     * Set the Dimension which contains this DimensionMap.
     *
     *@param pDim
     */
    public void setDimension(MdmDimension pDim)
    {
        setContainedByObject(pDim);
    }


    /**
     * Get the Dimension which contains this DimensionMap.
     *
     *@return the Dimension which contains this DimensionMap
     */
    public MdmDimension getDimension()
    {
        return (MdmDimension) getContainedByObject();
    }

    /**
     * Set the WHERE_CLAUSE used by queries to get the complete Dimension.
     *
     *@param pCond
     */
    public void setWhereClause(Condition pCond)
    {
        setPropertyObjectValue(MappingXMLTags.WHERE_CLAUSE, pCond);
    }


    /**
     * Gets the WHERE_CLAUSE used to get complete Dimension data.
     *
     *@return the WHERE_CLAUSE used to access the complete Dimension
     */
    public Condition getWhereClause()
    {
        return (Condition) getPropertyObjectValue(MappingXMLTags.WHERE_CLAUSE);
    }


	/**
	 * Set the FROM_CLAUSE used by queries to get the complete Dimension.
	 *
	 * @param pFromClause
	 */	
    public void setFromClause(FromClause pFromClause)
	{
		setPropertyObjectValue(MappingXMLTags.FROM_CLAUSE, pFromClause);
	}
	
	
	/**
	 * Gets the FROM_CLAUSE used to get complete Dimension data.
	 *
	 * @return the FROM_CLAUSE used to access the complete Dimension
	 */	
    public FromClause getFromClause()
	{
		return(FromClause)getPropertyObjectValue(MappingXMLTags.FROM_CLAUSE);
	}


	/**
	 * Set the Query used by queries to get the complete Dimension.
	 *
	 * @param pValue
	 */	
    public void setQuery(Query pValue)
	{
		setPropertyObjectValue(MappingXMLTags.QUERY, pValue);
	}
	
	
	/**
	 * Gets the Query used to get complete Dimension data.
	 *
	 * @return the Query used to access the complete Dimension
	 */	
    public Query getQuery()
	{
		return(Query)this.getPropertyObjectValue(MappingXMLTags.QUERY);
	}
	

    /**
     * Add a AttributeMap to this DimensionMap
     *
     *@param pRel
     */
    public void addAttributeMap(AttributeMap pRel)
    {
        addToListProperty(MappingXMLTags.ATTRIBUTE_MAPS, pRel);
    }


    /**
     * Remove an AttributeMap from this Dimension
     *
     *@param pRel
     */
    public void removeAttributeMap(AttributeMap pRel)
    {
        removeFromListProperty(MappingXMLTags.ATTRIBUTE_MAPS, pRel);
    }


    /**
     * Get a List of AttributeMaps for this DimensionMap
     *
     *@return a list of all of the attributes within this Dimension
     */
    public List getAttributeMaps()
    {
        return getPropertyListValues(MappingXMLTags.ATTRIBUTE_MAPS);
    }

    /**
      * Searches existing AttributeMaps for the languageless AttributeMap.  If one
      *  doesn't exist, an AttributeMap will be created/added to the provider..
      *
      *@param attribute  Attribute associated with the Language we are looking for
      */
    public AttributeMap findOrCreateAttributeMap(MdmBaseAttribute attribute)
    {
        return findOrCreateAttributeMap(attribute, null);
    }


    /**
      * Searches existing AttributeMaps for the AttributeMap associated with the passed
      *  attribute/language.  If one doesn't exist, an AttributeMap will be created/added
      *  to the provider..
      *
      *@param attribute  Attribute associated with the Language we are looking for
      *@param language used in combination with the Attribute to find/create an AttributeMap
      */
    public AttributeMap findOrCreateAttributeMap(MdmBaseAttribute attribute, String language)
    {
        // The session's default language, used to stand in for a missing language on multilingual
        // attributes both in the request and on existing maps.
        String dbLang = ((MdmMetadataProvider)getBaseMetadataProvider()).getDataProvider().getCurrentSession().getDefaultLanguage(false);
        //  Check to see if the Attribute is Multilingual.
        boolean isLangDefault = attribute.isMultiLingual() && (null == language || 0 == language.length());
        // A multilingual attribute asked for with a null or empty language is treated as asking
        // for the database default language.
        if (isLangDefault)
        {
            language = dbLang;
        }
        // The lookup and any new map use the stripped form; for a non-multilingual attribute with
        // no language this stays null or empty, which matches maps without a language.
        String origLang = MdmDescription.stripLanguage(language);
        AttributeMap retVal = null;
        Iterator iter = getAttributeMaps().iterator();
        while (iter.hasNext())
        {
            AttributeMap attrMap = (AttributeMap)iter.next();
            // Attributes are compared by identity, not equals, so the same attribute object must
            // be passed that the map holds.
            if (attrMap.getAttribute() == attribute)
            {
                // if we have a language on the attribute, use that and not the
                //  database
                String attrLang = attrMap.getLanguage();
                // Reset for each candidate, since the flag now records whether this map's language
                // was defaulted rather than the request's.
                isLangDefault = false;
                // An existing multilingual map with no language of its own is treated as holding
                // the database default, so a default-language request finds it instead of creating
                // a duplicate.
                if (attribute.isMultiLingual() && (null == attrLang || 0 == attrLang.length()))
                {
                    attrLang = dbLang;
                    isLangDefault = true;
                }

                // Okay, the Attribute matched, then check the language.  If
                //  they're both null, then they match.  If they're both not null (and
                //  either are not zero-length), then check them.  A matching map
                //  without a language of its own gets the language stored on it.
                if (((null == origLang || 0 == origLang.length()) && (null == attrLang || 0 == attrLang.length()))
                    || (null != origLang && origLang.equals(attrLang)))
                {
                    if (isLangDefault)
                    {
                        // Fixes the defaulted language onto the map, so later lookups see it as an
                        // explicit language and it is persisted.
                        attrMap.setLanguage(origLang);
                    }
                    retVal = attrMap;
                    break;
                }
            }
        }

        // Nothing matched outside the lock; creation is serialized on the metadata provider so
        // that two threads cannot both create a map or pick the same generated ID.
        if (null == retVal)
        {
            // To ensure the ID's generated by the factory are unique.  We have to block
            //  on the MetadataProvider for this one.
            synchronized (getDimension().getMetadataProvider())
            {
                // Searched again under the lock because another thread may have added the map
                // since the first, unlocked pass. This pass compares languages directly and does
                // no defaulting.
                iter = getAttributeMaps().iterator();
                while (iter.hasNext())
                {
                    AttributeMap attrMap = (AttributeMap)iter.next();
                    if (attrMap.getAttribute() == attribute && (null == origLang && (null == attrMap.getLanguage() || 0 == attrMap.getLanguage().length()) || (null != origLang && origLang.equals(attrMap.getLanguage()))))
                    {
                        return attrMap;
                    }
                }

                // At this point, we have to create a new one. The name is the
                //  attribute's name, with _LANGUAGE appended when there is a language.
                String mapName = attribute.getName();
                // An empty language is not null and still appends "_", giving a name ending in an
                // underscore.
                if (null != origLang)
                {
                    mapName += ("_" + origLang);
                }

                // ID length can only be 30 characters long.
                if (mapName.length() > 30)
                {
                    // Truncated to 30 characters; two long attribute names with the same first 30
                    // characters therefore produce the same name and go through the collision path
                    // below.
                    mapName = mapName.substring(0, 30);
                }

                String newID = generateID(new String[] {getInternalID(),
                                                        mapName});
                MdmMetadataProvider prov = (MdmMetadataProvider) getDimension().getMetadataProvider();
                // An object with this ID already exists in the provider, so a numeric suffix is
                // tried.
                MetadataObject existing = prov.fetchMetadataObject(newID);
                if (null != existing)
                {
                    // Can't let the length of the ID exceed 30 characters... So we trim the length of the mapName
                    if (mapName.length() > 26)
                    {
                        // Cut to 26 to leave room for the counter; for example a 30 character name
                        // becomes 26 plus "3", 27 characters. Longer counters still fit up to four
                        // digits.
                        mapName = mapName.substring(0, 26);
                    }

                    // try appending a counter, starting at the number of existing AttributeMaps
                    int attrCount = getAttributeMaps().size();
                    String tempMapName = null;
                    while (null != existing)
                    {
                        tempMapName = mapName + (attrCount++);
                        newID = generateID(new String[] {getInternalID(),
                                                        tempMapName});
                        existing = prov.fetchMetadataObject(newID);
                    }

                    // use the first free one we found
                    mapName = tempMapName;
                }

                // The new map is created as a child of this DimensionMap, with container ID 0.
                retVal = new AttributeMap(mapName, (short) 0, this);
                retVal.setAttribute(attribute);

                // Stored as origLang, so a default-language request on a multilingual attribute
                // yields a map with an explicit language.
                retVal.setLanguage(origLang);

                // Added while still holding the lock, so the second search of any waiting thread
                // sees it.
                addAttributeMap(retVal);
            }
        }
        return retVal;
    }


    /**
     * Always true for map classes; their name is the fixed value from ObjectMap rather than a
     * user-supplied one.
     */
    public final static boolean classHasPrivateName()
    {
        return true;
    }

    /**
     * Generates an ID for a new DimensionMap
     *
     *@param pParentThis
     *@param pContainingTag
     *@param pLocalName
     *@param pContainerName
     *@param pNamespace
     *@param pMDR
     *@return the generated ID
     */
    public static String generateIDFromXML(BaseMetadataObject pParentThis,
                                           XMLTag pContainingTag,
                                           String pLocalName,
                                           String pContainerName,
                                           String pNamespace,
                                           MetadataXMLReader pMDR) throws SAXException
    {
        // The local name from the XML is ignored and FIXED_NAME is used instead, matching getName,
        // so IDs generated while reading agree with the map's name.
        return ObjectMap.generateIDFromXML(pParentThis, pContainingTag, ObjectMap.FIXED_NAME, pContainerName, pNamespace, pMDR);
    }
}
