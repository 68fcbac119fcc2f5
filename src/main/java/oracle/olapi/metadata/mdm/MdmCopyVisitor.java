/*
 * Makes copies of MDM metadata objects by double dispatch: createCopy hands the one shared visitor
 * to the original's acceptVisitor, which calls the visit method for its type, and a null from
 * acceptVisitor is passed straight back as the result. Each visit method builds an empty copy
 * under a clone ID from the original's provider, copies its type-specific up or external
 * references, then falls through the shared helpers to copyMdmObject. The CopyPolicy passed as the
 * untyped param decides how each reference kind is copied and records every original/copy pair. Up
 * and external references are always copied before the pair is registered and the contained
 * properties follow.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.metadata.XMLTag;

class MdmCopyVisitor implements Mdm10_1_0_3_ObjectVisitor
{
    /**
     * The visitor has no instance fields, so one instance serves every copy and all per-copy state
     * travels in the CopyPolicy.
     */
    private static MdmCopyVisitor sInstance = new MdmCopyVisitor();
    
    private MdmCopyVisitor() {
        
    }
    
    private static MdmCopyVisitor getInstance() {
        return sInstance;
    }
    
    public static MdmObject createCopy(MdmObject orig, CopyPolicy copyPolicy)
    {
        // The policy goes in as the visitor's param, and every helper casts param back to
        // CopyPolicy, so only this entry point supplies it correctly.
        MdmObject result = (MdmObject)orig.acceptVisitor(getInstance(), copyPolicy);
        return result;
    }
    
    /**
     * Does a copy of an object.
     */
    private MdmObject copyMdmObject(MdmObject dest, MdmObject from, Object param)
    {
        // copy the type property (sub dimensions) or the data type property (everything else)
        if (from instanceof MdmSubDimension)
            copyExternalProperty(dest,from, param, MdmXMLTags.TYPE);
        else
            copyExternalProperty(dest,from, param, MdmXMLTags.DATA_TYPE);
        // register copy and copy rest of the properties preserving copy identity
        copyRemainingProperties(dest,from,param);
        // Returns the same dest that was passed in, so the callers' casts back to their own type
        // always hold.
        return dest;
    }
    
    private MdmDimensionedObject copyDimensionedObject(MdmDimensionedObject dest, MdmDimensionedObject from, Object param)
    {
        // Dimensionality is copied as an external reference before the common steps, so it is
        // already set when the pair is registered.
        copyExternalProperty(dest,from, param, MdmXMLTags.DIMENSIONALITY);
        return (MdmDimensionedObject)copyMdmObject(dest,from, param);
    }
    
    /**
     * COPY CODE FOR EACH SPECIFIC OBJECT TYPE
     */
    
    public Object visitMdmAttribute(MdmAttribute from, Object param)
    {
        // Built with a constructor rather than a factory create method, so it is registered by
        // hand below; a copy of any MdmAttribute comes out as an MdmBaseAttribute.
        MdmBaseAttribute copy = new MdmBaseAttribute((MdmMetadataProvider)from.getBaseMetadataProvider());
        getMdmObjectFactory(from).registerObject(copy, generateCloneID(from));  // to generate a unique id
        return copyDimensionedObject(copy,from, param);
    }
    
    public Object visitMdmMeasure(MdmMeasure from, Object param)
    {
        // A copy of any MdmMeasure comes out as an MdmBaseMeasure, registered by hand like the
        // attribute above.
        MdmMeasure copy = new MdmBaseMeasure((MdmMetadataProvider)from.getBaseMetadataProvider());
        getMdmObjectFactory(from).registerObject(copy, generateCloneID(from));  // to generate a unique id
        // Only when the original has no source map does the copy receive the original's
        // SourceDefinition object; otherwise none is set here.
        if (from.getSourceMap() == null)
            // this is a base measure
            copy.setSourceDefinition(from.getSourceDefinition());
        return copyDimensionedObject(copy,from, param);
    }
    
    private MdmSubDimension copySubDimension(MdmSubDimension dest, MdmSubDimension from, Object param)
    {
        return (MdmSubDimension)copyMdmObject(dest,from, param);
    }
    
    private MdmHierarchy copyHierarchy(MdmHierarchy dest, MdmHierarchy from, Object param)
    {
        // The primary dimension is resolved through the policy's up-reference copy before the
        // remaining properties are copied.
        dest.setPrimaryDimension((MdmPrimaryDimension)((CopyPolicy)param).copyUpReference(from.getPrimaryDimension()));
        copySubDimension(dest, from, param);
        return dest;
    }
    
    public Object visitMdmLevel(MdmLevel from, Object param)
    {
        MdmLevel copy = getMdmObjectFactory(from).createLevel(generateCloneID(from));
        // The level's hierarchy ID is copied as an up reference, ahead of registration and the
        // down copy.
        copyUpProperty(copy, from, param, MdmXMLTags.HIERARCHY_ID);
        return copySubDimension(copy, from, param);
    }
    
    public Object visitMdmLevelHierarchy(MdmLevelHierarchy from, Object param)
    {
        return copyHierarchy(getMdmObjectFactory(from).createLevelHierarchy(generateCloneID(from)),from, param);
    }

    public Object visitMdmValueHierarchy(MdmValueHierarchy from, Object param)
    {
        return copyHierarchy(getMdmObjectFactory(from).createValueHierarchy(generateCloneID(from)),from, param);
    }
    
    private MdmPrimaryDimension copyPrimaryDimension(MdmPrimaryDimension dest, MdmPrimaryDimension from, Object param)
    {
        return (MdmPrimaryDimension)copyMdmObject(dest,from, param);
    }
    
    public Object visitMdmMeasureDimension(MdmMeasureDimension from, Object param)
    {
        // The three primary-dimension visits differ only in which factory method builds the empty
        // copy.
        return copyPrimaryDimension(getMdmObjectFactory(from).createMeasureDimension(generateCloneID(from)), from, param);
    }
    
    public Object visitMdmStandardDimension(MdmStandardDimension from, Object param)
    {
        return copyPrimaryDimension(getMdmObjectFactory(from).createStandardDimension(generateCloneID(from)), from, param);
    }

    public Object visitMdmTimeDimension(MdmTimeDimension from, Object param)
    {
        return copyPrimaryDimension(getMdmObjectFactory(from).createTimeDimension(generateCloneID(from)), from, param);
    }
    
    public Object visitMdmSchema(MdmSchema from, Object param)
    {
        return copyMdmObject(getMdmObjectFactory(from).createSchema(generateCloneID(from)),from, param);
    }

    private MdmModel copyMdmModel(MdmModel dest, MdmModel from, Object param)
    {
        // The manager is copied before copyMdmObject, so it is in place before the pair is
        // registered and the contained properties are copied.
        from.getManager().copyTo(dest.getManager());  // do this explicitly to duplicate the manager
        return (MdmModel)copyMdmObject(dest,from, param);
    }
    
    public Object visitMdmDimensionCalculationModel(MdmDimensionCalculationModel from, Object param)
    {
        MdmDimensionCalculationModel copy = getMdmObjectFactory(from).createDimensionCalculationModel(generateCloneID(from));
        // The container dimension is copied as an up reference; the attribute and measure models
        // below do the same with their container property.
        copyUpProperty(copy, from, param, MdmXMLTags.CONTAINER_DIMENSION);
        return copyMdmModel(copy, from, param);
    }
    
    private MdmDimensionedObjectModel copyMdmDimensionedObjectModel(MdmDimensionedObjectModel dest, MdmDimensionedObjectModel from, Object param)
    {
        return (MdmDimensionedObjectModel)copyMdmModel(dest,from, param);
    }
    
    public Object visitMdmAttributeModel(MdmAttributeModel from, Object param)
    {
        MdmAttributeModel copy = getMdmObjectFactory(from).createAttributeModel(generateCloneID(from));
        copyUpProperty(copy, from, param, MdmXMLTags.CONTAINER_ATTRIBUTE);
        return copyMdmDimensionedObjectModel(copy, from, param);
    }
    
    public Object visitMdmMeasureModel(MdmMeasureModel from, Object param)
    {
        MdmMeasureModel copy = getMdmObjectFactory(from).createMeasureModel(generateCloneID(from));
        copyUpProperty(copy, from, param, MdmXMLTags.CONTAINER_MEASURE);
        return copyMdmDimensionedObjectModel(copy, from, param);
    }
    
    public Object visitMdmStandardMember(MdmStandardMember from, Object param)
    {
        MdmStandardMember copy = getMdmObjectFactory(from).createStandardMember(generateCloneID(from));
        // Members always receive the original's SourceDefinition object, then their level, parent
        // level and value hierarchy references as external references.
        copy.setSourceDefinition(from.getSourceDefinition());
        copyExternalProperty(copy, from, param, MdmXMLTags.LEVEL_REF);
        copyExternalProperty(copy, from, param, MdmXMLTags.PARENT_LEVEL_REF);
        copyExternalProperty(copy, from, param, MdmXMLTags.VALUE_HIER_REF);
        return copyMdmObject(copy, from, param);
    }
    
    public Object visitMdmTimeMember(MdmTimeMember from, Object param)
    {
        MdmTimeMember copy = getMdmObjectFactory(from).createTimeMember(generateCloneID(from));
        copy.setSourceDefinition(from.getSourceDefinition());
        copyExternalProperty(copy, from, param, MdmXMLTags.LEVEL_REF);
        copyExternalProperty(copy, from, param, MdmXMLTags.PARENT_LEVEL_REF);
        copyExternalProperty(copy, from, param, MdmXMLTags.VALUE_HIER_REF);
        return copyMdmObject(copy, from, param);
    }
    
    /**
     * COPY PROPERTY METHODS
     */

    /**
     * Copies an "up" reference property from one object to another, using the copy policy
     * with the up reference type.
     */
    private void copyUpProperty(MdmObject dest, MdmObject from, Object param, XMLTag property)
    {
        // All the work is in copyPropertyTo; this only fixes the reference kind to
        // UP_REFERENCE_TYPE.
        from.copyPropertyTo(dest, property, (CopyPolicy)param, CopyPolicy.UP_REFERENCE_TYPE);
    }

    /**
     * Copies a link "across" to a dest object, using the copy policy with the external
     * reference type.
     */
    private void copyExternalProperty(MdmObject dest, MdmObject from, Object param, XMLTag property)
    {
        // Same as copyUpProperty but with EXTERNAL_REFERENCE_TYPE, used for data type,
        // dimensionality and member references.
        from.copyPropertyTo(dest, property, (CopyPolicy)param, CopyPolicy.EXTERNAL_REFERENCE_TYPE);
    }

    /**
     * This registers a from/to pair in the copy policy's map, then copies all the remaining contained
     * properties of the from version.
     */
    private void copyRemainingProperties(MdmObject dest, MdmObject from, Object param)
    {
        CopyPolicy copyPolicy = (CopyPolicy) param;
        // Registration comes before the down copy, so the pair is already in the policy's map
        // while the contained properties are copied.
        copyPolicy.registerCopy(from, dest);
        from.copyAllPropertiesTo(dest, copyPolicy, CopyPolicy.DOWN_REFERENCE_TYPE);
    }

    /**
     * Get necessary interface objects (a factory and a naming convention from the metadata provider)
     */
    private MdmObjectFactory getMdmObjectFactory(MdmObject obj) {
        // Uses the original's provider, so every copy is made in the same provider as its
        // original; a provider that is not an MdmMetadataProvider fails the cast.
        return ((MdmMetadataProvider)obj.getBaseMetadataProvider()).getMdmObjectFactory();
    }
    
    private String generateCloneID(MdmObject obj)
    {
        // The clone ID comes from the provider's naming convention applied to the original, and
        // becomes the ID of the new copy.
        return ((MdmMetadataProvider)obj.getBaseMetadataProvider()).getMdmNamingConvention().generateCloneID(obj);
    }
    
}
