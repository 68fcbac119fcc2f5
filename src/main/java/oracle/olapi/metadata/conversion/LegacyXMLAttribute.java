package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmTimeDimension;

/**
 * 
 * <code>LegacyXMLAttribute</code>
 * <P>
 * Represents an XMLAttribute instance.  The instance of this class holds the values
 * for a legacy XML Attribute definition.
 *
 * 
 */
class LegacyXMLAttribute 
    extends LegacyXMLBaseObject
{
    /**
     * Property tags recognised directly on an attribute element; names not found here fall through
     * to the base object tags in getPropertyXMLTag.
     */
    private static final XMLTag [] LOCAL_TAGS =
    {
        LegacyXMLTags.ATTR_DATA_TYPE,
        LegacyXMLTags.CLASSIFICATION,
        LegacyXMLTags.INSTALL_AS_RELATION,
        LegacyXMLTags.IS_DEFAULT_ORDER,
        LegacyXMLTags.IS_MULTI_LINGUAL,
        LegacyXMLTags.DIMENSION_DOMAIN_REF,
    };
     
    /**
     * Default Constructor
     * 
     * @param provider The metadata provider.
     * 
     * @see LegacyXMLBaseObject#LegacyXMLBaseObject(BaseMetadataProvider)
     */
    protected LegacyXMLAttribute(BaseMetadataProvider provider)
    {
        super(provider);
    }

    /**
     * The install-as-relation flag decides whether convertToMdm asks for an attribute index on the
     * dimension organization.
     */
    final boolean getInstallAsRelation()
    {
        return getPropertyBooleanValue(LegacyXMLTags.INSTALL_AS_RELATION);
    }

    final boolean getIsDefaultOrder()
    {
        return getPropertyBooleanValue(LegacyXMLTags.IS_DEFAULT_ORDER);
    }

    final boolean getIsMultiLingual()
    {
        return getPropertyBooleanValue(LegacyXMLTags.IS_MULTI_LINGUAL);
    }

    final String getDataType()
    {
        return getPropertyStringValue(LegacyXMLTags.ATTR_DATA_TYPE);
    }

    final String getClassification()
    {
        return getPropertyStringValue(LegacyXMLTags.CLASSIFICATION);
    }

    final LegacyXMLDimension getDimensionDomain()
    {
        // The cast assumes the domain reference resolves to a legacy dimension; any other
        // referenced type fails with a ClassCastException here.
        return (LegacyXMLDimension)getPropertyObjectValue(LegacyXMLTags.DIMENSION_DOMAIN_REF);
    }

    final LegacyXMLAWObject getAWObject()
    {
        return (LegacyXMLAWObject)getContainedByObject();
    }

    /**
     * Gets the dimension that contains this attribute.
     *
     * @return The associated dimension.
     */
    final LegacyXMLDimension getDimension()
    {
        // This cast fails for an attribute whose container is not a dimension, so callers that
        // reach it after validateState depend on the container being a LegacyXMLDimension.
        return (LegacyXMLDimension)getAWObject();
    }

    /**
     * Gets the MdmBaseAttribute object associated with this attribute.
     * 
     * @return The associated MdmBaseAttribute.
     */
    final MdmBaseAttribute getMdmBaseAttribute()
    {
        return (MdmBaseAttribute)getConvertToObject();
    }

    @Override
    protected XMLTag getPropertyXMLTag(String namespaceURI, 
                                       String localName)
    {
        // Local tags are searched first, so a local tag shadows a superclass tag with the same
        // namespace and local name.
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
        return LegacyXMLTags.ATTRIBUTE_TAG;
    }

    /**
     * Unsupported settings are reported as ignored; this returns false only when the base validation
     * fails or the attribute is not contained by a legacy dimension.
     */
    @Override
    protected boolean validateState(LegacyXMLConverter converter)
    {
        //  If not valid...
        if (!super.validateState(converter))
        {
            return false;
        }

        //  Validate the legacy AWObject.
        if (!(this.getAWObject() instanceof LegacyXMLDimension))
        {
            //  Report that the attributes are only supported if contained by a legacy dimension.
            converter.reportIgnoredProperty(LegacyXMLTags.MEMBER_SELECTIONS,
                                            this.getID(),
                                            this.getAWObject(),
                                            false);
            return false;
        }

        //  Validate the legacy classification.
        if ("DEFAULT_ORDER".equals(this.getClassification()) ||
            "MEMBER_VISIBLE".equals(this.getClassification()) ||
            (!this.getDimension().getIsTime() &&
             ("END_DATE".equals(this.getClassification()) ||
              "TIME_SPAN".equals(this.getClassification()))))
        {
            // Default order and member visible classifications are never converted, and end date
            // and time span are only meaningful on a time dimension.
            converter.reportIgnoredProperty(LegacyXMLTags.CLASSIFICATION, 
                                            this.getClassification(), 
                                            this);
        }

        //  Validate the default order.
        if (this.getIsDefaultOrder())
        {
            // A default order flag is reported as ignored; convertToMdm never reads it.
            converter.reportIgnoredProperty(LegacyXMLTags.IS_DEFAULT_ORDER, 
                                            new Boolean(this.getIsDefaultOrder()), 
                                            this);
        }

        return true;
    }

    @Override
    protected void convertToMdm(LegacyXMLConverter converter)
    {
        // Reuses an existing attribute of the same name on the dimension instead of creating a
        // duplicate.
        MdmBaseAttribute mdmBaseAttribute = null;

        //  Get the dim and create the MDM attribute object, and set the appropriate property.
        MdmPrimaryDimension mdmDim = this.getDimension().getMdmPrimaryDimension();
        mdmBaseAttribute = mdmDim.findOrCreateBaseAttribute(this.getName());

        //  Set the domain property.
        if (null != this.getDimensionDomain())
        {
            // The domain dimension must already be converted; getBaseConvertOrderNumber orders
            // this attribute after it.
            mdmBaseAttribute.setTargetDimension(this.getDimensionDomain().getMdmPrimaryDimension());
        }

        String datatype = this.getDataType();
        
        //  If this is a long desc attribute...
        if ("MEMBER_LONG_DESCRIPTION".equals(this.getClassification()))
        {
            mdmDim.setValueDescriptionAttribute(mdmBaseAttribute);
        }
        //  Else if this is a short desc attribute...
        else if ("MEMBER_SHORT_DESCRIPTION".equals(this.getClassification()))
        {
            mdmDim.setShortValueDescriptionAttribute(mdmBaseAttribute);
        }
        //  Else if this is an end date option attribute.
        else if ("END_DATE".equals(this.getClassification()))
        {
            // End date and time span classifications override the declared data type, and the
            // casts assume the dimension is a time dimension.
            datatype = "DATE";
            ((MdmTimeDimension)mdmDim).setEndDateAttribute(mdmBaseAttribute);
        }
        //  Else if this is a time span attribute.
        else if ("TIME_SPAN".equals(this.getClassification()))
        {
            datatype = "INTEGER";
            ((MdmTimeDimension)mdmDim).setTimeSpanAttribute(mdmBaseAttribute);
        }

        //  Set the datatype and the other properties.
        mdmBaseAttribute.setSQLDataType(LegacyXMLConverter.getSQLDataType(datatype));
        // The organization cast assumes the dimension is organized as an analytic workspace
        // primary dimension.
        mdmBaseAttribute.setMultiLingual(this.getIsMultiLingual());
        
        //  Get the attribute organization and set whether an attribute index is created.
        ((AWPrimaryDimensionOrganization)mdmDim.getOrganization()).getAttributeOrganization(mdmBaseAttribute)
            .setCreateAttributeIndex(getInstallAsRelation());

        // Recorded before calling super so the base class finds the MdmObject and applies the
        // short, long and plural names to it.
        this.setMdmBaseAttribute(mdmBaseAttribute);

        super.convertToMdm(converter);
    }

    @Override
    protected int getBaseConvertOrderNumber(LegacyXMLConverter converter)
    {
        if (null == this.getDimensionDomain())
        {
            return super.getBaseConvertOrderNumber(converter);
        }
        // One past the domain dimension's order number, so the target dimension exists before
        // setTargetDimension runs; for example domain order 3 gives 4.
        return this.getDimensionDomain().getConvertOrderNumber(converter) + 1;
    }

    private void setMdmBaseAttribute(MdmBaseAttribute mdmBaseAttribute)
    {
        this.setConvertToObject(mdmBaseAttribute);
    }

}
