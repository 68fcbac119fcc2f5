/*
 * Creates a data provider over a JDBC connection, holding the connection only until initialize
 * opens the first user session with it. The shorter constructors fill in a null locale and empty
 * properties; the transaction provider must be a BaseTransactionProvider and, for initialize, an
 * ExpressTransactionProvider.
 */
package oracle.express.olapi.data.full;

import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;

import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.session.UserSession;
import oracle.olapi.transaction.BaseTransactionProvider;
import oracle.olapi.transaction.TransactionProvider;

public class ExpressDataProvider extends DataProvider {

    public ExpressDataProvider(
        OracleConnection connection, TransactionProvider tp) {
        this(connection, tp, (Locale)null);
    }

    public ExpressDataProvider(
        OracleConnection connection, TransactionProvider tp, Locale locale) {
        this(connection, tp, locale, new Properties());
    }

    public ExpressDataProvider(OracleConnection connection,
                               TransactionProvider transactionProvider,
                               Locale locale,
                               Properties properties) {
      super((BaseTransactionProvider)transactionProvider, locale, properties);
      setInitialConnection(connection);
      OlapiTracer.init();
    }

    public ExpressDataProvider(
      OracleConnection connection, TransactionProvider tp, Properties props) {
        this(connection, tp, null, props);
    }
    private void setInitialConnection(OracleConnection initialConnection) {
        _init_connection = initialConnection;
    }
    private OracleConnection getInitialConnection() {
        return _init_connection;
    }
    public void initialize() throws SQLException {
    // Once the connection has been used or the provider closed, further calls return at once.
    if(getInitialConnection() == null)
        return;
      UserSession session = initializeSession(getInitialConnection(), getDefaultProperties(), getDefaultLocale());
      // The connection is dropped before the version check, and a server not later than the listed
      // version has its session closed and raises UNSUPPORTED_SERVER.
      setInitialConnection(null);
      if(!isServerVersionLaterThan(new int[]{9,2,0,7,0})) {
        session.closeSession();
        throw OlapiExceptionHelper.newInstance("UNSUPPORTED_SERVER", getDefaultLocale(), null);
      }
      ((ExpressTransactionProvider)getTransactionProvider()).initializeFirstSession(session);
    }

    public void _close(){
        super.close();
        setInitialConnection(null);
    }

    private OracleConnection _init_connection = null;
    
}
