package oracle.olapi.metadata.mdm;

/**
 * An element of the auto assignment list of a model.
 */
interface AutoAssignmentAction
{
}
