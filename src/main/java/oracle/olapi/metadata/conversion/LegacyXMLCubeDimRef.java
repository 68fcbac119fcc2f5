package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimensionality;

/**
 * A cube's reference to one dimension, with its sparse flag; it converts to an MdmDimensionality.
 */
final class LegacyXMLCubeDimRef extends LegacyXMLBaseObject
{
    private static final XMLTag[] LOCAL_TAGS = {
            LegacyXMLTags.SPARSE, 
            LegacyXMLTags.DIMENSION_REF
            };

    // Constructors

    /**
     * Constructor.
     * 
     * @param provider
     *            provider that is constructing the object.
     */
    protected LegacyXMLCubeDimRef(
            BaseMetadataProvider provider)
    {
        super(provider);
    }

    /**
     * The value of the Sparse property.
     * 
     * Returns whether the reference object within the associated cube
     * is sparse.
     * 
     * @return whether this dimensionality reference is sparse.
     */
    boolean getSparse()
    {
        return getPropertyBooleanValue(LegacyXMLTags.SPARSE);
    }

    /**
     * The value of the DimensionRef property.
     * 
     * Returns the referenced dimension object
     * 
     * @return the referenced dimension object
     */
    LegacyXMLDimension getDimension()
    {
        return (LegacyXMLDimension) getPropertyObjectValue(LegacyXMLTags.DIMENSION_REF);
    }

    // Package behavior

    /**
     * Returns the object within which the reference is contained.
     * 
     * @return the object within which the reference is contained.
     */
    LegacyXMLAWObject getAWObject()
    {
        return (LegacyXMLAWObject) getContainedByObject();
    }

    /**
     * Returns the cube within which the reference is contained.
     * 
     * @return the cube within which the reference is contained.
     */
    LegacyXMLCube getCube()
    {
        // Cast assumes the container is a cube; a reference held by another AW object would throw
        // here.
        return (LegacyXMLCube) getAWObject();
    }

    /**
     * Returns the dimensionality to which this object converts.
     * 
     * @return the dimensionality to which this object converts.
     */
    MdmDimensionality getMdmDimensionality()
    {
        return (MdmDimensionality) getConvertToObject();
    }

    // Protected behavior

    /**
     * Overload that attempts to find the XMLTag associated with the
     * specified namespace and localName in the local set plus the
     * inherited set.
     * 
     * @param namespace namespace associated with the tag
     * @param localName localName associated with the tag
     * 
     * @return the XMLTag that the namespace and localName should be
     * treated as or null if the information does not map to a known tag
     */
    protected XMLTag getPropertyXMLTag(
            String namespace,
            String localName)
    {
        XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);

        if (null == retval)
        {
            retval = super.getPropertyXMLTag(namespace, localName);
        }

        return retval;
    }

    /**
     * Returns the defining XMLTag for the class of object that this method 
     * is invoked on.
     * 
     * @return the CubeDimRef tag
     */
    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.CUBE_DIM_REF_TAG;
    }
    
    /**
     * Validates the state of this object.
     * 
     * @return true if the object is valid and false otherwise.
     */
    protected boolean validateState(
            LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
        {
            return false;
        }
        
        // Reports an error when the dimension is missing; reportError throws, so the isValid call
        // below never sees null.
        converter.validateRequiredProperty(LegacyXMLTags.DIMENSION_REF, getDimension(), this);
        
        // A reference to a dimension that failed validation is itself invalid.
        if (!getDimension().isValid())
        {
            return false;
        }
        
        return true;
    }

    /**
     * Converts this legacy XML object into its corresponding MDM metadata
     * object.
     */
    protected void convertToMdm(
            LegacyXMLConverter converter)
    {
        // Add the dimension to the cube
        
        MdmCube mdmCube = getCube().getMdmCube();

        // The dimension's primary MDM dimension must already exist; the convert order puts this
        // reference after its dimension.
        MdmDimensionality mdmDimensionality = mdmCube.addDimension(getDimension().getMdmPrimaryDimension());
        
        // Tag any sparse dimensions

        if (getSparse())
        {
            // Assumes the owning cube converted first and created its organization.
            mdmCube.getOrganization().addSparseDimension(mdmDimensionality);
        }

        // Record the dimensionality this object converts to

        setMdmDimensionality(mdmDimensionality);

        // Convert others
        super.convertToMdm(converter);
    }
    
    /**
     * Overload that places this reference one after its dimension.
     */
    protected int getBaseConvertOrderNumber(
            LegacyXMLConverter converter)
    {
        if (null == getDimension())
        {
            return super.getBaseConvertOrderNumber(converter);
        }
        
        // One past the dimension's order, for example dimension 3 gives 4.
        return 1 + getDimension().getConvertOrderNumber(converter);
    }

    /**
     * Sets the MdmDimensionality to which this object converts.
     */
    private void setMdmDimensionality(
            MdmDimensionality mdmObject)
    {
        setConvertToObject(mdmObject);
    }
}
