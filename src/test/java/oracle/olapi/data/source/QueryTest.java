package oracle.olapi.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.olapi.data.cursor.CompoundCursor;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.data.cursor.ValueCursor;

import org.junit.Test;

public class QueryTest
{
    static ExpressDataProvider provider() throws Exception
    {
        DriverManager.registerDriver(new OracleDriver());
        Properties settings = new Properties();
        ExpressDataProvider provider = new ExpressDataProvider(
            (OracleConnection) DriverManager.getConnection("jdbc:standin:query", settings),
            new ExpressTransactionProvider(), settings);
        provider.initialize();
        return provider;
    }

    private static List<Object> values(ValueCursor cursor)
    {
        List<Object> values = new ArrayList<>();
        cursor.setPosition(0);
        while (cursor.next())
        {
            values.add(cursor.getCurrentValue());
        }
        return values;
    }

    private static CursorManager manager(DataProvider provider, Source source)
    {
        return provider.createCursorManager(provider.createCursorManagerSpecification(source));
    }

    @Test
    public void listSourceSelectedByAParameterGivesTheValuesOfTheParameterAtEachFetch() throws Exception
    {
        ExpressDataProvider provider = provider();
        NumberParameter limit = new NumberParameter(provider, Integer.valueOf(2));
        Source selected = provider.createListSource(new int[] {1, 2, 3, 2})
            .selectValues(provider.createParameterizedSource(limit));
        CursorManager manager = manager(provider, selected);
        assertEquals(List.of(2, 2), values((ValueCursor) manager.createCursor()));

        limit.setValue(Integer.valueOf(3));
        assertEquals(List.of(3), values((ValueCursor) manager.createCursor()));
    }

    @Test
    public void joinGivesACompoundCursorOfTheOutputAndValuesAndRemoveValuesDropsThem() throws Exception
    {
        ExpressDataProvider provider = provider();
        Source months = provider.createListSource(new int[] {10, 20});
        Source days = provider.createListSource(new int[] {1, 2, 3}).removeValues(provider.createConstantSource(2));
        CompoundCursor cursor = (CompoundCursor) manager(provider, days.join(months)).createCursor();
        ValueCursor month = (ValueCursor) cursor.getOutputs().get(0);
        List<String> rows = new ArrayList<>();
        while (cursor.next())
        {
            rows.add(month.getCurrentValue() + " " + cursor.getValueCursor().getCurrentValue());
        }
        assertEquals(List.of("10 1", "10 3", "20 1", "20 3"), rows);
        assertFalse(cursor.next());
    }
}
