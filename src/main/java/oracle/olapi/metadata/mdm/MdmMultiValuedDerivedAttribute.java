/*
 * A multi-valued attribute that keeps a Query in its ATTRIBUTE_QUERY property, is written under
 * its own XML tag and always reports VARCHAR2 as its SQL type. Tag lookup tries the local query
 * tag before the superclass chain. Visitors implementing the 11.2 interface get a dedicated
 * callback, while other visitors treat it as a plain attribute.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SQLDataType;

public final class MdmMultiValuedDerivedAttribute extends MdmMultiValuedAttribute
{
    private static final XMLTag[] LOCAL_TAGS = new XMLTag [] {
                MdmXMLTags.ATTRIBUTE_QUERY
    };
	MdmMultiValuedDerivedAttribute(MdmMetadataProvider mdp)
	{
	    super(mdp);
	}
    MdmMultiValuedDerivedAttribute(String id, String name, short extra,
            MdmPrimaryDimension parent)
    {
        super(id, name, extra,parent);
    }
    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.MV_DERIVED_ATTRIBUTE_TAG;
    }
    protected XMLTag getPropertyXMLTag(String namespace_uri,
                                        String node_name)
    {
        // Local tags win; only a name not found here falls through to the attribute's own tag
        // resolution.
        XMLTag tag = findXMLTag(namespace_uri, node_name, LOCAL_TAGS);
        if (null == tag)
            tag = super.getPropertyXMLTag(namespace_uri, node_name);
        return tag;
    }
    public final Query getAttributeQuery()
    {
        return (Query)getPropertyObjectValue(MdmXMLTags.ATTRIBUTE_QUERY);
    }
    public final void setAttributeQuery(Query value)
    {
        setPropertyObjectValue(MdmXMLTags.ATTRIBUTE_QUERY, value);
    }
	@Override
	public final SQLDataType getSQLDataType()
	{
		// Fixed regardless of what the stored query returns.
		return DataType.VARCHAR2.toSQLDataType();
	}

    public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
    {
        if (visitor instanceof Mdm11_2_ObjectVisitor)
        {
            return ((Mdm11_2_ObjectVisitor)visitor).visitMdmMultiValuedDerivedAttribute(this, context);
        }
        else
        {
            return visitor.visitMdmAttribute(this, context);
        }        
    }
}
