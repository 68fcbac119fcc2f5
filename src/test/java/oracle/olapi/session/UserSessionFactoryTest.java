/*
 * Checks how user sessions belong to an ExpressDataProvider. It covers the default session's root
 * transaction, a second session that UserSessionFactory makes on its own connection, lookup of a
 * session by its connection, and what closing the second session clears. It also checks the server
 * version check that initialize applies. Each provider gets its server's reported version from a
 * settings property passed to the connection.
 */
package oracle.olapi.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.sql.DriverManager;
import java.util.Locale;
import java.util.Properties;

import oracle.express.idl.ExpressConnectionModule.ServerInterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.RpcProperties;
import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.sql.NUMBER;

import org.junit.Test;

public class UserSessionFactoryTest
{
    private static OracleConnection connect(Properties settings) throws Exception
    {
        DriverManager.registerDriver(new OracleDriver());
        return (OracleConnection) DriverManager.getConnection("jdbc:standin:sessions", settings);
    }

    /**
     * The provider is returned before initialize, so the version test can watch initialize fail.
     */
    private static ExpressDataProvider provider(String serverVersion) throws Exception
    {
        Properties settings = new Properties();
        settings.setProperty("standin.serverVersion", serverVersion);
        return new ExpressDataProvider(connect(settings), new ExpressTransactionProvider(), settings);
    }

    @Test
    public void sessionHasItsRootTransactionAndLanguageIsFoundByConnectionAndTheLastClosesTheProvider()
        throws Exception
    {
        ExpressDataProvider provider = provider("11.2.0.4.0");
        provider.initialize();
        UserSession first = provider.getDefaultUserSession();
        // Right after initialize, the provider's current transaction is the default session's root
        // transaction.
        assertSame(first.getRootTransaction(), provider.getTransactionProvider().getCurrentTransaction());
        assertSame(first, first.getRootBaseTransaction().getUserSession());

        // A factory of the same provider opens a second session in German on another connection.
        Properties settings = new Properties();
        OracleConnection connection = connect(settings);
        // The stub's interface name is built from the provider's server version string, which is
        // read from the provider initialized above.
        ServerInterfaceStub si = new ServerInterfaceStub(connection,
            "ORAOLAP" + provider.getServerVersion().getVersionString(), new NUMBER(0),
            "ExpressConnectionModule::ServerInterface", new RpcProperties(settings), Locale.GERMANY);
        UserSessionFactory factory = new UserSessionFactory(provider);
        UserSession second = factory.createUserSession(connection, si, Locale.GERMANY, settings);
        // The default language comes from the locale: Locale.GERMANY gives GERMAN_GERMANY.UTF8.
        assertEquals("GERMAN_GERMANY.UTF8", second.getDefaultLanguage());
        assertSame(second, factory.findUserSession(connection));
        // Lookup is by connection, and the factory does not know the default session's connection.
        assertNull(factory.findUserSession(first.getConnection()));

        // Closing the second session must leave the factory without it, the provider without a
        // default session, and the first session without its connection interface.
        second.closeSession();
        assertNull(factory.findUserSession(connection));
        assertNull(provider.getDefaultUserSession());
        assertNull(first.getConnectionInterface());
    }

    @Test
    public void serverMustBeLaterThan9207AndATooOldOneHasItsSessionClosed() throws Exception
    {
        ExpressDataProvider old = provider("9.2.0.7.0");
        try
        {
            // This is the boundary: 9.2.0.7.0 must be refused, and the next patch level,
            // 9.2.0.7.1, must be accepted.
            old.initialize();
            fail();
        }
        catch (OlapiException e)
        {
            assertEquals("This server version is not supported.", e.getMessage());
        }
        // A refused initialize leaves no default session behind.
        assertNull(old.getDefaultUserSession());

        ExpressDataProvider later = provider("9.2.0.7.1");
        later.initialize();
        assertNotNull(later.getDefaultUserSession());
    }
}
