/*
 * Declares one visit callback for each of several metadata object types, adding them to those
 * inherited from Mdm10_1_0_3_ObjectVisitor. Each callback receives the visited object and a
 * caller-supplied argument and returns an Object. A visitor can therefore compute a per-type
 * result and pass context down through the argument.
 */
package oracle.olapi.metadata.mdm;

/**
 * Related kinds get separate callbacks, such as hierarchy versus dimension levels and base versus
 * derived measures and attributes, so an implementation can treat each kind differently.
 */
public interface Mdm11_ObjectVisitor extends Mdm10_1_0_3_ObjectVisitor
{
    Object visitMdmAssignment (MdmAssignment assignment, Object argument);

    Object visitMdmHierarchyLevel (MdmHierarchyLevel level, Object argument);

	Object visitMdmDimensionLevel (MdmDimensionLevel level, Object argument);

	Object visitMdmCube (MdmCube cube, Object argument);

	Object visitMdmCustomMember (MdmCustomMember member, Object argument);

	Object visitMdmBaseMeasure (MdmBaseMeasure measure, Object argument);

	Object visitMdmBaseAttribute (MdmBaseAttribute attr, Object argument);

	Object visitMdmDerivedMeasure (MdmDerivedMeasure measure, Object argument);

	Object visitMdmDerivedAttribute (MdmDerivedAttribute attr, Object argument);

    Object visitMdmDescriptionType (MdmDescriptionType type, Object argument);

    Object visitMdmColumn (MdmColumn column, Object argument);

    Object visitMdmTable (MdmTable table, Object argument);

    Object visitMdmDatabaseSchema (MdmDatabaseSchema schema, Object argument);

    Object visitMdmRootSchema (MdmRootSchema schema, Object argument);

    Object visitMdmOrganizationalSchema (MdmOrganizationalSchema schema, Object argument);

    Object visitMdmNamedBuildProcess (MdmNamedBuildProcess process, Object argument);
}
