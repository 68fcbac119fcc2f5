package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmSubDimension;

/**
 * 
 * <code>LegacyXMLAttributeProjection</code>
 * <P>
 * Represents an XMLAttributeProjection instance.  The instance of this class holds the values
 * for a legacy XML AttributeProjection definition.
 *
 * 
 */
final class LegacyXMLAttributeProjection 
    extends LegacyXMLAttribute
{
    /**
     * Tags specific to a projection, checked before the inherited attribute tags.
     */
    private static final XMLTag [] LOCAL_TAGS =
    {
        LegacyXMLTags.ATTRIBUTE_REF,
        LegacyXMLTags.LEVEL_REF,
        LegacyXMLTags.HIERARCHY_REF,
    };

    /**
     * Default Constructor
     * 
     * @param provider The metadata provider.
     * 
     * @see LegacyXMLAttribute#LegacyXMLAttribute(BaseMetadataProvider)
     */
    protected LegacyXMLAttributeProjection(BaseMetadataProvider provider)
    {
        super(provider);
    }

    LegacyXMLAttribute getAttribute()
    {
        return (LegacyXMLAttribute)getPropertyObjectValue(LegacyXMLTags.ATTRIBUTE_REF);
    }

    LegacyXMLLevel getLevel()
    {
        return (LegacyXMLLevel)getPropertyObjectValue(LegacyXMLTags.LEVEL_REF);
    }

    LegacyXMLHierarchy getHierarchy()
    {
        return (LegacyXMLHierarchy)getPropertyObjectValue(LegacyXMLTags.HIERARCHY_REF);
    }

    @Override
    protected XMLTag getPropertyXMLTag(String namespaceURI, 
                                       String localName)
    {
        XMLTag tag = findXMLTag(namespaceURI,
                                localName,
                                LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(namespaceURI,
                                          localName);
        }
        return tag;
    }

    @Override
    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.ATTRIBUTE_PROJECTION_TAG;
    }

    /**
     * Attribute validation is not called through super; only the referenced attribute's validity
     * is checked here.
     */
    @Override
    protected boolean validateState(LegacyXMLConverter converter)
    {
        //  Validate the attribute property.
        converter.validateRequiredProperty(LegacyXMLTags.ATTRIBUTE_REF, 
                                           this.getAttribute(), 
                                           this);
        // If the required attribute reference is missing, getAttribute returns null and this call
        // throws.
        if (!this.getAttribute().isValid())
        {
            return false;
        }

        //  Validate the legacy AWObject.
        if (!(this.getAWObject() instanceof LegacyXMLHierarchy) &&
            !(this.getAWObject() instanceof LegacyXMLLevel) &&
            !(this.getAWObject() instanceof LegacyXMLHierarchyLevelAssociation))
        {
            //  Report that projections are only supported if contained by a hierarchy,
            //  a level or a hierarchy level association.
            converter.reportIgnoredProperty(LegacyXMLTags.ATTRIBUTE_PROJECTIONS,
                                            this.getID(),
                                            this.getAWObject(),
                                            false);
        }

        //  Validate the hierarchy and level pair.
        this.getAWObject().validateSubDimRefs(converter,
                                              this.getHierarchy(), 
                                              this.getLevel(), 
                                              this);

        // An unsupported container is reported but still validates, and convertToMdm then finds no
        // subdimension and does nothing.
        return true;
    }

    @Override
    protected void convertToMdm(LegacyXMLConverter converter)
    {
        //  Get the referred legacy attribute and its corresponding MdmBaseAttribute object.
        MdmBaseAttribute mdmBaseAttribute = this.getAttribute().getMdmBaseAttribute();

        //  Get the MdmSubDimension object.
        MdmSubDimension mdmSubDim = null;
        // The order of the instanceof checks matters only if a container matches more than one of
        // these types; the first match wins.
        if (this.getAWObject() instanceof LegacyXMLHierarchy)
        {
            mdmSubDim = ((LegacyXMLHierarchy)this.getAWObject()).getMdmHierarchy();
        }
        else if (this.getAWObject() instanceof LegacyXMLHierarchyLevelAssociation)
        {
            mdmSubDim = ((LegacyXMLHierarchyLevelAssociation)this.getAWObject()).getMdmHierarchyLevel();
        }
        else if (this.getAWObject() instanceof LegacyXMLLevel)
        {
            mdmSubDim = ((LegacyXMLLevel)this.getAWObject()).getMdmDimensionLevel();
        }

        //  Only do something if we have a subdim.
        if (null != mdmSubDim)
        {
            //  Add the attribute to the subdim.
            mdmSubDim.addAttribute(mdmBaseAttribute);
        }
    }

    @Override
    protected int getBaseConvertOrderNumber(LegacyXMLConverter converter)
    {
        if (null == this.getAttribute())
        {
            return super.getBaseConvertOrderNumber(converter);
        }
        // Converted after the referenced attribute so its MdmBaseAttribute already exists; for
        // example attribute order 5 gives 6.
        return this.getAttribute().getConvertOrderNumber(converter) + 1;
    }

}
