/*
 * Collects, across one or more calls to convertDefinitionTree, the definitions a request must
 * carry and the cursor managers it concerns; subclasses decide through needToSend and
 * queueForSending what is queued, build the request in finishup and settle their queue in success
 * or recover. The list of cursor managers and the inputs flag last until localReset, while the
 * respecify flag is kept until set again. The static getDefinitionTree and getParameters give
 * DefinitionManager the same definition order the request uses, so parameter values line up with
 * the definitions.
 */
package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.ConstantListDefinition;
import oracle.olapi.data.source.DataDescriptorDefinitionVisitor;
import oracle.olapi.data.source.DerivedDefinition;
import oracle.olapi.data.source.DynamicDefinition;
import oracle.olapi.data.source.JoinDefinition;
import oracle.olapi.data.source.ModelSolutionDefinition;
import oracle.olapi.data.source.ParameterizedSourceDefinition;
import oracle.olapi.data.source.PositionDefinition;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.data.source.ValueDefinition;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.TransactionalObject;

/**
 * Gathers the definitions of the cursor managers of a definition manager that the server does
 * not know yet, and turns them into a request.
 */
public abstract class SourceConverter extends DataDescriptorDefinitionVisitor
{
    protected SourceConverter(DefinitionManager definitionManager)
    {
        m_DefinitionManager = definitionManager;
    }

    public final DefinitionManager getDefinitionManager()
    {
        return m_DefinitionManager;
    }

    public final BaseTransaction getTransaction()
    {
        return getDefinitionManager().getTransaction();
    }

    /**
     * Queues the definitions of the tree of rootDefinition that need sending, and records the
     * cursor manager.
     */
    public final void convertDefinitionTree(SourceDefinition rootDefinition,
                                            Source[] inputSources,
                                            boolean inputsModified,
                                            long cursorManagerID,
                                            boolean createCountColumn,
                                            List parameters)
    {
        // The tree lists referenced definitions first, so each queued definition follows the ones
        // it needs.
        for (Iterator it = getDefinitionTree(rootDefinition).iterator(); it.hasNext();)
        {
            TransactionalObject definition = (TransactionalObject)it.next();
            if (needToSend(definition))
            {
                queueForSending(definition);
            }
        }
        // Recorded even when no definition needed sending, so the request still names this cursor
        // manager.
        m_CursorManagerInfoList.add(new CursorManagerInfo(rootDefinition, inputSources));
        // Once any call passes true, the flag stays true until localReset.
        m_InputsModified = m_InputsModified || inputsModified;
    }

    /**
     * The definitions of the tree of root, each after the definitions it refers to, once each; a
     * model's assignments after the Sources they refer to, before its solution. The server reads
     * a tree in the same order.
     */
    static List getDefinitionTree(SourceDefinition root)
    {
        List definitions = new ArrayList();
        addDefinitions(root, definitions);
        return definitions;
    }

    private static void addDefinitions(SourceDefinition definition, List definitions)
    {
        // The contains check keeps each definition once and stops at subtrees shared by several
        // parents.
        if (null == definition || definitions.contains(definition))
        {
            return;
        }
        // Each kind adds the definitions it refers to before itself; a join adds base, joinee and
        // comparison in that order.
        if (definition instanceof JoinDefinition)
        {
            JoinDefinition join = (JoinDefinition)definition;
            addDefinitions(join.getBase(), definitions);
            addDefinitions(join.getJoinee(), definitions);
            addDefinitions(join.getComparison(), definitions);
        }
        else if (definition instanceof ValueDefinition)
        {
            addDefinitions(((ValueDefinition)definition).getInput(), definitions);
        }
        else if (definition instanceof DerivedDefinition)
        {
            addDefinitions(((DerivedDefinition)definition).getBase(), definitions);
            if (definition instanceof PositionDefinition)
            {
                addDefinitions(((PositionDefinition)definition).getComparison(), definitions);
            }
        }
        else if (definition instanceof DynamicDefinition)
        {
            // Only the current definition is followed, the one in effect when the tree is built.
            addDefinitions(((DynamicDefinition)definition).getCurrent(), definitions);
        }
        else if (definition instanceof ConstantListDefinition)
        {
            Object[] values = ((ConstantListDefinition)definition).getValues();
            for (int i = 0; i < values.length; i++)
            {
                // Only Source values lead to further definitions; other constants add nothing.
                if (values[i] instanceof Source)
                {
                    addDefinitions(((Source)values[i]).getDefinition(), definitions);
                }
            }
        }
        else if (definition instanceof ModelSolutionDefinition)
        {
            ModelSolutionDefinition solution = (ModelSolutionDefinition)definition;
            if (null != solution.getInput())
            {
                addDefinitions(solution.getInput().getDefinition(), definitions);
            }
            List sources = new ArrayList();
            solution.getManager().gatherReferencedSources(sources);
            for (Iterator it = sources.iterator(); it.hasNext();)
            {
                addDefinitions(((Source)it.next()).getDefinition(), definitions);
            }
            // The model's manager is added once, even when several solutions share it, after the
            // Sources its assignments refer to.
            if (!definitions.contains(solution.getManager()))
            {
                definitions.add(solution.getManager());
            }
        }
        // Added last, so for a join whose base is a value definition over an input the order is
        // input, base, joinee, comparison, join.
        definitions.add(definition);
    }

    /**
     * The parameters of the tree of root in the order of its definitions: the values of a fetch
     * are theirs in this order.
     */
    static List getParameters(SourceDefinition root)
    {
        List parameters = new ArrayList();
        for (Iterator it = getDefinitionTree(root).iterator(); it.hasNext();)
        {
            Object definition = it.next();
            // A parameter shared by several definitions is listed once, at its first definition.
            if (definition instanceof ParameterizedSourceDefinition &&
                !parameters.contains(((ParameterizedSourceDefinition)definition).getParameter()))
            {
                parameters.add(((ParameterizedSourceDefinition)definition).getParameter());
            }
        }
        return parameters;
    }

    final List getCursorManagerInfoList()
    {
        return m_CursorManagerInfoList;
    }

    /**
     * The input Sources of the cursor managers are sent when they changed or when the cursor
     * managers must be respecified.
     */
    final boolean needToSendDefinitions()
    {
        return m_InputsModified || m_NeedToRespecifyCursorManagers;
    }

    /**
     * localReset leaves this flag as it is; only this setter changes it.
     */
    final void setNeedToRespecifyCursorManagers(boolean needToRespecifyCursorManagers)
    {
        m_NeedToRespecifyCursorManagers = needToRespecifyCursorManagers;
    }

    protected void localReset()
    {
        // Clears what one request gathered, so the next convertDefinitionTree starts a new
        // request.
        m_CursorManagerInfoList.clear();
        m_InputsModified = false;
    }

    protected abstract boolean needToSend(TransactionalObject transactionalObject);

    protected abstract void queueForSending(TransactionalObject transactionalObject);

    protected abstract void recover();

    protected abstract void success();

    public abstract XMLWriter finishup(InterfaceStub interfaceStub, Properties properties);

    // ***********************************************************
    // Data members

    private DefinitionManager m_DefinitionManager;
    private List m_CursorManagerInfoList = new ArrayList();
    private boolean m_InputsModified = false;
    private boolean m_NeedToRespecifyCursorManagers = false;
}
