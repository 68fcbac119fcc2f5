/*
 * Abstract base for references to metadata objects: it keeps the expected class of the referenced
 * object, while subclasses resolve the object and give its identifier and name.
 */
package oracle.olapi.syntax;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.syntax.parser.Identifier;

/**
 * Base class for all references to MetadataObjects.
 */
public abstract class BaseMetadataObjectReference extends SyntaxObject
{
    /**
     * Set by the constructor and replaceable through setObjectType.
     */
    private Class m_RefObjectType = null;

    public abstract BaseMetadataObject getBaseMetadataObject();

    public final Class getObjectType()
    {
        return m_RefObjectType;
    }

    public final void setObjectType(Class refObjectType)
    {
        m_RefObjectType = refObjectType;
    }

    public BaseMetadataObjectReference(Class refObjectType)
    {
        setObjectType(refObjectType);
    }

    public abstract Identifier getIdentifier();

    public abstract String getName();
}
