package oracle.olapi.data.source;

import static oracle.olapi.data.source.QueryTest.manager;
import static oracle.olapi.data.source.QueryTest.provider;
import static oracle.olapi.data.source.QueryTest.values;
import static org.junit.Assert.assertEquals;

import java.util.List;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.data.cursor.ValueCursor;
import oracle.olapi.transaction.TransactionProvider;
import oracle.olapi.transaction.metadataStateManager.MetadataState;

import org.junit.Test;

public class DynamicSourceTest
{
    /** A number as the state of a Template. */
    private static class State implements MetadataState
    {
        final int m_Value;

        State(int value)
        {
            m_Value = value;
        }

        public Object clone()
        {
            return new State(m_Value);
        }
    }

    /** The values of a list that are its state. */
    private static class Selection extends Template implements SourceGenerator
    {
        private final Source m_Source = createDynamicDefinition(this).getSource();
        private final Source m_List;

        Selection(DataProvider provider, Source list)
        {
            super(new State(1), provider);
            m_List = list;
        }

        public Source generateSource(MetadataState state)
        {
            return m_List.selectValues(getDataProvider().createConstantSource(((State) state).m_Value));
        }

        void select(int value)
        {
            setCurrentState(new State(value));
        }
    }

    @Test
    public void aTemplatesSourceShowsItsStateAtTheNextFetchAndARollbackRestoresIt() throws Exception
    {
        ExpressDataProvider provider = provider(new ExpressTransactionProvider(true));
        TransactionProvider transactions = provider.getTransactionProvider();
        Selection selection = new Selection(provider, provider.createListSource(new int[] {1, 2, 3, 2}));
        transactions.prepareCurrentTransaction();
        transactions.commitCurrentTransaction();
        CursorManager manager = manager(provider, selection.m_Source);
        assertEquals(List.of(1), values((ValueCursor) manager.createCursor()));

        selection.select(2);
        assertEquals(List.of(2, 2), values((ValueCursor) manager.createCursor()));

        transactions.rollbackCurrentTransaction();
        assertEquals(List.of(1), values((ValueCursor) manager.createCursor()));
    }
}
