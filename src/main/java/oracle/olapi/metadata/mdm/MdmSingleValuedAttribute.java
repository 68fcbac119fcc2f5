package oracle.olapi.metadata.mdm;

/**
 * An MdmSingleValuedAttribute represents an attribute which is single
 * valued for the parent's dimension members.
 */
public abstract class MdmSingleValuedAttribute extends MdmAttribute
{
    
//////////////////////////////////////////////////////
////////// MdmSingleValuedAttribute CONSTRUCTION ///////
//////////////////////////////////////////////////////
    MdmSingleValuedAttribute(MdmMetadataProvider mp)
    {
        super(mp);
    }
    	
    	
    /**
     * Creates an attribute with the given id, local name and etag within the given dimension.
     */
    MdmSingleValuedAttribute(String id, String localName, short etag, MdmPrimaryDimension outerDimension)
	{
        // The attribute is created inside the given dimension, which becomes its containing
        // object.
        super(id, localName, etag, outerDimension);
   	}

    
}
