package oracle.olapi.metadata.mdm;

/**
 * <p>Metadata object representing an attribute that can have more than one
 * value for each level of the parent dimension.</p>
 *
 */
public abstract class MdmMultiValuedAttribute extends MdmAttribute
{
    MdmMultiValuedAttribute(MdmMetadataProvider mdp)
    {
        // Both constructors are package-private, so only classes in this package can extend this
        // class.
        super(mdp);
    }

    MdmMultiValuedAttribute(String id, String name, short extra,
            MdmPrimaryDimension parent)
    {
        // The parent must be a primary dimension, which ties every multi-valued attribute to one.
        super(id, name, extra,parent);
    }
}
