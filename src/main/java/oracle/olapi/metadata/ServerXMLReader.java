/*
 * Command-line tool that turns "-name value" argument pairs into connection properties, opens a
 * JDBC connection with them and initialises an ExpressDataProvider over it. It then prints to
 * standard output the metadata XML that the server returns for the identifier list { "RootSchema"
 * }. The same Properties object serves as both the JDBC connection info and the data provider's
 * settings, so every pair given on the command line reaches both. Any failure after argument
 * parsing is printed to standard error and rethrown as a RuntimeException that carries only the
 * message text.
 */
package oracle.olapi.metadata;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.express.idl.ExpressMdmModule.MetadataProviderInterface;
import oracle.express.idl.util.WstringHolder;
import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;

/**
 * <p>Utility class that will fetch the metadata catalog from an
 * AWU/OLAPI server and output the resulting XML to System.out.</p>
 *
 */
public class ServerXMLReader
{
  /**
   * These are the keys looked up in the parsed properties; only the url key is checked here, and
   * the rest pass through to the driver unchanged.
   */
  public static final String JDBC_URL_PROPERTY_NAME = "url";
  public static final String USER_ID_PROPERTY_NAME = "user";
  public static final String PASSWORD_PROPERTY_NAME = "password";

//----------------------------------------------------------------------
  public static void main(String[] args)
  {
    new ServerXMLReader().run(args);
  }

//----------------------------------------------------------------------
  private void run(String[] args)
  {
    Properties connectProperties = parseCommandLineProperties(args);
    
    try
    {
      OracleConnection connection = connect(connectProperties);
      
      ExpressDataProvider dataProvider = new ExpressDataProvider(connection, new ExpressTransactionProvider(), connectProperties);
      dataProvider.initialize();
      
      MetadataProviderInterface mdp = dataProvider.getMetadataProviderInterface();
      
      WstringHolder metadataXML = new WstringHolder();
      String[] identifiers = { "RootSchema" };

      mdp.getMetadataCLOB(identifiers, metadataXML);
      System.out.println(metadataXML.value);
      mdp.getMetadataCLOB(identifiers, metadataXML);
      System.out.println(metadataXML.value);
      
      connection.close();
    }
    catch (Exception e)
    {
      System.err.println(e.toString());
      throw new RuntimeException(e.toString());
    }
  }

//----------------------------------------------------------------------
  private Properties parseCommandLineProperties(String[] args)
  {
    Properties properties = new Properties();
    
    // Steps two at a time: for "-url X -user Y" the pairs are (0,1) and (2,3), giving url=X and
    // user=Y.
    for (int i = 0; i < args.length; i+=2)
    {
      if (i + 1 == args.length)
        throw new IllegalArgumentException(
        "Command-line arguments must be specified in the form " +
        "-<PropertyName> <PropertyValue>, with name and value separated " +
        "by whitespace.");
        
      // substring(1) drops the first character whatever it is, so "-url" and "/url" both become
      // "url"; a repeated name keeps its last value.
      properties.put(args[i].substring(1), args[i + 1]);
    }

    return properties;
  }

//----------------------------------------------------------------------
  private OracleConnection connect(Properties properties) throws SQLException
  {
    String jdbcURL = (String)properties.get(JDBC_URL_PROPERTY_NAME);
    if (null == jdbcURL)
      throw new IllegalArgumentException(
        "Must specifiy -" + JDBC_URL_PROPERTY_NAME);
    
    DriverManager.registerDriver(new OracleDriver());
    return (OracleConnection)DriverManager.getConnection(jdbcURL, properties);
  }
}
