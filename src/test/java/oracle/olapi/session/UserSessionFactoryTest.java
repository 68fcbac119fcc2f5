package oracle.olapi.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.DriverManager;
import java.util.Properties;

import oracle.express.idl.util.OlapiException;
import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;

import org.junit.Test;

public class UserSessionFactoryTest
{
    private static ExpressDataProvider provider(String serverVersion) throws Exception
    {
        DriverManager.registerDriver(new OracleDriver());
        Properties settings = new Properties();
        settings.setProperty("standin.serverVersion", serverVersion);
        OracleConnection connection = (OracleConnection) DriverManager.getConnection("jdbc:standin:sessions", settings);
        return new ExpressDataProvider(connection, new ExpressTransactionProvider(), settings);
    }

    @Test
    public void serverMustBeLaterThan9207AndATooOldOneHasItsSessionClosed() throws Exception
    {
        ExpressDataProvider old = provider("9.2.0.7.0");
        try
        {
            old.initialize();
            fail();
        }
        catch (OlapiException e)
        {
            assertEquals("This server version is not supported.", e.getMessage());
        }
        assertNull(old.getDefaultUserSession());

        ExpressDataProvider later = provider("9.2.0.7.1");
        later.initialize();
        assertNotNull(later.getDefaultUserSession());
    }
}
