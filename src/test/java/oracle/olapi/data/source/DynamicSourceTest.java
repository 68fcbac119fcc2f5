/*
 * Checks Sources whose definition follows a Template's state, and cursors whose query takes a
 * value from another cursor. Selection keeps a State number and generates the list values equal to
 * it; cursors are made on its m_Source, so a state change shows at the next createCursor and a
 * rollback brings back the earlier state. The later tests select list values by the value of an
 * input Source and feed that value through a CursorInput from a cursor over the numbers. Each such
 * cursor fetches with its own input's position.
 */
package oracle.olapi.data.source;

import static oracle.olapi.data.source.QueryTest.manager;
import static oracle.olapi.data.source.QueryTest.provider;
import static oracle.olapi.data.source.QueryTest.values;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.olapi.data.cursor.CursorInput;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.data.cursor.ValueCursor;
import oracle.olapi.transaction.TransactionProvider;
import oracle.olapi.transaction.TransactionalObjectInvalidException;
import oracle.olapi.transaction.metadataStateManager.MetadataState;

import org.junit.Test;

public class DynamicSourceTest
{
    /** A number as the state of a Template. */
    private static class State implements MetadataState
    {
        /**
         * The number that generateSource selects from the list.
         */
        final int m_Value;

        State(int value)
        {
            m_Value = value;
        }

        public Object clone()
        {
            // A new State with the same number, not this instance.
            return new State(m_Value);
        }
    }

    /** The values of a list that are its state. */
    private static class Selection extends Template implements SourceGenerator
    {
        /**
         * Field initializers run after the super constructor, so the template already has its
         * state and provider when its dynamic definition is made; cursors are made on this Source.
         */
        private final Source m_Source = createDynamicDefinition(this).getSource();
        private final Source m_List;

        Selection(DataProvider provider, Source list)
        {
            // The first state selects the value 1.
            super(new State(1), provider);
            m_List = list;
        }

        public Source generateSource(MetadataState state)
        {
            // For example, state 2 over {1, 2, 3, 2} keeps both 2s, giving [2, 2].
            return m_List.selectValues(getDataProvider().createConstantSource(((State) state).m_Value));
        }

        void select(int value)
        {
            // Replaces the current state; the generated Source shows it at the next fetch.
            setCurrentState(new State(value));
        }
    }

    @Test
    public void aTemplatesSourceShowsItsStateAtTheNextFetchAndARollbackRestoresIt() throws Exception
    {
        ExpressDataProvider provider = provider(new ExpressTransactionProvider(true));
        TransactionProvider transactions = provider.getTransactionProvider();
        Selection selection = new Selection(provider, provider.createListSource(new int[] {1, 2, 3, 2}));
        // Commits once before the manager is made, so the first state belongs to a committed
        // transaction.
        transactions.prepareCurrentTransaction();
        transactions.commitCurrentTransaction();
        CursorManager manager = manager(provider, selection.m_Source);
        // State 1 over {1, 2, 3, 2} gives the single value 1.
        assertEquals(List.of(1), values((ValueCursor) manager.createCursor()));

        selection.select(2);
        assertEquals(List.of(2, 2), values((ValueCursor) manager.createCursor()));
        // the manager moves on to the next transaction: a change after a commit shows too
        transactions.prepareCurrentTransaction();
        transactions.commitCurrentTransaction();
        selection.select(3);
        assertEquals(List.of(3), values((ValueCursor) manager.createCursor()));

        // Undoes select(3), made after the last commit, and goes back to the committed state 2.
        transactions.rollbackCurrentTransaction();
        assertEquals(List.of(2, 2), values((ValueCursor) manager.createCursor()));

        // a Template made in a transaction that is rolled back is gone with it
        Selection gone = new Selection(provider, provider.createListSource(new int[] {1}));
        CursorManager goneManager = manager(provider, gone.m_Source);
        // A second rollback drops the template made since the last one, so its manager's
        // createCursor throws TransactionalObjectInvalidException.
        transactions.rollbackCurrentTransaction();
        try
        {
            goneManager.createCursor();
            fail();
        }
        catch (TransactionalObjectInvalidException e)
        {
        }
    }

