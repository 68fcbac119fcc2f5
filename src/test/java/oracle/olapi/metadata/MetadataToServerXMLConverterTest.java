/*
 * Checks that metadata changes made in one ExpressDataProvider session reach the server on commit
 * and can be read back. Each test opens a provider on a named server through
 * MdmMetadataProviderTest.open and changes objects under the user's database schema. It commits
 * with the prepare-then-commit helper, then opens a new provider on the same server name and
 * compares what that session fetches. The tests cover renames that references must follow,
 * persistent description languages, hierarchy levels and solve text, removals, and a refused
 * commit that a rollback clears so the session can commit again.
 */
package oracle.olapi.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProviderTest;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmOrganizationalSchema;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.AggregationCommand;
import oracle.olapi.syntax.ConsistentSolveCommand;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.transaction.CommitException;
import oracle.olapi.transaction.TransactionProvider;

public class MetadataToServerXMLConverterTest
{
    /**
     * Looks up the database schema with the ID SCOTT through the provider's metadata provider.
     * Tests call this again after commits and cache flushes instead of keeping one reference, so
     * each check sees what the lookup gives at that moment.
     */
    private static MdmDatabaseSchema scott(ExpressDataProvider dp)
    {
        return (MdmDatabaseSchema) dp.getMdmMetadataProvider().getMetadataObject("SCOTT");
    }

    /**
     * Commits in the two steps the TransactionProvider takes, prepare first and then commit. It is
     * public and static so CustomObjectsTest can import it. A refused commit reaches the caller as
     * an exception from one of these two calls.
     */
    public static void commit(ExpressDataProvider dp) throws Exception
    {
        TransactionProvider tp = dp.getTransactionProvider();
        tp.prepareCurrentTransaction();
        tp.commitCurrentTransaction();
    }

    @Test
    public void committedObjectsAndRenamesShowOnALaterFetch() throws Exception
    {
        // A provider opened later on the same server name reads what commits sent there, so it
        // serves as the observer for every check below.
        ExpressDataProvider dp = MdmMetadataProviderTest.open("commit", "scott");
        MdmObject org = scott(dp).findOrCreateOrganizationalSchema("ORG");
        commit(dp);
        // The observer sees ORG only because the commit sent it; the object exists nowhere else.
        assertEquals("ORG", ((MdmObject) scott(MdmMetadataProviderTest.open("commit", "scott")).getSchemaObjects().get(0)).getName());
        // The rename happens after the first commit, so the server already holds ORG and must take
        // the new name as a change to that object.
        org.setName("UNIT");
        commit(dp);
        assertEquals("UNIT", ((MdmObject) scott(MdmMetadataProviderTest.open("commit", "scott")).getSchemaObjects().get(0)).getName());
        // The own session takes the rename from the server's answer.
        assertEquals("UNIT", org.getName());
        // Flushing the cache forces a refetch; the schema must still list exactly one object,
        // equal to the org instance the test holds.
        dp.getMdmMetadataProvider().flushMetadataObjectCache();
        assertEquals(Arrays.asList(org), scott(dp).getSchemaObjects());
        // A first description given to an object that a fresh session fetched by its ID alone is committed too.
        ExpressDataProvider fresh = MdmMetadataProviderTest.open("commit", "scott");
        MdmDescriptionType description = MdmDescriptionType.getDescriptionDescriptionType();
        // The object is fetched by its full ID alone, with no earlier walk of the schema's
        // objects, before it gets its first description.
        fresh.getMdmMetadataProvider().getMetadataObject("SCOTT.UNIT").setDescription(description, "FRENCH", "Unite");
        commit(fresh);
        MdmObject unit = (MdmObject) scott(MdmMetadataProviderTest.open("commit", "scott")).getSchemaObjects().get(0);
        assertEquals("Unite", unit.getDescription(description, "FRENCH"));
        // A removed object leaves the session with its commit: the name then makes a new object, committed too.
        scott(dp).removeSchemaObject(org);
        commit(dp);
        scott(dp).findOrCreateOrganizationalSchema("UNIT");
        commit(dp);
        assertEquals(1, scott(MdmMetadataProviderTest.open("commit", "scott")).getSchemaObjects().size());
    }

