/*
 * Every visit method here only hands its object and parameter to the method for the next more
 * general type, so calls climb a fixed chain toward visitMdmObject, which returns null. A subclass
 * therefore overrides just the level it cares about, and every more specific type reaches it. For
 * example, visitMdmBaseAttribute passes through visitMdmSingleValuedAttribute, visitMdmAttribute,
 * visitMdmDimensionedObject and visitMdmSource before visitMdmObject. The parameter is forwarded
 * unchanged at each step, and the reached level's return value comes back unchanged, so by default
 * a visit yields null.
 */
package oracle.olapi.metadata.mdm;

/**
 *<p>A Mdm Visitor should derive from this class when that
 * visitor is designed to perform a certain action on some subset
 * of MDM dimensionality objects. Subclasses can override any of the
 * methods defined in
 * <code>oracle.olapi.metadata.mdm.Mdm11_2_ObjectVisitor</code> in order
 * to obtain type specific behavior.
 *
 *<p>When overriding any of the methods defined in this class. It
 * is important that the super implementation is called to execute
 * the base implementation. This enables the support of intermediate
 * Mdm type objects which can search sub objects relevant to the search.
 */
public abstract class MdmBaseObjectVisitor implements Mdm11_2_ObjectVisitor
{

    
    /**
     * Protected because only subclasses create visitors; the class itself holds no state.
     */
    protected MdmBaseObjectVisitor(){}    

    
    public Object visitMdmAttribute(MdmAttribute mdmAttribute,
                                    Object parameter)
    {
        // Attributes, measures and cubes all share this route, so overriding
        // visitMdmDimensionedObject catches all three.
        return visitMdmDimensionedObject(mdmAttribute, parameter);
    }

    
    public Object visitMdmDimension(MdmDimension mdmDimension,
                                    Object parameter)
    {
        // Both primary dimensions and subdimensions (hierarchies and levels) funnel through here
        // on their way to visitMdmSource.
        return visitMdmSource(mdmDimension, parameter);
    }

    
    public Object visitMdmDimensionedObject(MdmDimensionedObject mdmDimensionedObject,
                                            Object parameter)
    {
        return visitMdmSource(mdmDimensionedObject, parameter);
    }

    
    public Object visitMdmHierarchy(MdmHierarchy mdmHierarchy,
                                    Object parameter)
    {
        return visitMdmSubDimension(mdmHierarchy, parameter);
    }

    
    public Object visitMdmLevel(MdmLevel mdmLevel,
                                Object parameter)
    {
        // A level climbs through hierarchy level, subdimension, dimension and source before
        // reaching visitMdmObject, five forwards in all.
        return visitMdmHierarchyLevel(mdmLevel, parameter);
    }

    
    public Object visitMdmLevelHierarchy(MdmLevelHierarchy mdmValueHierarchy,
                                         Object parameter)
    {
        // Level hierarchies and value hierarchies both pass through visitMdmHierarchy and then
        // visitMdmSubDimension.
        return visitMdmHierarchy(mdmValueHierarchy, parameter);
    }

    
    public Object visitMdmMeasure(MdmMeasure mdmMeasure,
                                  Object parameter)
    {
        return visitMdmDimensionedObject(mdmMeasure, parameter);
    }

    
    public Object visitMdmMeasureDimension(MdmMeasureDimension mdmMeasureDimension,
                                           Object parameter)
    {
        return visitMdmPrimaryDimension(mdmMeasureDimension, parameter);
    }

    
    /**
     * End of nearly every chain; overriding it gives one place that sees almost all MDM objects,
     * and its null is what visits return when nothing is overridden.
     */
    public Object visitMdmObject(MdmObject mdmDimensionalityObject,
                                 Object parameter)
    {
        return null;
    }

    
    /**
     * Measure, standard and time dimensions all meet here, so one override covers every kind of
     * primary dimension.
     */
    public Object visitMdmPrimaryDimension(MdmPrimaryDimension mdmPrimaryDimension,
                                           Object parameter)
    {
        return visitMdmDimension(mdmPrimaryDimension, parameter);
    }

    
    public Object visitMdmSchema(MdmSchema mdmSchema,
                                 Object parameter)
    {
        return visitMdmObject(mdmSchema, parameter);
    }

    
    public Object visitMdmSource(MdmSource mdmSource,
                                 Object parameter)
    {
        return visitMdmObject(mdmSource, parameter);
    }

    
    public Object visitMdmStandardDimension(MdmStandardDimension mdmStandardDimension,
                                            Object parameter)
    {
        return visitMdmPrimaryDimension(mdmStandardDimension, parameter);
    }

    
    public Object visitMdmSubDimension(MdmSubDimension mdmSubDimension,
                                       Object parameter)
    {
        // Hierarchies, hierarchy levels and dimension levels all reach this method before
        // visitMdmDimension.
        return visitMdmDimension(mdmSubDimension, parameter);
    }

    
    public Object visitMdmTimeDimension(MdmTimeDimension mdmTimeDimension,
                                         Object parameter)
    {
        return visitMdmPrimaryDimension(mdmTimeDimension, parameter);
    }

    
    public Object visitMdmValueHierarchy(MdmValueHierarchy mdmHierarchy,
                                    Object parameter)
    {
        return visitMdmHierarchy(mdmHierarchy, parameter);
    }
    
    
    public Object visitMdmModel(MdmModel mdmModel,
                                Object parameter)
    {
        // Attribute and measure models go through visitMdmDimensionedObjectModel, and
        // dimension-calculation models come straight here, before visitMdmObject.
        return visitMdmObject(mdmModel, parameter);
    }
    
