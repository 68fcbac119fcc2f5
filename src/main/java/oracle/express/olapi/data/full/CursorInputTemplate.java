package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.cursor.CursorInput;
import oracle.olapi.data.cursor.SourceType;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.DynamicDefinition;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.transaction.BaseTransactionProvider;
import oracle.olapi.transaction.metadataStateManager.MetadataStateManager;
import oracle.olapi.transaction.metadataStateManager.MetadataStateOwner;

/**
 * The input Sources of a specified cursor manager, kept per transaction, with one
 * CursorInputParameter for each; the CursorInputs of a cursor give the parameters their values.
 */
final class CursorInputTemplate implements MetadataStateOwner
{
    CursorInputTemplate(DynamicDefinition definition, Source[] inputSources)
    {
        m_Definition = definition;
        m_StateManager = new MetadataStateManager(new DefinitionManagerState(inputSources),
                                                  getTransactionProvider().getIncrementalTransaction(),
                                                  this);
        createParameters(getInputSourceTypes());
    }

    /**
     * The definition of the root Source of the cursor manager.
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
     * Gives each parameter the cursor input at its position; a null array gives none.
     */
    void addCursorInputs(CursorInput[] cursorInputs)
    {
        if (null == cursorInputs)
        {
            return;
        }
        for (int i = 0; i < cursorInputs.length; i++)
        {
            ((CursorInputParameter)m_Parameters.get(i)).setCursorInput(cursorInputs[i]);
        }
    }

    Source[] getInputSources()
    {
        List definitions = getCurrentState().getInputSourceDefinitions();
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
        return getCurrentState().getInputSourceTypes();
    }

    /**
     * Replaces the input Sources in the incremental transaction, and the parameters with ones of
     * the given types.
     */
    void setInputSources(Source[] inputSources, SourceType[] inputSourceTypes)
    {
        m_StateManager.setCurrentState(new DefinitionManagerState(inputSources),
                                       getTransactionProvider().getIncrementalTransaction());
        createParameters(inputSourceTypes);
    }

    public void rollbackPersistentState()
    {
    }

    private DefinitionManagerState getCurrentState()
    {
        return (DefinitionManagerState)m_StateManager.getCurrentStateForRead(getTransactionProvider().getCurrentSystemTransaction());
    }

    private BaseTransactionProvider getTransactionProvider()
    {
        return getDataProvider().getBaseTransactionProvider();
    }

    private DataProvider getDataProvider()
    {
        return getDefinition().getDataProvider();
    }

    private void createParameters(SourceType[] inputSourceTypes)
    {
        m_Parameters = new ArrayList(inputSourceTypes.length);
        for (int i = 0; i < inputSourceTypes.length; i++)
        {
            m_Parameters.add(new CursorInputParameter(getDataProvider(), inputSourceTypes[i]));
        }
    }

    // ***********************************************************
    // Data members

    private DynamicDefinition m_Definition;
    private MetadataStateManager m_StateManager;
    private List m_Parameters;
}