    /** SCOTT's organizational schema FOLDER as a fresh session on server reads it. */
    private static MdmOrganizationalSchema folder(String server) throws Exception
    {
        return (MdmOrganizationalSchema) MdmMetadataProviderTest.open(server, "scott").getMdmMetadataProvider().getMetadataObject("SCOTT.FOLDER");
    }

    @Test
    public void aRenamedDimensionStaysTheDimensionOfTheCubeThatUsesIt() throws Exception
    {
        // Every session in this test uses the server name follow, so each fresh open sees the
        // commits made here.
        ExpressDataProvider dp = MdmMetadataProviderTest.open("follow", "scott");
        MdmStandardDimension geog = scott(dp).findOrCreateStandardDimension("GEOG");
        MdmCube cube = scott(dp).findOrCreateCube("SALES");
        cube.addDimension(geog);
        // The cube's AW has the dimension's name: a reference to an AW does not follow the dimension's rename.
        cube.findOrCreateAWCubeOrganization(scott(dp).findOrCreateAW("GEOG"));
        // An organizational schema names the dimension in element form and the cube's measure as SALES.UNITS.
        MdmMeasure units = cube.findOrCreateBaseMeasure("UNITS");
        MdmOrganizationalSchema folder = scott(dp).findOrCreateOrganizationalSchema("FOLDER");
        folder.addDimension(geog);
        folder.addMeasure(units);
        commit(dp);
        // The rename comes only after the first commit, so the cube, the AW and the folder already
        // refer to GEOG on the server.
        geog.setName("GEOGRAPHY");
        commit(dp);
        MdmDatabaseSchema fresh = scott(MdmMetadataProviderTest.open("follow", "scott"));
        MdmCube sales = (MdmCube) fresh.getCubes().get(0);
        assertEquals("GEOGRAPHY", ((MdmObject) sales.getDimensions().get(0)).getName());
        // The AW was created with the name GEOG and keeps it, while the cube's dimension shows
        // GEOGRAPHY.
        assertEquals("GEOG", ((AWCubeOrganization) sales.getOrganization()).getAW().getName());
        assertEquals("GEOGRAPHY", ((MdmObject) folder("follow").getDimensions().get(0)).getName());
        // The measure's reference follows a rename of its cube, then of the measure.
        cube.setName("REVENUE");
        commit(dp);
        // A measure ID is schema, cube and measure joined by dots, so renaming the cube changes
        // the middle part: SCOTT.SALES.UNITS becomes SCOTT.REVENUE.UNITS.
        assertEquals("SCOTT.REVENUE.UNITS", ((MdmMeasure) folder("follow").getMeasures().get(0)).getID());
        units.setName("QTY");
        commit(dp);
        // Renaming the measure then changes only the last part: SCOTT.REVENUE.UNITS becomes
        // SCOTT.REVENUE.QTY.
        assertEquals("SCOTT.REVENUE.QTY", ((MdmMeasure) folder("follow").getMeasures().get(0)).getID());
    }

