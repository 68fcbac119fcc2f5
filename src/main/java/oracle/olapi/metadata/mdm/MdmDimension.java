package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.syntax.OrderByClause;
import oracle.olapi.syntax.parser.Identifier;

/**
 * Base for primary dimensions, subdimensions and hierarchy levels; it holds cardinality, plural
 * descriptions and custom order.
 */
public abstract class MdmDimension extends MdmSource {
	//	local tags
	private static final XMLTag[] LOCAL_TAGS = {
		MdmXMLTags.DIMENSION_CARDINALITY,
		MdmXMLTags.PLURAL_DESCRIPTION, 
		MdmXMLTags.SHORT_PLURAL_DESCRIPTION,
        MdmXMLTags.SHORT_VALUE_DESC,
        MdmXMLTags.VALUE_DESC,
        MdmXMLTags.CUSTOM_ORDER
	};

    public MdmDimension(String publicID,
            String name,
            short persistenceType,
            BaseMetadataProvider metadataProvider,
            BaseMetadataObject parentObject) {
        super(publicID,
                name,
                persistenceType,
                metadataProvider,
                parentObject);
	}

	MdmDimension(MdmMetadataProvider mp) {
        super(mp);
    }

    /**
     * Non-attribute entries are skipped; a null attribute list leaves columnList unchanged.
     */
    final void populateAttributeColumnList(List<MdmQueryColumn> columnList) {
        List attrs = getAttributes();
        if (null == attrs) {
            return;
        }

        for (Object attr: attrs) {
            if (!(attr instanceof MdmBaseAttribute)) {
                continue;
            }

            MdmBaseAttribute attribute = (MdmBaseAttribute) attr;
            columnList.add(attribute.getETAttributeColumn());
        }
    }
	
	/**
	 *  Retrieve the top most enclosing dimension object in a potential
	 *	hierarchy of dimensions and/or subdimensions.
	 */
	public abstract MdmDimension getEnclosingDimension( );
	
	/**
	 *  Adds a single attribute to an attribute table.
	 */
	abstract void addAttribute( MdmAttribute attribute );
		
	/**
	 *  Gets an attribute column out of the underlying table.
	 */
	final MdmQueryColumn getAttributeColumn( String attrName )
	{
		List			attrs = getAttributes( );
		if (null==attrs)
			return (null);
		for (Object attr : attrs) {
			if (!(attr instanceof MdmBaseAttribute)) {
				continue;
			}
			MdmBaseAttribute	attribute = (MdmBaseAttribute) attr;
			// Matching is on the ET column name and is case-sensitive; the first match wins and
			// null means no match.
			if (attribute.getETAttributeColumn().getName().equals(attrName))
				return (attribute.getETAttributeColumn());
		}
		return ( null );
	}

    /**
     * Check-lock-recheck: the first unlocked lookup avoids taking the lock when the map already
     * exists.
     */
    protected MemberListMap findOrCreateMemberListMap(String longID) {
        MemberListMap	retval = null;
        MetadataObject temp = getMetadataProvider().fetchMetadataObject(
                longID);

        if (null == temp) {
            // acquire a lock
            // now look again in case another thread created the object while
            // we were looking
            synchronized (getMetadataProvider()) {
                temp = getMetadataProvider().fetchMetadataObject(longID);
                if (null == temp) {
                    // The cast assumes this dimension implements MdmMemberListMapOwner; a
                    // dimension that does not would throw ClassCastException.
                    retval = new MemberListMap(longID,
                            (short) 0,
                            (MdmMemberListMapOwner) this);
                    ((MdmMemberListMapOwner) this).setMemberListMap(retval);
                    return (retval);
                }
            }
        }

        if (temp instanceof MemberListMap) {
            retval = (MemberListMap) temp;
            ((MdmMemberListMapOwner) this).setMemberListMap(retval);
        } else if (null != temp) {
            // The ID is already taken by an object that is not a member list map, which is a
            // conflict and not a reuse.
            throw new DuplicateMetadataIDException(temp.getID());
        }
        return (retval);
    }
	
	/**
	 *  Retrieve the collection of attributes associated with this object.
	 */
	public abstract List getAttributes( );
	
	/**
	 *  Returns the MdmPrimaryDimension object that is the primary dimension controlling
	 *	this dimension or SubDim.
	 */
	public final MdmPrimaryDimension getPrimaryDimension( )
	{
		// Visibility 0 is passed as the default for this overload.
		return ( getPrimaryDimension( (short) 0 ) );
	}

	/**
	 *  Returns the MdmPrimaryDimension object that is the primary dimension controlling
	 *	this dimension or SubDim.
	 */
	public abstract MdmPrimaryDimension getPrimaryDimension( short visibility );
	
