package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.AttributeMap;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.syntax.TypedExpression;

/**
 * 
 * <code>LegacyXMLAttributeSourceExpression</code>
 * <P>
 * Represents an XMLAttributeSourceExpression instance.  The instance of this class holds the values
 * for a legacy XML AttributeSourceExpression definition.
 *
 * 
 */
final class LegacyXMLAttributeSourceExpression 
    extends LegacyXMLExternalSourceExpression
{
    /**
     * Tags specific to an attribute source expression, checked before the external source
     * expression tags.
     */
    private static final XMLTag [] LOCAL_TAGS =
    {
        LegacyXMLTags.LANGUAGE,
        LegacyXMLTags.LEVEL_REF,
        LegacyXMLTags.HIERARCHY_REF,
        LegacyXMLTags.BASE_ATTRIBUTE_REF,
    };

    /**
     * Default Constructor
     * 
     * @param provider The metadata provider.
     * 
     * @see LegacyXMLExternalSourceExpression#LegacyXMLExternalSourceExpression(BaseMetadataProvider)
     */
    protected LegacyXMLAttributeSourceExpression(BaseMetadataProvider provider)
    {
        super(provider);
    }

    String getLanguage()
    {
        return getPropertyStringValue(LegacyXMLTags.LANGUAGE);
    }

    LegacyXMLLevel getLevel()
    {
        return (LegacyXMLLevel)getPropertyObjectValue(LegacyXMLTags.LEVEL_REF);
    }

    LegacyXMLHierarchy getHierarchy()
    {
        return (LegacyXMLHierarchy)getPropertyObjectValue(LegacyXMLTags.HIERARCHY_REF);
    }

    LegacyXMLAttribute getBaseAttribute()
    {
        return (LegacyXMLAttribute)getPropertyObjectValue(LegacyXMLTags.BASE_ATTRIBUTE_REF);
    }

    LegacyXMLDimensionMapGroup getDimensionMapGroup()
    {
        return (LegacyXMLDimensionMapGroup)getContainedByObject();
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
        return LegacyXMLTags.ATTRIBUTE_SOURCE_EXPRESSION_TAG;
    }

    @Override
    protected boolean validateState(LegacyXMLConverter converter)
    {
        //  If not valid...
        if (!super.validateState(converter))
        {
            return false;
        }

        //  Validate that the base attribute is valid.
        converter.validateRequiredProperty(LegacyXMLTags.BASE_ATTRIBUTE_REF,
                                           this.getBaseAttribute(),
                                           this);
        // Throws if the required base attribute reference is absent, since the value is null.
        if (!this.getBaseAttribute().isValid())
        {
            return false;
        }

        //  Validate the target object.
        LegacyXMLAttribute attr = null;
        // The target must be a projection of the same base attribute; any other target, including
        // none, is reported as ignored.
        if (this.getTargetObject() instanceof LegacyXMLAttributeProjection)
        {
            attr = ((LegacyXMLAttributeProjection)this.getTargetObject()).getAttribute();
        }
        // This is a reference comparison, so only the same legacy attribute instance passes.
        if (attr != this.getBaseAttribute())
        {
            converter.reportIgnoredProperty(LegacyXMLTags.TARGET_OBJECT_REF,
                                            this.getTargetObject(),
                                            this);
        }

        //  Validate the hierarchy and level pair.
        this.getDimensionMapGroup().getAWObject().validateSubDimRefs(converter,
                                                                     this.getHierarchy(), 
                                                                     this.getLevel(), 
                                                                     this);

        return true;
    }

    @Override
    protected void convertToMdm(LegacyXMLConverter converter)
    {
        //  Get the referred legacy attribute and its corresponding MdmBaseAttribute object.
        MdmBaseAttribute mdmBaseAttribute = this.getBaseAttribute().getMdmBaseAttribute();

        //  Add an attribute map to the dimension map.
        AttributeMap mdmAttrMap = this.getDimensionMapGroup().getMdmDimensionMap().findOrCreateAttributeMap(mdmBaseAttribute);

        //  Get the expression.
        TypedExpression expr = this.getSourceColumnsKeyExpression();
        
        //  If there is one...
        if (null != expr)
        {
            //  Associate it with the attribute map.
            mdmAttrMap.setExpression(expr);
        }

        //  Set the attribute map language if there is one.
        if (null != this.getLanguage() && this.getLanguage().length() > 0)
        {
            //  Set the value.
            mdmAttrMap.setLanguage(this.getLanguage());
        }

        super.convertToMdm(converter);
    }

    @Override
    protected int getBaseConvertOrderNumber(LegacyXMLConverter converter)
    {
        //  If there is a base attribute...
        if (null != this.getBaseAttribute())
        {
            //  Always after the referred to base attribute.
            return this.getBaseAttribute().getConvertOrderNumber(converter) + 1;
        }
        return super.getBaseConvertOrderNumber(converter);
    }

}
