package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.cursor.CursorInput;
import oracle.olapi.data.cursor.SourceType;
import oracle.olapi.data.source.DynamicDefinition;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.data.source.SourceGenerator;
import oracle.olapi.data.source.Template;
import oracle.olapi.transaction.metadataStateManager.MetadataState;

/**
 * The input Sources of a specified cursor manager, kept per transaction as the state of this
 * Template, with one CursorInputParameter for each; the CursorInputs of a cursor give the
 * parameters their values.
 */
final class CursorInputTemplate extends Template implements SourceGenerator
{
    /**
     * m_Root is assigned before createDynamicDefinition(this) runs, since generateSource of this
     * template returns m_Root.
     */
    CursorInputTemplate(Source root, Source[] inputSources)
    {
        super(new DefinitionManagerState(inputSources), root.getDataProvider());
        m_Root = root;
        m_Definition = createDynamicDefinition(this);
        // The types come from the state that super just set, so there is one parameter for each
        // input Source, in the order of the types.
        createParameters(getInputSourceTypes());
    }

    /**
     * The root Source of the specification, whatever the input Sources.
     */
    public Source generateSource(MetadataState state)
    {
        return m_Root;
    }

    /**
     * The definition of the root Source of the cursor manager; it is modified in a transaction
     * that changes the input Sources.
     */
    DynamicDefinition getDefinition()
    {
        return m_Definition;
    }

    List getParameters()
    {
        return m_Parameters;
    }

    /**
     * Gives each parameter the cursor input at its position, or none past the end of the array or
     * without one, so a cursor made without inputs takes none of an earlier cursor's.
     */
    void addCursorInputs(CursorInput[] cursorInputs)
    {
        for (int i = 0; i < m_Parameters.size(); i++)
        {
            // A null array or one shorter than the parameter list gives null to the remaining
            // parameters, clearing any input left from an earlier cursor.
            boolean given = (null != cursorInputs) && (i < cursorInputs.length);
            ((CursorInputParameter)m_Parameters.get(i)).setCursorInput(given ? cursorInputs[i] : null);
        }
    }

    Source[] getInputSources()
    {
        List definitions = ((DefinitionManagerState)getCurrentStateForRead()).getInputSourceDefinitions();
        Source[] inputSources = new Source[definitions.size()];
        int i = 0;
        for (Iterator it = definitions.iterator(); it.hasNext();)
        {
            inputSources[i++] = ((SourceDefinition)it.next()).getSource();
        }
        return inputSources;
    }

    SourceType[] getInputSourceTypes()
    {
        return ((DefinitionManagerState)getCurrentStateForRead()).getInputSourceTypes();
    }

    /**
     * Replaces the input Sources in the incremental transaction, and the parameters with ones of
     * the given types.
     */
    void setInputSources(Source[] inputSources, SourceType[] inputSourceTypes)
    {
        // The state is replaced first; createParameters then builds a new list, so a list returned
        // earlier by getParameters keeps the old parameters and their cursor inputs.
        setCurrentState(new DefinitionManagerState(inputSources));
        createParameters(inputSourceTypes);
    }

    private void createParameters(SourceType[] inputSourceTypes)
    {
        // An empty type array gives an empty list; a null one throws a NullPointerException.
        m_Parameters = new ArrayList(inputSourceTypes.length);
        for (int i = 0; i < inputSourceTypes.length; i++)
        {
            m_Parameters.add(new CursorInputParameter(getDataProvider(), inputSourceTypes[i]));
        }
    }

    // ***********************************************************
    // Data members

    private Source m_Root;
    private DynamicDefinition m_Definition;
    private List m_Parameters;
}