    @Test
    public void aFetchBetweenPrepareAndCommitLeavesTheTemplateFreeForTheNextChange() throws Exception
    {
        // Runs the same steps with the transaction provider built with false and with true.
        for (boolean hidden : new boolean[] {false, true})
        {
            ExpressDataProvider provider = provider(new ExpressTransactionProvider(hidden));
            TransactionProvider transactions = provider.getTransactionProvider();
            Selection selection = new Selection(provider, provider.createListSource(new int[] {1, 2, 3, 2}));
            CursorManager manager = manager(provider, selection.m_Source);
            selection.select(2);
            transactions.prepareCurrentTransaction();
            // A fetch between prepare and commit already shows the uncommitted state 2.
            assertEquals(List.of(2, 2), values((ValueCursor) manager.createCursor()));
            transactions.commitCurrentTransaction();
            // After the commit a new select is still taken, and the next prepare and fetch show it
            // as [3].
            selection.select(3);
            transactions.prepareCurrentTransaction();
            assertEquals(List.of(3), values((ValueCursor) manager.createCursor()));
        }
    }

    /** The values of a list that are the value of its input, numbers. */
    private static Source selected(DataProvider provider, Source numbers)
    {
        // Keeps the list entries equal to the current value of numbers, which only a cursor input
        // supplies.
        return provider.createListSource(new int[] {1, 2, 3, 2}).selectValues(numbers.value());
    }

    /** A cursor of the manager whose input takes the value of the input cursor. */
    private static ValueCursor cursor(CursorManager manager, ValueCursor input)
    {
        // The CursorInput binds the manager's input Source to the input cursor's current value.
        return (ValueCursor) manager.createCursor(new CursorInput[] {new CursorInput(input)});
    }

    @Test
    public void aCursorGivesTheValuesForTheValueOfItsInputAtEachPositionOfTheInput() throws Exception
    {
        ExpressDataProvider provider = provider();
        Source numbers = provider.createListSource(new int[] {2, 3});
        CursorManagerSpecification spec = provider.createCursorManagerSpecification(selected(provider, numbers));
        // A fetch size of 1 makes each cursor fetch one row per block, so [2, 2] takes two blocks.
        spec.getRootCursorSpecification().setDefaultFetchSize(1);
        SpecifiedCursorManager manager = (SpecifiedCursorManager) provider.createCursorManager(spec);
        // The query uses the value of numbers, so numbers is the manager's only input Source.
        assertArrayEquals(new Source[] {numbers}, manager.getInputSources());
        // no cursor input yet: the input has no value
        assertEquals(List.of(), values((ValueCursor) manager.createCursor()));

        ValueCursor number = (ValueCursor) manager(provider, numbers).createCursor();
        ValueCursor other = (ValueCursor) manager(provider, numbers).createCursor();
        // Over {2, 3}, position 1 gives number the value 2 and position 2 gives other the value 3.
        number.setPosition(1);
        other.setPosition(2);
        ValueCursor first = cursor(manager, number);
        // each cursor fetches its rows (one a block) with its own input's value
        assertEquals(List.of(3), values(cursor(manager, other)));
        // Fetched after the cursor over other, first still gives the rows for its own input value
        // 2.
        assertEquals(List.of(2, 2), values(first));
        number.setPosition(2);
        // Once number moves to position 2, a new cursor over it gets the value 3.
        assertEquals(List.of(3), values(cursor(manager, number)));
        // a cursor made without inputs takes none of an earlier cursor's
        assertEquals(List.of(), values((ValueCursor) manager.createCursor()));
    }

    @Test
    public void updateSpecificationTakesOnlyASpecificationOfTheSameRootSource() throws Exception
    {
        ExpressDataProvider provider = provider();
        Source numbers = provider.createListSource(new int[] {2, 3});
        Source selected = selected(provider, numbers);
        SpecifiedCursorManager manager = (SpecifiedCursorManager) manager(provider, selected);
        try
        {
            // A second selected(...) call builds a separate root Source, even though it has the
            // same form, so the specification is rejected.
            manager.updateSpecification(provider.createCursorManagerSpecification(selected(provider, numbers)));
            fail();
        }
        catch (IllegalArgumentException e)
        {
        }
        // A specification of the same root Source is accepted.
        manager.updateSpecification(provider.createCursorManagerSpecification(selected));
        ValueCursor number = (ValueCursor) manager(provider, numbers).createCursor();
        number.setPosition(2);
        ValueCursor cursor = cursor(manager, number);
        assertEquals(List.of(3), values(cursor));
        // its rows in one block, the cursor fetches again when its input moves
        number.setPosition(1);
        // Moving the input to value 2 makes the existing cursor fetch again: its extent becomes 2
        // and it gives [2, 2].
        assertEquals(2, cursor.getExtent());
        assertEquals(List.of(2, 2), values(cursor));
    }
}