    public Object visitMdmDimensionCalculationModel(MdmDimensionCalculationModel mdmDimensionCalculationModel,
                                                    Object parameter)
    {

        return visitMdmModel(mdmDimensionCalculationModel, parameter);
    }
    
    public Object visitMdmDimensionedObjectModel(MdmDimensionedObjectModel dimensionedObjectModel,
                                                 Object parameter)
    {

        return visitMdmModel(dimensionedObjectModel, parameter);
    }
    
    public Object visitMdmAttributeModel(MdmAttributeModel attributeModel,
                                         Object parameter)
    {

        return visitMdmDimensionedObjectModel(attributeModel, parameter);
    }
    
    public Object visitMdmMeasureModel(MdmMeasureModel measureModel,
                                       Object parameter)
    {
        return visitMdmDimensionedObjectModel(measureModel, parameter);
    }

    
    public Object visitMdmStandardMember(MdmStandardMember standardMember,
                                         Object parameter)
    {

        // Standard and time members pass through visitMdmSource, whereas custom members skip it
        // and go directly to visitMdmObject.
        return visitMdmSource(standardMember, parameter);
    }
    
    public Object visitMdmTimeMember(MdmTimeMember timeMember,
                                     Object parameter)
    {

        return visitMdmSource(timeMember, parameter);
    }

    public Object visitMdmAssignment(MdmAssignment assignmentDimensionalityObject,
                                     Object parameter)
    {
        return visitMdmObject(assignmentDimensionalityObject, parameter);
    }    
    
    public Object visitMdmHierarchyLevel(MdmHierarchyLevel hierarchyLevel,
                                         Object parameter)
    {

        return visitMdmSubDimension(hierarchyLevel, parameter);
    }
    
    public Object visitMdmDimensionLevel(MdmDimensionLevel dimensionLevel,
                                         Object parameter)
    {

        return visitMdmSubDimension(dimensionLevel, parameter);
    }
    
    public Object visitMdmCube(MdmCube mdmCube,
                               Object parameter)
    {
        return visitMdmDimensionedObject(mdmCube, parameter);
    }

    
    public Object visitMdmCustomMember(MdmCustomMember customMember,
                                       Object parameter)
    {
        
        // Because this goes straight to visitMdmObject, an override of visitMdmSource does not see
        // custom members.
        return visitMdmObject(customMember, parameter);
    }
    
