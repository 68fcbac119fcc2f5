package oracle.olapi.metadata.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.sql.DriverManager;
import java.util.Properties;

import org.junit.Test;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.MeasureMap;

/**
 * Checks that the metadata provider lists schemas and objects committed on the server, and that
 * flushing its cache refreshes objects in place.
 */
public class MdmMetadataProviderTest
{
    /** A data provider of user on the stand-in server named server. */
    public static ExpressDataProvider open(String server, String user) throws Exception
    {
        // Registered on every call, so opening does not depend on another test having registered
        // the driver first.
        DriverManager.registerDriver(new oracle.jdbc.OracleDriver());
        Properties p = new Properties();
        p.setProperty("user", user);
        p.setProperty("password", "x");
        // The same properties go to the connection and to the provider, so the user set above
        // reaches both.
        ExpressDataProvider dp = new ExpressDataProvider(
            (OracleConnection) DriverManager.getConnection("jdbc:standin:" + server, p), new ExpressTransactionProvider(), p);
        // Initialized before returning, so callers can ask for the metadata provider at once.
        dp.initialize();
        return dp;
    }

    @Test
    public void browsesTheRootSchemaAndTheUsersSchemasFetchedFromTheServer() throws Exception
    {
        // At this point only SCOTT has opened on this server, so the root lists one schema.
        MdmMetadataProvider mp = open("browse", "scott").getMdmMetadataProvider();
        MdmRootSchema root = (MdmRootSchema) mp.getRootSchema();
        assertEquals(1, root.getDatabaseSchemas().size());
        MdmDatabaseSchema scott = root.getDatabaseSchemas().get(0);
        assertEquals("SCOTT", scott.getName());
        // Looking SCOTT up by ID returns the very object held in the root's list.
        assertSame(scott, mp.getMetadataObject("SCOTT"));
        assertEquals(0, scott.getCubes().size());
        // A dimension committed in another session and a schema of a later user show once the cache is flushed,
        // and a second flush reads them again into the same objects; an unknown ID gives null.
        ExpressDataProvider other = open("browse", "scott");
        MdmDatabaseSchema otherScott = (MdmDatabaseSchema) other.getMdmMetadataProvider().getMetadataObject("SCOTT");
        MdmOrganizationalSchema otherFolder = otherScott.findOrCreateOrganizationalSchema("FOLDER");
        otherFolder.addDimension(otherScott.findOrCreateStandardDimension("PRODUCT"));
        MdmCube otherSales = otherScott.findOrCreateCube("SALES");
        otherFolder.addMeasure(otherSales.findOrCreateBaseMeasure("UNITS"));
        otherSales.findOrCreateCubeMap("MAP1").findOrCreateMeasureMap(otherSales.findOrCreateBaseMeasure("UNITS"));
        // Prepare comes before commit; without it the commit is refused.
        other.getTransactionProvider().prepareCurrentTransaction();
        other.getTransactionProvider().commitCurrentTransaction();
        // Opening a session as BLAKE is all it takes for a second schema to be counted after the
        // flush.
        open("browse", "blake");
        // Until this flush, mp keeps the state it read before the other session committed.
        mp.flushMetadataObjectCache();
        assertEquals(2, ((MdmRootSchema) mp.getRootSchema()).getDatabaseSchemas().size());
        // The SCOTT object read before the flush now lists the committed dimension.
        MdmObject product = (MdmObject) scott.getDimensions().get(0);
        assertEquals("PRODUCT", product.getName());
        // an organizational schema's dimension is the schema's own, not one nested in it
        MdmOrganizationalSchema folder = (MdmOrganizationalSchema) mp.getMetadataObject("SCOTT.FOLDER");
        assertSame(product, folder.getDimensions().get(0));
        // its measure, which a cube holds, too
        assertSame(mp.getMetadataObject("SCOTT.SALES.UNITS"), folder.getMeasures().get(0));
        // and a measure map's measure is its cube's
        CubeMap map = (CubeMap) ((MdmCube) mp.getMetadataObject("SCOTT.SALES")).getCubeMaps().get(0);
        assertSame(mp.getMetadataObject("SCOTT.SALES.UNITS"), ((MeasureMap) map.getMeasureMaps().get(0)).getMeasure());
        mp.flushMetadataObjectCache();
        // The second flush refreshes existing objects rather than replacing them, so references
        // held across it stay the same.
        assertSame(product, scott.getDimensions().get(0));
        assertNull(mp.getMetadataObject("NOBODY"));
    }
}
