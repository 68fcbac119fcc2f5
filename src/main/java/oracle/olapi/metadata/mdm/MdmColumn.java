/*
 * Describes a table column whose one local property is its SQL data type. getType converts that
 * SQL type into the older type object, and getTable reads the containing object as an MdmTable.
 * Visitors that do not implement Mdm11_ObjectVisitor get null from acceptVisitor rather than a
 * fallback method.
 */
package oracle.olapi.metadata.mdm;

import java.util.Set;

import oracle.olapi.ArraySet;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.SQLDataType;

public class MdmColumn extends MdmSource implements MdmQueryColumn

{
	
   private static final XMLTag[] LOCAL_TAGS =
        { MdmXMLTags.SQL_DATA_TYPE };

    MdmColumn(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    
    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.COLUMN_TAG;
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
        if (visitor instanceof Mdm11_ObjectVisitor)
        {
            return ((Mdm11_ObjectVisitor)visitor).visitMdmColumn(this, parameter);
        }
        else
        {
            return null;
        }
    }

    
    protected final Set getInputDefinitions()
    {

        // Returns a new empty set on every call, because a column has no input definitions; each
        // caller receives its own set.
        return new ArraySet();
    }

    
    protected final SourceDefinition getTypeDefinition()
    {

        // The definition is reached through the data type's source, so getDataType must return a
        // non-null type here or a NullPointerException follows.
        return getDataType().getSource().getDefinition();
    }

    
    public final MdmTable getTable()
    {

        // The container must be an MdmTable; otherwise the cast throws ClassCastException.
        return (MdmTable) getContainedByObject();
    }

    
    public final SQLDataType getSQLDataType()
    {

        return
            (SQLDataType)getPropertyObjectValue(MdmXMLTags.SQL_DATA_TYPE);
    }
    
    
    public final BaseMetadataObject getColumnObject()
    {

        // Under MdmQueryColumn, the column serves as its own column object.
        return this;
    }

    
    public final void setSQLDataType(SQLDataType sqlDataType)
    {

        setPropertyObjectValue(MdmXMLTags.SQL_DATA_TYPE, sqlDataType);
    }

    
    public final MetadataObject getType()
    {
        return convertSQLDataTypeToOldDataType(getSQLDataType(),
                                                     false);
    }
    
}
