package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.data.source.Assignment;
import oracle.olapi.data.source.Model;
import oracle.olapi.data.source.ModelAssignmentManager;
import oracle.olapi.data.source.Qualification;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Expression;
import oracle.olapi.transaction.Transaction;

/**
 * <p>Base class for all Oracle OLAP data model objects.</p>
 *
 * <p>An <code>MdmModel</code> object is a data model object
 * whose contents are defined by the user.</p>
 *
 */
public abstract class MdmModel extends MdmObject implements Model
{

    ///////////////////////////////////////////////////////////////////////////
    // Static Fields
    ///////////////////////////////////////////////////////////////////////////

    private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
        MdmXMLTags.ASSIGNMENT_REF
    };

    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////

    private ModelAssignmentManager m_Manager;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Creates a model for the given metadata provider.
     * @param mdp the metadata provider
     */
    public MdmModel(MdmMetadataProvider mdp)
    {
        super(mdp);
        // The manager is created last so it receives a fully constructed base object;
        // getActiveTransaction still checks it for null because it may run during the super
        // constructor.
        m_Manager = new ModelAssignmentManager(this, mdp.getDataProvider());
    }

    /**
     * Creates a model with the given id and name below a parent object.
     * @param id the id of the model
     * @param name the name of the model
     * @param extra the extra flags
     * @param mdp the parent object
     */
    public MdmModel(String id, String name, short extra,
                    BaseMetadataObject mdp)
    {
        super(mdp.getBaseMetadataProvider(), name, id,extra,mdp);
        // The data provider is reached through the parent's base metadata provider, the same one
        // passed to super above.
        m_Manager = new ModelAssignmentManager(this, mdp.getBaseMetadataProvider().getDataProvider());
    }

    ///////////////////////////////////////////////////////////////////////////
    // Package Methods and Accessors
    ///////////////////////////////////////////////////////////////////////////

    /**
     * helper to return the manager
     * @return the assignment manager of this model
     */
    protected ModelAssignmentManager getManager()
    {
        return m_Manager;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    protected XMLTag getPropertyXMLTag(String namespace_uri,
                                       String node_name)
    {
        // Tags of this class are looked up first; only when none matches does the search fall back
        // to MdmObject's tags.
        XMLTag tag = findXMLTag(namespace_uri, node_name, LOCAL_TAGS);
        if (null == tag)
            tag = super.getPropertyXMLTag(namespace_uri, node_name);
        return tag;
    }

    //----------------------------------------------------------------
    // Data Source
    //----------------------------------------------------------------

    /**
     * Returns a reference to the data source (cube, dimension, 
     * relation or query) which provides the data for this model.
     */
    public abstract MdmSource getMdmSource();

    //----------------------------------------------------------------
    // Partitionable and Model: general functionality
    //----------------------------------------------------------------

    /**
     * Returns the type of a @link{Model} or a @link{Partitionable}.
     *
     * @return the type of this <code>Partitionable</code> object
     * or this <code>Model</code> object.
     */
    public abstract Source getType();

    /**
     * Returns a list of the inputs to this <code>Source</code>
     * object.
     */
    public abstract List getInputs();

    /**
     * Returns a list of the outputs from this <code>Source</code>
     * object. An <code>MdmModel</code> does not have any outputs so
     * this method always returns a list with no <code>Source</code>
     * objects in it.
     */
    final public List getOutputs()
    {
        // A new empty list is returned on each call, so callers may change it without affecting
        // this model.
        return new ArrayList();
    }

    /**
     * Returns the models from which this model derives its
     * assignments.
     *
     * @return the list of parent models.
     */
    public abstract List getParentModels();

    ///////////////////////////////////////////////////////////////////////////
    // Model: managing assignments functionality
    ///////////////////////////////////////////////////////////////////////////

    public List getAssignments()
    {
        return getManager().getAssignments();
    }

    /**
     * Returns the list of assignments for this model in the
     * given transaction.
     */
    public List getAssignments(Transaction t)
    {
        return getManager().getAssignments(t);
    }

    public void assign(Qualification[] qualification, Source source)
    {
        getManager().assign(qualification, source);
    }

    public void assign(Qualification[] qualification, Source source, int precedence)
    {
        getManager().assign(qualification, source, precedence);
    }

    public void assign(String condition, Source source)
    {
        getManager().assign(condition, source);
    }

    public void assign(String condition, Source source, int precedence)
    {
        getManager().assign(condition, source, precedence);
    }

    public void assign(String[] members, Source source)
    {
        getManager().assign(members, source);
    }

    public void assign(String[] members, Source source, int precedence)
    {
        getManager().assign(members, source, precedence);
    }

    public void unassign(Assignment assignment)
    {
        getManager().unassign(assignment);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Model: precedence functionality
    ///////////////////////////////////////////////////////////////////////////

    public int getDefaultPrecedence()
    {
        return getManager().getDefaultPrecedence();
    }

    public void setDefaultPrecedence(int n)
    {
        getManager().setDefaultPrecedence(n);
    }

    ///////////////////////////////////////////////////////////////////////////
    // MdmObject Methods
    ///////////////////////////////////////////////////////////////////////////

    public void gatherReferencedSources(List callback, Transaction t)
    {
        // Sources used by the assignments are gathered first, then those of the base object, into
        // the same callback list.
        getManager().gatherReferencedSources(callback, t);
        super.gatherReferencedSources(callback, t);
    }

    protected void appendAdditionalXMLSubobjects(MetadataToXMLConverter writer)
    {
        // Assignments are written as extra subobjects only in 10g format; in other formats they
        // travel as ASSIGNMENT_REF list values.
        if (writer.getXMLFormat().is10gMode())
        {
            // in 10g mode the assignments are written by the manager
            getManager().writeXML(writer.getWriter());
        }
        super.appendAdditionalXMLSubobjects(writer);
    }

    public final Source createSolvedSource()
    {
        return getManager().createSolvedSource();
    }

    public final Source createSolvedSource(Source pspec)
    {
        return getManager().createSolvedSource(pspec);
    }

    protected final boolean isModified(Object compVal,
                                       Object defaultVal,
                                       Transaction t)
    {
        // This model counts as modified if either the property compare or the assignment manager
        // reports a change in the transaction.
        boolean modified = super.isModified(compVal, defaultVal, t);
        if (modified)
        {
            return modified;
        }

        return getManager().isModified(t);
    }

    protected final boolean isModified(long compVal,
                                       long defaultVal,
                                       Transaction t)
    {
        // Same rule as the Object overload, for long-valued properties.
        boolean modified = super.isModified(compVal, defaultVal, t);
        if (modified)
        {
            return modified;
        }
        
        return getManager().isModified(t);
    }

    public final Transaction getActiveTransaction()
    {
        // This runs from superclass code before the constructor has set the manager, so null must
        // give a null transaction rather than an exception.
        if (null == getManager())
        {
            return null;
        }
        
        return getManager().getActiveTransaction();
    }

    public Object getTransactionalState(Transaction t)
    {
        return getManager().getTransactionalState(t);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Property Access
    ///////////////////////////////////////////////////////////////////////////

    final public MdmAssignment findAssignment(String id)
    {
        // The assignment id is scoped under this model's id, so equal local ids in different
        // models do not collide.
        String fullID = generateID(new String[] {getID(), id});
        MdmAssignment assignment = (MdmAssignment)getMetadataProvider().fetchMetadataObject(fullID);
        return assignment;
    }

    final public MdmAssignment findOrCreateAssignment(String id)
    {
        MdmAssignment assignment =  findAssignment(id);
        if (null == assignment)
        {
            MdmMetadataProvider provider = getMetadataProvider();
            // The check is repeated under the provider lock so two threads never create two
            // assignments with the same id.
            synchronized(provider)
            {
                // last minute again to see whether a parallel create happened
                assignment = findAssignment(id);
                if (null == assignment)
                {
                    assignment = new MdmAssignment(id, (short)0, this);
                }
            }            
        }
        // This runs for found objects too; whether a duplicate reference is avoided depends on
        // addToListProperty.
        addToListProperty(MdmXMLTags.ASSIGNMENT_REF, assignment);
        return assignment;
    }

    final public MdmAssignment assign(String id, Expression restriction)
    {
        MdmAssignment assignment = findOrCreateAssignment(id);
        // An existing assignment with this id has its member expression replaced, not added to.
        assignment.setMemberExpression(restriction);
        return assignment;
    }

    final public void removeMdmAssignment(MdmAssignment assignment)
    {
        // Only the reference is removed from the list; the assignment object itself is not deleted
        // here.
        removeFromListProperty(MdmXMLTags.ASSIGNMENT_REF, assignment);
    }

    final public List getMdmAssignments()
    {
        return getPropertyListValues(MdmXMLTags.ASSIGNMENT_REF);
    }

}
