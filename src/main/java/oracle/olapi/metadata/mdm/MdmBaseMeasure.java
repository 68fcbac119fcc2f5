/*
 * Describes a cube measure that adds a consistent-solve specification, a SQL data type and an auto
 * data-type-change flag to the inherited measure properties, each stored in the property store
 * under its XML tag. Property names resolve against these local tags before the superclass's.
 * Visitor dispatch falls back to the generic measure method for visitors that do not implement
 * Mdm11_ObjectVisitor.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.SQLDataType;

public class MdmBaseMeasure extends MdmMeasure

{
	
    /**
     * Only these three tags are resolved here; every other property name goes to the superclass
     * lookup.
     */
    private static final XMLTag[] LOCAL_TAGS = { MdmXMLTags.CONSISTENT_SOLVE,
                                                 MdmXMLTags.SQL_DATA_TYPE,
                                                 MdmXMLTags.ALLOW_AUTO_DATATYPE_CHANGE };
    
    MdmBaseMeasure(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    
    MdmBaseMeasure(String name,
                   short designStatus,
                   MdmCube cube)
    {
        super(name, designStatus, cube);
    }
    
    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.BASE_MEASURE_TAG;
    }

    
    protected XMLTag getPropertyXMLTag(String namespaceURI,
                                       String localName)
    {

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
        // Visitors without visitMdmBaseMeasure treat this object as a plain measure.
        if (visitor instanceof Mdm11_ObjectVisitor)
        {
            return ((Mdm11_ObjectVisitor)visitor).visitMdmBaseMeasure(this, parameter);
        }
        else
        {
            return visitor.visitMdmMeasure(this, parameter);
        }
    }

    
    public final ConsistentSolveSpecification getConsistentSolveSpecification()
    {
        return (ConsistentSolveSpecification)getPropertyObjectValue(MdmXMLTags.CONSISTENT_SOLVE);
    }
    
    
    public final void setConsistentSolveSpecification(ConsistentSolveSpecification spec)
    {
        setPropertyObjectValue(MdmXMLTags.CONSISTENT_SOLVE, spec);
    }

    
    public final SQLDataType getSQLDataType()
    {

        SQLDataType sqlDataType =
            (SQLDataType)getPropertyObjectValue(MdmXMLTags.SQL_DATA_TYPE);

        // Returns the stored SQL data type if set; otherwise the old DATA_TYPE property is
        // converted, so a measure stored with only the older type still reports a SQL type.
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

}
