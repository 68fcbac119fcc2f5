/*
 * Tests the SQL cursor managers an ExpressDataProvider creates over a JDBC connection. generateSQL
 * returns nested SELECTs, each aliased T_ followed by the ID of the Source it comes from. Creating
 * a manager throws UnmatchedInputsException for a value whose input is not joined. It throws
 * InvalidMetadataException for a dimension that was not committed.
 */
package oracle.express.olapi.data.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.DriverManager;
import java.util.List;
import java.util.Properties;

import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.UnmatchedInputsException;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmRootSchema;

import org.junit.Test;

public class ExpressSQLCursorManagerTest
{
    /**
     * Registers the Oracle driver and opens the connection with the settings. The provider gets a
     * fresh ExpressTransactionProvider and is initialized before any Source is created from it.
     */
    private static ExpressDataProvider provider() throws Exception
    {
        DriverManager.registerDriver(new OracleDriver());
        Properties settings = new Properties();
        settings.setProperty("user", "scott");
        ExpressDataProvider provider = new ExpressDataProvider(
            (OracleConnection) DriverManager.getConnection("jdbc:standin:sql", settings),
            new ExpressTransactionProvider(), settings);
        provider.initialize();
        return provider;
    }

    @Test
    public void generateSQLGivesTheServersSQLOfTheQuery() throws Exception
    {
        ExpressDataProvider provider = provider();
        Source list = provider.createListSource(new int[] {1, 2});
        Source two = provider.createConstantSource(2);
        // The selection wraps the list's query in a WHERE VALUE IN subquery over the constant's
        // query. The outer SELECT carries the selection's own alias.
        Source selected = list.selectValues(two);
        assertEquals("SELECT * FROM (SELECT * FROM (SELECT 1 AS VALUE FROM DUAL UNION ALL SELECT 2 FROM DUAL) T_"
                     + list.getID() + " WHERE VALUE IN (SELECT VALUE FROM (SELECT 2 AS VALUE FROM DUAL) T_"
                     + two.getID() + ")) T_" + selected.getID(),
                     provider.createSQLCursorManager(selected).generateSQL());
    }

    @Test
    public void unmatchedInputsAndUnknownMetadataComeBackAsTheirExceptions() throws Exception
    {
        ExpressDataProvider provider = provider();
        Source list = provider.createListSource(new int[] {1, 2});
        try
        {
            // list.value() still has list as an input, so the exception reports exactly list's ID.
            provider.createSQLCursorManager(list.value());
            fail();
        }
        catch (UnmatchedInputsException e)
        {
            assertEquals(List.of(list.getID()), e.getInputIDs());
        }
        // Joined with its input, the value is matched.
        provider.createSQLCursorManager(list.value().join(list)).generateSQL();

        // A dimension not yet committed is not in the server's catalog.
        MdmDatabaseSchema schema =
            ((MdmRootSchema) provider.getMdmMetadataProvider().getRootSchema()).getDatabaseSchemas().get(0);
        try
        {
            // Only the exception type is checked.
            provider.createSQLCursorManager(schema.findOrCreateStandardDimension("PRODUCT").getSource());
            fail();
        }
        catch (InvalidMetadataException e)
        {
        }
    }
}
