/*
 * Holds one custom member of a primary dimension: it is contained by that dimension, gets its ID
 * from the dimension and its own name, and stores a member expression property. Property tags are
 * looked up among the local member-expression tag first, then in the superclass.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Expression;

import org.xml.sax.SAXException;

public class MdmCustomMember extends MdmObject {
	private static final XMLTag LOCAL_TAGS[] = 
		new XMLTag[] {MdmXMLTags.MEMBER_EXPRESSION};
	
	public MdmCustomMember(MdmMetadataProvider provider)
	{
		super(provider);
	}
	
	MdmCustomMember(String name, short status, MdmPrimaryDimension dim)
	{
		// The dimension is both the ID base and the container, which is what getPrimaryDimension
		// later returns; a null dimension fails on the first call.
		super( dim.getBaseMetadataProvider(), name, 
				generateID(dim, name), status, dim );		
	}
	
	protected XMLTag getXMLTag()
	{		
		return MdmXMLTags.CUSTOM_MEMBER_TAG;
	}
	
	protected XMLTag getPropertyXMLTag(String namespace, String tag)
	{
			XMLTag xmlTag = (XMLTag)findXMLTag(namespace, tag, LOCAL_TAGS);
			return ( xmlTag == null ? super.getPropertyXMLTag(namespace, tag) : xmlTag );
	}
	
	public static String generateIDFromXML(BaseMetadataObject containedByObj,
	        XMLTag containedByProp, String namespace, String localName,
	        String qname, MetadataXMLReader reader) throws SAXException
	{
		// When read from XML, the ID is generated against the container's top-level object for the
		// reader's persistence type rather than the immediate container.
		containedByObj = containedByObj.getTopLevelObject(reader.getPersistenceType());
		return MdmObject.generateIDFromXML(containedByObj, containedByProp, namespace, localName, qname, reader);
		
	}
	
	public final MdmPrimaryDimension getPrimaryDimension()
	{
		return (MdmPrimaryDimension)getContainedByObject();
	}

	public Object acceptVisitor(MdmObjectVisitor visitor, Object param) 
	{
		
		//Handle visits for Mdm visitors of different versions.
		if(visitor instanceof Mdm11_ObjectVisitor){
			// Only visitors that implement Mdm11_ObjectVisitor get a callback; any other visitor
			// gets null.
			return ((Mdm11_ObjectVisitor)visitor).visitMdmCustomMember(this, param);
		}
		
		return null;
	}
    
    
    public final Expression getMemberExpression()
    {
    	return (Expression)getPropertyObjectValue(MdmXMLTags.MEMBER_EXPRESSION);
    }
    
    public final void setMemberExpression(Expression expr)
    {
    	setPropertyObjectValue(MdmXMLTags.MEMBER_EXPRESSION, expr);
    }
}