    @Test
    public void theServerGivesTheLanguagesOfTheCommittedDescriptions() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("languages", "scott");
        MdmDatabaseSchema scott = scott(dp);
        MdmDescriptionType description = MdmDescriptionType.getDescriptionDescriptionType();
        MdmCube sales = scott.findOrCreateCube("SALES");
        sales.setDescription(description, "AMERICAN", "Sales");
        sales.setDescription(description, "FRENCH", "Ventes");
        scott.findOrCreateStandardDimension("PRODUCT").setDescription(description, "FRENCH", "Produits");
        commit(dp);
        // After the commit, SALES reports both of its description languages. The schema's list
        // also reads AMERICAN and FRENCH, each once, although PRODUCT adds a second FRENCH
        // description.
        assertEquals(Arrays.asList("AMERICAN", "FRENCH"), sales.getPersistentLanguages());
        assertEquals(Arrays.asList("AMERICAN", "FRENCH"), scott.getPersistentLanguages());
        // Another user's schema holds a dimension with no descriptions, and SCOTT's count for nothing there.
        ExpressDataProvider other = MdmMetadataProviderTest.open("languages", "blake");
        MdmDatabaseSchema blake = (MdmDatabaseSchema) other.getMdmMetadataProvider().getMetadataObject("BLAKE");
        blake.findOrCreateStandardDimension("TIME");
        commit(other);
        // A schema whose objects have no descriptions gives an empty list, not null, and the
        // languages of another user's schema are not counted.
        assertEquals(Collections.emptyList(), blake.getPersistentLanguages());
    }

    @Test
    public void aHierarchysLevelsAndACubesSolveTextReadBackInAFreshSession() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("levels", "scott");
        MdmStandardDimension product = scott(dp).findOrCreateStandardDimension("PRODUCT");
        MdmLevelHierarchy std = product.findOrCreateLevelHierarchy("STD");
        // The levels are added as FAMILY, then ITEM; the read-back below compares names in that
        // order.
        std.findOrCreateHierarchyLevel(product.findOrCreateDimensionLevel("FAMILY"));
        std.findOrCreateHierarchyLevel(product.findOrCreateDimensionLevel("ITEM"));
        ConsistentSolveSpecification solve = new ConsistentSolveSpecification(
            Arrays.<ConsistentSolveCommand>asList(new AggregationCommand("AVG")));
        scott(dp).findOrCreateCube("SALES").setConsistentSolveSpecification(solve);
        scott(dp).findOrCreateCube("SALES").findOrCreateBaseMeasure("UNITS");
        commit(dp);
        MdmDatabaseSchema fresh = scott(MdmMetadataProviderTest.open("levels", "scott"));
        List<String> levels = new ArrayList<>();
        MdmPrimaryDimension read = (MdmPrimaryDimension) fresh.getDimensions().get(0);
        for (Object level : ((MdmLevelHierarchy) read.getHierarchies().get(0)).getLevels())
        {
            levels.add(((MdmObject) level).getName());
        }
        assertEquals(Arrays.asList("FAMILY", "ITEM"), levels);
        // The fresh session builds its own specification object, so the two are compared through
        // their toSyntax text.
        assertEquals(solve.toSyntax(), ((MdmCube) fresh.getCubes().get(0)).getConsistentSolveSpecification().toSyntax());
        // A renamed dimension level stays the level of the hierarchy that uses it; a cleared solve text stays cleared,
        // a removed measure removed.
        product.getDimensionLevels().get(0).setName("FAM");
        MdmCube sales = (MdmCube) scott(dp).getCubes().get(0);
        // Setting null clears the solve text; the fresh read must then give null too, not the old
        // AVG specification.
        sales.setConsistentSolveSpecification(null);
        sales.removeMeasure(sales.getMeasure("UNITS"));
        commit(dp);
        fresh = scott(MdmMetadataProviderTest.open("levels", "scott"));
        read = (MdmPrimaryDimension) fresh.getDimensions().get(0);
        assertEquals("FAM", ((MdmObject) ((MdmLevelHierarchy) read.getHierarchies().get(0)).getLevels().get(0)).getName());
        assertNull(((MdmCube) fresh.getCubes().get(0)).getConsistentSolveSpecification());
        assertEquals(0, ((MdmCube) fresh.getCubes().get(0)).getMeasures().size());
    }

    @Test
    public void aRefusedCommitComesBackAsAnExceptionAndARollbackDropsIt() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("refuse", "scott");
        MdmDatabaseSchema scott = scott(dp);
        MdmStandardDimension product = scott.findOrCreateStandardDimension("PRODUCT");
        MdmCube sales = scott.findOrCreateCube("SALES");
        sales.addDimension(product);
        // The dimension is removed while the cube still uses it, so the commit sends a cube whose
        // dimension is missing.
        scott.removeSchemaObject(product);
        try
        {
            commit(dp);
            fail("the server must refuse a cube of a missing dimension");
        }
        catch (CommitException e)
        {
            // The server's refusal comes wrapped: getBaseException carries the
            // InvalidMetadataException.
            assertTrue(e.getBaseException() instanceof InvalidMetadataException);
        }
        // Nothing of the refused transaction reached the server: a fresh session sees no cubes.
        assertEquals(0, scott(MdmMetadataProviderTest.open("refuse", "scott")).getCubes().size());
        // A rollback drops the refused changes, and the session commits again.
        dp.getTransactionProvider().rollbackCurrentTransaction();
        assertEquals(0, scott.getCubes().size());
        // A new cube with a new dimension, committed after the rollback, shows that the session
        // still commits.
        scott.findOrCreateCube("UNITS").addDimension(scott.findOrCreateStandardDimension("TIME"));
        commit(dp);
        assertEquals(1, scott(MdmMetadataProviderTest.open("refuse", "scott")).getCubes().size());
    }
}
