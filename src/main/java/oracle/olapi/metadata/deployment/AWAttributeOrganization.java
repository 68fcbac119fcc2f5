package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.PublicMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Ties one attribute to its AW dimension organization; the contained-by object is that dimension
 * organization and the attribute is held by reference.
 */
public final class AWAttributeOrganization extends PublicMetadataObject
{
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[] { DeploymentXMLTags.CREATE_INDEX,
                                                              DeploymentXMLTags.ATTRIBUTE_REF,
                                                              DeploymentXMLTags.AW_OBJECT_NAME,
                                                              DeploymentXMLTags.AW_ATTRIBUTE_DIMENSION_NAME,
                                                              DeploymentXMLTags.AW_UNIQUE_KEY_RELATION_NAME,
                                                              DeploymentXMLTags.AW_HIER_UNIQUE_KEY_RELATION_NAME,
                                                              DeploymentXMLTags.AW_STORED_VARIABLE_NAME };

    AWAttributeOrganization(MdmMetadataProvider mdmMetadataProvider)
    {
        super(mdmMetadataProvider);
    }

    public AWAttributeOrganization(String id, short durationType, BaseMetadataObject owner)
    {
        // The provider is taken from the owner, so the owner must not be null.
        super(owner.getBaseMetadataProvider(), id, durationType, owner);
    }

    protected XMLTag getXMLTag()
    {
        return DeploymentXMLTags.AW_ATTRIBUTE_ORGANIZATION_TAG;
    }

    protected XMLTag getPropertyXMLTag(String ns,
                                       String localName)
    {
        XMLTag localTag = findXMLTag(ns, localName, LOCAL_TAGS);
        if (null == localTag)
        {
            return super.getPropertyXMLTag(ns, localName);
        }
        return localTag;
    }

    void setAWDimensionOrganization(AWPrimaryDimensionOrganization mdmAWPrimaryDimensionOrganization)
    {
        setContainedByObject(mdmAWPrimaryDimensionOrganization);
    }


    void setAttribute(MdmBaseAttribute mdmBaseAttribute)
    {
        setPropertyObjectValue(DeploymentXMLTags.ATTRIBUTE_REF, mdmBaseAttribute);
    }

    /**
     * Reports a private name; getName returns the referenced attribute's name instead of a stored
     * one.
     */
    public final static boolean classHasPrivateName()
    {
        return true;
    }

    /**
     * The attribute reference serves as this class's object-reference id attribute.
     */
    public final static XMLTag classGetObjRefIDAttribute()
    {
        return DeploymentXMLTags.ATTRIBUTE_REF;
    }

    /**
     * Returns the stored CREATE_INDEX flag; the default when it is unset depends on
     * getPropertyBooleanValue.
     */
    public final boolean createAttributeIndex()
    {
        return getPropertyBooleanValue(DeploymentXMLTags.CREATE_INDEX);
    }

    public final void setCreateAttributeIndex(boolean flag)
    {
        setPropertyBooleanValue(DeploymentXMLTags.CREATE_INDEX, flag);
    }

    public final AWPrimaryDimensionOrganization getAWDimensionOrganization()
    {
        return (AWPrimaryDimensionOrganization) (getContainedByObject());
    }

    public final MdmBaseAttribute getAttribute()
    {
        return (MdmBaseAttribute) (getPropertyObjectValue(DeploymentXMLTags.ATTRIBUTE_REF));
    }

    /**
     * Returns the name of the attribute.
     * @return attribute name
     * @see MetadataObject#getName
     */
    public String getName()
    {
        return getAttribute().getName();
    }

    /**
     * Returns the AW object name.
     * @return String AW object name
     */
    public final String getAWObjectName()
    {
        return getPropertyStringValue(DeploymentXMLTags.AW_OBJECT_NAME);
    }

    /**
     * Returns the name of the attribute dimension
     * @return String name of the attribute dimension
     */
    public final String getAttributeDimensionName()
    {
        return getPropertyStringValue(DeploymentXMLTags.AW_ATTRIBUTE_DIMENSION_NAME);
    }

    /**
     * Returns the name of the attribute unique key relationship
     * @return String name of the attribute unique key relationship
     */
    public final String getUniqueKeyRelationName()
    {
        return getPropertyStringValue(DeploymentXMLTags.AW_UNIQUE_KEY_RELATION_NAME);
    }

    /**
     * Return the name of the hierarchy unique key relationship
     * @return String name of the hierarchy unique key relationship
     */
    public final String getHierarchyUniqueKeyRelationName()
    {
        return getPropertyStringValue(DeploymentXMLTags.AW_HIER_UNIQUE_KEY_RELATION_NAME);
    }

    /**
     * Returns the name of the stored variable for the attribute
     * @return String the name of the stored variable
     */
    public final String getStoredVariableName()
    {
        return getPropertyStringValue(DeploymentXMLTags.AW_STORED_VARIABLE_NAME);
    }


}
