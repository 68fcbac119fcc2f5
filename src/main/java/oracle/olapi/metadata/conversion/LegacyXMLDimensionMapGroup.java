/*
 * Converts a legacy dimension map group into an MDM DimensionMap. The group holds a key source
 * expression, attribute source expressions and an optional hierarchical parent source expression
 * for one AW object. validateState checks that the AW object kind matches the group's type string
 * and that a key source exists. convertToMdm then finds or creates the map that suits the AW
 * object's kind, sets its key expression and query, and stores it as the convert-to object. The
 * group's convert order is raised to at least that of the hierarchical parent expression.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.DimensionMap;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;

final class LegacyXMLDimensionMapGroup extends LegacyXMLMappingGroup
{
    protected LegacyXMLDimensionMapGroup(BaseMetadataProvider provider)
    {
        super(provider);
    }

    String getType()
    {
        return this.getPropertyStringValue(LegacyXMLTags.DIM_MAP_GROUP_TYPE);
    }

    LegacyXMLDimensionKeySourceExpression getDimensionKeySourceExpression()
    {
        return (LegacyXMLDimensionKeySourceExpression) this.getPropertyObjectValue(LegacyXMLTags.DIMENSION_KEY_SOURCE_EXPRESSION);
    }

    List<LegacyXMLAttributeSourceExpression> getAttributeSourceExpressions()
    {
        return this.getPropertyListValues(LegacyXMLTags.ATTRIBUTE_SOURCE_EXPRESSIONS);
    }

    LegacyXMLHierarchicalParentSourceExpression getHierarchicalParentSouceExpression()
    {
        return (LegacyXMLHierarchicalParentSourceExpression) this.getPropertyObjectValue(LegacyXMLTags.HIER_PARENT_SOURCE_EXPRESSION);
    }

    DimensionMap getMdmDimensionMap()
    {
        return (DimensionMap) this.getConvertToObject();
    }

    protected XMLTag getPropertyXMLTag(String namespace, String name)
    {
        XMLTag tag = findXMLTag(namespace, name, LOCAL_TAGS);
        return (XMLTag) (null == tag ? super.getPropertyXMLTag(namespace, name) : tag);
    }

    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.DIMENSION_MAP_GROUP_TAG;
    }

    protected boolean validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter)) {
            return false;
        } else {
            // A group whose AW object is not a level, dimension, hierarchy-level association or
            // non-level hierarchy is reported as ignored, but validation goes on and still returns
            // true.
            if (!(this.getAWObject() instanceof LegacyXMLLevel) && !(this.getAWObject() instanceof LegacyXMLDimension) && !(this.getAWObject() instanceof LegacyXMLHierarchyLevelAssociation) && (!(this.getAWObject() instanceof LegacyXMLHierarchy) || ((LegacyXMLHierarchy) this.getAWObject()).isLevelHierarchy())) {
                converter.reportIgnoredProperty(LegacyXMLTags.SOURCE_MAPPING_GROUPS, this.getID(), this.getAWObject(), false);
            }

            // Each AW object kind expects one type string. For example, a LegacyXMLLevel with type
            // "HIERARCHYLEVEL" has its type reported as ignored, and the mismatch does not fail
            // validation.
            if (this.getAWObject() instanceof LegacyXMLLevel && !"LEVEL".equals(this.getType()) || this.getAWObject() instanceof LegacyXMLHierarchyLevelAssociation && !"HIERARCHYLEVEL".equals(this.getType()) || this.getAWObject() instanceof LegacyXMLDimension && !"DIMENSION".equals(this.getType()) || this.getAWObject() instanceof LegacyXMLHierarchy && !"HIERARCHY".equals(this.getType())) {
                converter.reportIgnoredProperty(LegacyXMLTags.DIM_MAP_GROUP_TYPE, this.getType(), this, false);
            }

            converter.validateRequiredProperty(LegacyXMLTags.DIMENSION_KEY_SOURCE_EXPRESSION, this.getDimensionKeySourceExpression(), this);
            return true;
        }
    }

    protected void convertToMdm(LegacyXMLConverter converter)
    {
        // The map kind follows the AW object kind. A hierarchy gets a map only when it is a value
        // hierarchy, so for a level hierarchy or any other object the map stays null.
        DimensionMap map = null;
        if (this.getAWObject() instanceof LegacyXMLHierarchyLevelAssociation) {
            map = ((LegacyXMLHierarchyLevelAssociation) this.getAWObject()).getMdmHierarchyLevel().findOrCreateHierarchyLevelMap();
        } else if (this.getAWObject() instanceof LegacyXMLLevel) {
            map = ((LegacyXMLLevel) this.getAWObject()).getMdmDimensionLevel().findOrCreateMemberListMap();
        } else if (this.getAWObject() instanceof LegacyXMLDimension) {
            map = ((LegacyXMLDimension) this.getAWObject()).getMdmPrimaryDimension().findOrCreateMemberListMap();
        } else if (this.getAWObject() instanceof LegacyXMLHierarchy) {
            LegacyXMLHierarchy hierarchy = (LegacyXMLHierarchy) this.getAWObject();
            if (hierarchy.isValueHierarchy()) {
                map = ((MdmValueHierarchy) hierarchy.getMdmHierarchy()).findOrCreateSolvedValueHierarchyMap();
            }
        }

        // With no map, nothing is set for this group and the parent class's conversion step is not
        // run either.
        if (null != map) {
            LegacyXMLDimensionKeySourceExpression keySourceExpression = this.getDimensionKeySourceExpression();
            if (null != keySourceExpression) {
                // The key expression is built from the key source's source columns; without a key
                // source, no key expression is set on the map here.
                map.setKeyExpression(keySourceExpression.getSourceColumnsKeyExpression());
            }

            map.setQuery(this.getQuery());
            this.setMdmDimensionMap(map);
            super.convertToMdm(converter);
        }
    }

    protected int getBaseConvertOrderNumber(LegacyXMLConverter converter)
    {
        // The result is the larger of the parent class's base number and the hierarchical parent
        // expression's order number. For example, base 3 and parent expression 5 give 5, so this
        // group converts no earlier than that expression.
        int baseConvertOrderNumber = super.getBaseConvertOrderNumber(converter);
        if (null != this.getHierarchicalParentSouceExpression()) {
            int convertOrderNumber = this.getHierarchicalParentSouceExpression().getConvertOrderNumber(converter, false);
            if (convertOrderNumber > baseConvertOrderNumber) {
                baseConvertOrderNumber = convertOrderNumber;
            }
        }

        return baseConvertOrderNumber;
    }

    protected List<LegacyXMLExternalSourceExpression> getSourceExpressions()
    {
        // The result puts the key source first, then the attribute sources, then the hierarchical
        // parent source last; the additions are made to the list returned by
        // getAttributeSourceExpressions.
        List sourceExpressions = this.getAttributeSourceExpressions();
        if (null != this.getDimensionKeySourceExpression()) {
            sourceExpressions.add(0, this.getDimensionKeySourceExpression());
        }

        if (null != this.getHierarchicalParentSouceExpression()) {
            sourceExpressions.add(this.getHierarchicalParentSouceExpression());
        }

        return sourceExpressions;
    }

    private void setMdmDimensionMap(DimensionMap map)
    {
        this.setConvertToObject(map);
    }

    /**
     * These are the tags this class reads itself: the type string and the three kinds of source
     * expression.
     */
    private static final XMLTag[] LOCAL_TAGS;

    static
    {
        XMLTag[] tags = new XMLTag[] { LegacyXMLTags.DIM_MAP_GROUP_TYPE, LegacyXMLTags.DIMENSION_KEY_SOURCE_EXPRESSION, LegacyXMLTags.ATTRIBUTE_SOURCE_EXPRESSIONS, LegacyXMLTags.HIER_PARENT_SOURCE_EXPRESSION };
        LOCAL_TAGS = tags;
    }
}