    /**
     * Accessor for the plural description property.
     *
     * @throws MetadataNotFoundException if the metadata object cannot be found
     */
    public String getPluralDescription() throws MetadataNotFoundException {
        if (isServerVersionLaterThan(new int[]{11,0,0,0}) && getMetadataProvider().getDataProvider().read11gMetadata()) {
            return (String) getDescription(MdmDescriptionType.getPluralNameDescriptionType());
        } else {
            return (String) getPropertyStringValue( MdmXMLTags.PLURAL_DESCRIPTION );
        }
	}

    /**
     * Accessor for the short plural description property.
     *
     * @throws MetadataNotFoundException if the metadata object cannot be found
     */
    public String getShortPluralDescription() throws MetadataNotFoundException {
        if (isServerVersionLaterThan(new int[]{11,0,0,0}) && getMetadataProvider().getDataProvider().read11gMetadata()) {
            return (String) getDescription(MdmDescriptionType.getShortPluralNameDescriptionType());
        } else {
            return ( (String) getPropertyStringValue( MdmXMLTags.SHORT_PLURAL_DESCRIPTION ) );
        }
	}

    /**
     * Accessor for the Cardinality property.
     * 
     * @throws MetadataNotFoundException
     *             if the metadata object cannot be found
     */
    public int getCardinality() throws MetadataNotFoundException {
        // Returns -1 when no cardinality has been set.
        return getPropertyIntegerValue(MdmXMLTags.DIMENSION_CARDINALITY, -1);
	}
	
    @Override
    protected XMLTag getPropertyXMLTag(String classTag, String attributeName)
	{
		XMLTag	retval = findXMLTag(classTag, attributeName, LOCAL_TAGS);
		if (null==retval)
			retval = super.getPropertyXMLTag(classTag,attributeName);
		return retval;
	}
	
	/**
	 *  Sets the plural descriptive string.
	 */
    public void setPluralDescription(String aValue) {
        if (isServerVersionLaterThan(new int[]{11,0,0,0}) && getMetadataProvider().getDataProvider().read11gMetadata()) {
            setDescription(MdmDescriptionType.getPluralNameDescriptionType(),
                    aValue);
        } else {
            setPropertyStringValue( MdmXMLTags.PLURAL_DESCRIPTION, aValue );
        }
	}
	
	/**
	 *  Sets the short plural descriptive string.
	 */
    public void setShortPluralDescription(String aValue) {
        if (isServerVersionLaterThan(new int[]{11,0,0,0}) && getMetadataProvider().getDataProvider().read11gMetadata()) {
            setDescription(MdmDescriptionType.getShortPluralNameDescriptionType(),
                    aValue);
        } else {
            setPropertyStringValue( MdmXMLTags.SHORT_PLURAL_DESCRIPTION, aValue );
        }
	}
	
	/**
	 *  Sets the Cardinality property.
	 */
	public void setCardinality( int aValue )
	{
		setPropertyIntegerValue( MdmXMLTags.DIMENSION_CARDINALITY, aValue );
	}	

	/**
	 * Remove an attribute from an attribute table.
	 */
	public abstract void removeAttribute( MdmAttribute attr );
	
    /**
     * Returns the custom order by clause of this dimension.
     *
     */
	public final OrderByClause getCustomOrder( )
	{
		return ( (OrderByClause)( getPropertyObjectValue( MdmXMLTags.CUSTOM_ORDER ) ) );
	}
	
	/**
	 *  (re)Set the object containing the custom order by clause.
	 */
	public final void setCustomOrder( OrderByClause aValue )
	{
		setPropertyObjectValue( MdmXMLTags.CUSTOM_ORDER, aValue );
	}
	
	/**
	 *  Accessor for the ContainedByPropertyTag
	 */
	public static XMLTag classGetContainedByPropertyTag( )
	{
		return ( MdmXMLTags.CONTAINER_PRIMARY_DIM );
	}
	
	/**
	 *  Returns the dimension subclass matching the number of components in the identifier.
	 */
	public static Class getSubClassForID(Identifier id) {
		Class		subclass = null;
		
		// The number of identifier parts selects the class: 2 gives a primary dimension, 3 a
		// subdimension and 4 a hierarchy level; any other count returns null.
		switch (id.getNumComponents(false))
		{
		case 2:
			subclass = MdmPrimaryDimension.class;
			break;
		case 3:
			subclass = MdmSubDimension.class;
			break;
		case 4:
			subclass = MdmHierarchyLevel.class;
			break;
		}
		return ( subclass );
	}
}
