/*
 * Checks that an SPL executor on a new Oracle connection runs commands, returns typed expression
 * results, refuses NA, carries server error text and refuses work once its connection is closed.
 * Each test gets its own executor from executor(), which opens the connection, keeps it in a field
 * so a test can close it later, and initializes the executor before returning it.
 */
package oracle.express.spl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.DriverManager;
import java.text.SimpleDateFormat;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;

import org.junit.BeforeClass;
import org.junit.Test;

public class SPLExecutorTest
{
    /**
     * Set again by each executor() call; closedConnectionIsRefused closes it underneath the
     * executor it just made.
     */
    private OracleConnection _connection;

    @BeforeClass
    public static void registerDriver() throws Exception
    {
        // Registered once for the class so that DriverManager.getConnection finds a driver for the
        // URL.
        DriverManager.registerDriver(new OracleDriver());
    }

    private SPLExecutor executor() throws Exception
    {
        _connection = (OracleConnection) DriverManager.getConnection("jdbc:standin:spl", "user", "password");
        SPLExecutor executor = new SPLExecutor(_connection);
        executor.initialize();
        return executor;
    }

    @Test
    public void runsCommandsAndEvaluatesTypedValues() throws Exception
    {
        SPLExecutor executor = executor();
        // SHOW output ends with a newline, while an assignment prints nothing and so returns the
        // empty string.
        assertEquals("5\n", executor.executeCommand("SHOW 2+3"));
        assertEquals("", executor.executeCommand("x = 4"));
        assertEquals(8, executor.evaluateIntegerExpression("x*2"));
        assertEquals("ab", executor.evaluateStringExpression("'ab'"));
        // The x assigned above stays set on the same executor: (4 - 1) * 2 is 6, which meets >= 6.
        assertTrue(executor.evaluateBooleanExpression("(x - 1) * 2 >= 6"));
        // 7/2 is decimal division, giving exactly 3.5, so the allowed difference is zero.
        assertEquals(3.5, executor.evaluateDecimalExpression("7/2"), 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-15"),
                     executor.evaluateDateExpression("'2024-01-15'"));
    }

    @Test(expected = NAValueException.class)
    public void naValueIsRefused() throws Exception
    {
        executor().evaluateIntegerExpression("NA");
    }

    @Test
    public void serverErrorCarriesItsMessage() throws Exception
    {
        try
        {
            executor().executeCommand("FROB 1");
            // Reached only if the command returned normally; an AssertionError is not caught by
            // the handler below.
            throw new AssertionError("no ExpressServerException");
        }
        catch (ExpressServerException e)
        {
            // The error stack's text starts with a newline before the message.
            assertEquals("\nunknown command: FROB 1", e.getErrorStack().toString());
        }
    }

    @Test(expected = ObjectClosedException.class)
    public void closedConnectionIsRefused() throws Exception
    {
        SPLExecutor executor = executor();
        // Closing the connection the executor uses makes its next command throw
        // ObjectClosedException.
        _connection.close();
        executor.executeCommand("SHOW 1");
    }
}
