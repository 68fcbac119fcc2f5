/*
 * Describes a base attribute of a primary dimension whose settings live in the inherited property
 * store, each one read and written through its XML tag. When properties are resolved by name,
 * getPropertyXMLTag tries this class's own tags first and falls back to the superclass.
 * acceptVisitor routes to the most specific visitor method the visitor supports. The SQL data type
 * prefers an explicitly stored value and otherwise converts the older DATA_TYPE property, while
 * the ET attribute view column is built on first request and then kept.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SQLDataType;

public final class MdmBaseAttribute extends MdmSingleValuedAttribute implements MdmViewColumnOwner

{
	
    /**
     * Property tags this class resolves itself; a new property stored under a tag missing from
     * this array is not found by getPropertyXMLTag unless the superclass knows the tag.
     */
    private static final XMLTag[] LOCAL_TAGS = { MdmXMLTags.ATTRIBUTE_MODEL,
                                                 MdmXMLTags.ET_ATTRIBUTE_COLUMN_NAME,
                                                 MdmXMLTags.IS_MULTI_LINGUAL,
                                                 MdmXMLTags.POPULATE_LINEAGE,
                                                 MdmXMLTags.ATTRIBUTE_GROUP_NAME,
                                                 MdmXMLTags.SQL_DATA_TYPE,
                                                 MdmXMLTags.ALLOW_AUTO_DATATYPE_CHANGE,
                                                 MdmXMLTags.NVL_EXPRESSION };

    private MdmViewColumn m_ETAttributeColumn = null;
    /**
     * Shared by every instance and set once by getDefaultSQLDataType, so all callers receive the
     * same object.
     */
    private static SQLDataType m_DefaultDataType = null;

    
    /**
     * Called from getETAttributeColumn after an unlocked null test; repeating the test here under
     * the lock means two threads racing on the first call still build only one column, named after
     * the attribute's name at that moment.
     */
    private synchronized void createViewColumns()
    {
        
        if(null == m_ETAttributeColumn)
        {
            m_ETAttributeColumn =
                new MdmViewColumn(this, getName(), MdmXMLTags.ET_ATTRIBUTE_COLUMN_NAME);
        }
    }
    
    MdmBaseAttribute(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }
    
    MdmBaseAttribute(String name,
                     String shortDescription,
                     short designStatus,
                     BaseMetadataObject containedByObject)
    {
        // The container must be an MdmPrimaryDimension; any other BaseMetadataObject makes this
        // cast throw ClassCastException during construction.
        super(shortDescription, name,
              designStatus, (MdmPrimaryDimension)containedByObject);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.BASE_ATTRIBUTE_TAG;
    }

    
    protected XMLTag getPropertyXMLTag(String namespaceURI,
                                       String localName)
    {

        // findXMLTag yields null when the namespace and local name match none of the local tags,
        // which triggers the superclass lookup below.
        XMLTag propertyXMLTag =
            findXMLTag(namespaceURI, localName, LOCAL_TAGS);
        
        if (null == propertyXMLTag)
            propertyXMLTag =
                super.getPropertyXMLTag(namespaceURI, localName);

        return propertyXMLTag;
    }

    
    public Object acceptVisitor(MdmObjectVisitor visitor,
                                Object parameter)
    {
        // Visitors implementing Mdm11_ObjectVisitor get the base-attribute method; other visitors
        // only see this object as a generic attribute.
        if (visitor instanceof Mdm11_ObjectVisitor)
        {
            return ((Mdm11_ObjectVisitor)visitor).visitMdmBaseAttribute(this, parameter);
        }
        else
        {
            return visitor.visitMdmAttribute(this, parameter);
        }
    }

    
    public final MdmAttributeModel getAttributeModel()
    {
        return (MdmAttributeModel)getPropertyObjectValue(MdmXMLTags.ATTRIBUTE_MODEL);
    }
    
    
    public final void setAttributeModel(MdmAttributeModel model)
    {
        setPropertyObjectValue(MdmXMLTags.ATTRIBUTE_MODEL, model);
    }

    
    public final boolean isMultiLingual()
    {
        return getPropertyBooleanValue(MdmXMLTags.IS_MULTI_LINGUAL);
    }
    
    
    public final void setMultiLingual(boolean isMultiLingual)
    {
        setPropertyBooleanValue(MdmXMLTags.IS_MULTI_LINGUAL, isMultiLingual);
    }

    
    public final boolean isPopulateLineage()
    {
        return getPropertyBooleanValue(MdmXMLTags.POPULATE_LINEAGE);
    }

    
    public final void setPopulateLineage(boolean populateLineage)
    {
        setPropertyBooleanValue(MdmXMLTags.POPULATE_LINEAGE, populateLineage);
    }

    
    public final String getAttributeGroupName()
    {
        return getPropertyStringValue(MdmXMLTags.ATTRIBUTE_GROUP_NAME);
    }

    
    public final void setAttributeGroupName(String name)
    {
        setPropertyStringValue(MdmXMLTags.ATTRIBUTE_GROUP_NAME, name);
    }

    
    public static final synchronized SQLDataType getDefaultSQLDataType()
    {

        // Built on the first call from the text VARCHAR2(256) and cached; because the static
        // method is synchronized, concurrent first calls do not create separate instances.
        if (null == m_DefaultDataType)
            m_DefaultDataType = SQLDataType.getSQLDataType("VARCHAR2(256)");
        return m_DefaultDataType;
    }

    
    public final SQLDataType getSQLDataType()
    {

        SQLDataType sqlDataType =
            (SQLDataType)getPropertyObjectValue(MdmXMLTags.SQL_DATA_TYPE);

        // A stored SQL data type always wins; only when it is absent is the older DATA_TYPE
        // property converted, so setting a SQL type hides any old-style type.
        if (null != sqlDataType)
            return sqlDataType;

        return
            convertOldDataTypeToSQLDataType((MetadataObject)getPropertyObjectValue(MdmXMLTags.DATA_TYPE));
    }

    
    public final void setSQLDataType(SQLDataType sqlDataType)
    {
        setPropertyObjectValue(MdmXMLTags.SQL_DATA_TYPE, sqlDataType);
    }
    
    
    public final boolean allowAutoDataTypeChange()
    {
        return getPropertyBooleanValue(MdmXMLTags.ALLOW_AUTO_DATATYPE_CHANGE);
    }

    
    public final void setAllowAutoDataTypeChange(boolean allow)
    {
        setPropertyBooleanValue(MdmXMLTags.ALLOW_AUTO_DATATYPE_CHANGE, allow);
    }

    
    public final MdmViewColumn getETAttributeColumn()
    {
        if (null == m_ETAttributeColumn)
            createViewColumns();

        return m_ETAttributeColumn;
    }

    
    public final Expression getNVLExpression()
    {

        return (Expression) getPropertyObjectValue(MdmXMLTags.NVL_EXPRESSION);
    }

    
    public final void setNVLExpression(Expression exp)
    {

        setPropertyObjectValue(MdmXMLTags.NVL_EXPRESSION, exp);
    }
    
}