    public Object visitMdmBaseMeasure(MdmBaseMeasure mdmBaseMeasure,
                                      Object parameter)
    {
        
        // Base and derived measures both continue to visitMdmMeasure, so one override there
        // handles both.
        return visitMdmMeasure(mdmBaseMeasure, parameter);
    }

    public Object visitMdmBaseAttribute(MdmBaseAttribute mdmBaseAttribute,
                                        Object parameter)
    {

        // Base and derived attributes join the single-valued route, which merges with multi-valued
        // attributes in visitMdmAttribute.
        return visitMdmSingleValuedAttribute(mdmBaseAttribute, parameter);        
    }
    
    public Object visitMdmDerivedMeasure(MdmDerivedMeasure mdmDerivedMeasure,
                                         Object parameter)
    {

        return visitMdmMeasure(mdmDerivedMeasure, parameter);
    }
    
    public Object visitMdmDerivedAttribute(MdmDerivedAttribute mdmDerivedAttribute,
                                           Object parameter)
        {

            return visitMdmSingleValuedAttribute(mdmDerivedAttribute, parameter);        
        }
    
    public Object visitMdmDescriptionType(MdmDescriptionType descriptionTypeDimensionalityObject,
                                          Object parameter)
    {
        
        // Unlike the other methods, this returns null at once instead of forwarding, so an
        // override of visitMdmObject is never reached for description types; they are handled only
        // by overriding this method.
        return null;
    }

    
    public Object visitMdmColumn(MdmColumn mdmColumn, Object parameter) 
    {
        
        // Columns and tables are treated as sources, so a visitMdmSource override also covers
        // them.
        return visitMdmSource(mdmColumn, parameter);
    }


    
    public Object
        visitMdmTable(MdmTable mdmTable, Object parameter)
    {
        
        return visitMdmSource(mdmTable, parameter);
    }


    
    public Object
        visitMdmDatabaseSchema(MdmDatabaseSchema mdmDatabaseSchema,
                               Object parameter)
    {

        
        // Database, root and organizational schemas all converge on visitMdmSchema before
        // visitMdmObject.
        return visitMdmSchema(mdmDatabaseSchema, parameter);
    }


    
    public Object visitMdmRootSchema(MdmRootSchema mdmRootSchema,
                                     Object parameter)
    {
        
        return visitMdmSchema(mdmRootSchema, parameter);
    }


    
    public Object
        visitMdmOrganizationalSchema(MdmOrganizationalSchema mdmOrganizationalSchema,
                                     Object parameter)
    {

        
        return visitMdmSchema(mdmOrganizationalSchema, parameter);
    }
    
    public Object
        visitMdmNamedBuildProcess(MdmNamedBuildProcess mdmNamedBuildProcess,
                                  Object parameter)
    {

        
        return visitMdmObject(mdmNamedBuildProcess, parameter);
    }

    
    public Object
        visitMdmMultiValuedDerivedAttribute(MdmMultiValuedDerivedAttribute derivedAttribute,
                                            Object parameter)
    {

        
        // Multi-valued derived attributes climb through visitMdmMultiValuedAttribute and then
        // visitMdmAttribute.
        return visitMdmMultiValuedAttribute(derivedAttribute, parameter);
    }

    
    public Object visitMdmMultiValuedAttribute(MdmMultiValuedAttribute mdmMultiValuedAttribute,
                                               Object parameter)
    {

        
        return visitMdmAttribute(mdmMultiValuedAttribute, parameter);
    }

    
    public Object visitMdmSingleValuedAttribute(MdmSingleValuedAttribute mdmSingleValuedAttribute,
                                                Object parameter)
    {

        
        return visitMdmAttribute(mdmSingleValuedAttribute, parameter);
    }

    
    public Object visitMdmDimensionality(MdmDimensionality mdmDimensionality,
                                         Object parameter)
    {

        
        // Dimensionality objects skip visitMdmSource and go straight to the root method.
        return visitMdmObject(mdmDimensionality, parameter);
    }
}
