/*
 * Tests how metadata changes move through the transactions of an ExpressDataProvider session.
 * Before each test, a session opens on its own server and finds or creates the SALES AW and the
 * UNITS cube of SCOTT, organized in that AW. The tests then check several things: that
 * subtransactions merge into or drop from their parent, that a branch keeps its commits to its own
 * session until it closes, that commit needs a prepare and no open subtransaction, that listeners
 * hear events in order, and how AWs are attached to a branch. Writes go to whatever transaction
 * the provider holds as current.
 */
package oracle.olapi.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.olapi.data.cursor.ValueCursor;
import oracle.olapi.data.source.QueryTest;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmMetadataProviderTest;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.session.UserSession;

import org.junit.Before;
import org.junit.Test;

public class TransactionProviderTest
{
    /**
     * Shared by all instances. JUnit makes a new instance for each test, so the initializer below
     * names the servers txn1, txn2 and so on, one per test.
     */
    private static int s_servers;
    // Each test has its own server: a commit in one does not reach the catalog of another.
    private final String _server = "txn" + ++s_servers;
    private final String _url = "jdbc:standin:" + _server;
    private ExpressDataProvider _provider;
    private TransactionProvider _tp;
    private AW _aw;
    private MdmCube _cube;

    /**
     * Runs before every test. The AW, the cube and its AW organization are created in the
     * session's root transaction and are not yet committed.
     */
    @Before
    public void openSessionWithACubeInAnAW() throws Exception
    {
        // The driver must be registered so that DriverManager can find one that accepts the URL.
        DriverManager.registerDriver(new OracleDriver());
        Properties settings = new Properties();
        settings.setProperty("user", "scott");
        OracleConnection connection = (OracleConnection) DriverManager.getConnection(_url, settings);
        // The provider wraps this connection with a new transaction provider. It is initialized
        // before its metadata or transactions are asked for.
        _provider = new ExpressDataProvider(connection, new ExpressTransactionProvider(), settings);
        _provider.initialize();
        _tp = _provider.getTransactionProvider();
        MdmDatabaseSchema scott = ((MdmRootSchema) _provider.getMdmMetadataProvider().getRootSchema())
            .getDatabaseSchema("SCOTT");
        _aw = scott.findOrCreateAW("SALES");
        _cube = scott.findOrCreateCube("UNITS");
        _cube.findOrCreateAWCubeOrganization(_aw);
    }

    private void commit() throws Exception
    {
        _tp.prepareCurrentTransaction();
        _tp.commitCurrentTransaction();
    }

    @Test
    public void subtransactionChangesReachTheParentOnCommitAndAreDroppedOnRollback() throws Exception
    {
        Transaction root = _tp.getCurrentTransaction();
        String before = _cube.getShortDescription();
        Transaction sub = _tp.beginSubtransaction();
        assertSame(root, sub.getParent());
        _cube.setShortDescription("kept");
        _tp.beginSubtransaction();
        _cube.setShortDescription("dropped");
        // Rolls back only the innermost subtransaction, so "dropped" is lost and the outer
        // subtransaction, still holding "kept", becomes current.
        _tp.rollbackCurrentTransaction();
        assertSame(sub, _tp.getCurrentTransaction());
        assertEquals("kept", _cube.getShortDescription());
        // Merges the outer subtransaction's "kept" into root and makes root current.
        commit();
        assertSame(root, _tp.getCurrentTransaction());
        assertEquals("kept", _cube.getShortDescription());
        // Rolling back root also drops the change merged into it, leaving the description the cube
        // had at the start of the test.
        _tp.rollbackCurrentTransaction();
        assertEquals(before, _cube.getShortDescription());
    }

    @Test
    public void aRollbackDropsTheObjectsItsTransactionCreated() throws Exception
    {
        MdmDatabaseSchema scott = (MdmDatabaseSchema) _cube.getOwner();
        _tp.beginSubtransaction();
        _cube.addDimension(scott.findOrCreateStandardDimension("REGION"));
        // Dropping the subtransaction also drops REGION and the cube's link to it, so the lookup
        // below creates a new dimension. The cube then lists only that one.
        _tp.rollbackCurrentTransaction();
        MdmStandardDimension region = scott.findOrCreateStandardDimension("REGION");
        region.setDescription("Regions");
        _cube.addDimension(region);
        assertEquals("REGION", region.getName());
        assertEquals("Regions", region.getDescription());
        assertEquals(Arrays.asList(region), _cube.getDimensions());
        commit();
    }

    @Test
    public void branchChangesAreSeenOnlyInItsSessionAndDroppedWhenItCloses() throws Exception
    {
        MdmDatabaseSchema scott = (MdmDatabaseSchema) _cube.getOwner();
        MdmStandardDimension geog = scott.findOrCreateStandardDimension("GEOG");
        _cube.setShortDescription("committed");
        // This commit happens before the branch opens, so the branch starts from "committed".
        commit();
        UserSession session = _provider.getDefaultUserSession();
        Branch branch = session.createBranch(_aw, Branch.AW_ATTACH_TYPE_WRITABLE);
        assertSame(branch, session.getBranch());
        // A commit made outside after the branch opened is not seen in it.
        Transaction mine = _tp.getCurrentTransaction();
        OracleConnection other = (OracleConnection) DriverManager.getConnection(_url, new Properties());
        // A second connection to the same server gives a second session. Making its root
        // transaction current sends the next write and commit to that session instead of the
        // branch's.
        _tp.setCurrentTransaction(_provider.initializeSession(other, new Properties(), Locale.getDefault())
                                      .getRootTransaction());
        _cube.setShortDescription("outside");
        commit();
        Transaction outside = _tp.getCurrentTransaction();
        _tp.setCurrentTransaction(mine);
        assertEquals("committed", _cube.getShortDescription());
        _cube.setShortDescription("in branch");
        MdmCube plan = ((MdmDatabaseSchema) _cube.getOwner()).findOrCreateCube("PLAN");
        // The new cube and its FRENCH description exist only in the branch, and the assertion at
        // 135 reads them back from there.
        plan.setDescription(MdmDescriptionType.getDescriptionDescriptionType(), "FRENCH", "Plan");
        // Fetching the new measure's ID reads _cube from the branch: the outside session keeps its own.
        MdmBaseMeasure amount = _cube.findOrCreateBaseMeasure("AMOUNT");
        commit();
        // Read again in the branch, the schema and its objects keep their state outside it.
        _provider.getMdmMetadataProvider().flushMetadataObjectCache();
        assertEquals("in branch", _cube.getShortDescription());
        // The session's persistent languages and queries read the branch's catalog.
        assertEquals(List.of("FRENCH"), plan.getPersistentLanguages());
        assertEquals(List.of(), QueryTest.values((ValueCursor) QueryTest.manager(_provider, amount.getSource()).createCursor()));
        // The server keeps the branch's commit for this session alone, and drops it when the branch closes.
        MdmDatabaseSchema fresh = (MdmDatabaseSchema) MdmMetadataProviderTest.open(_server, "scott").getMdmMetadataProvider()
            .getMetadataObject("SCOTT");
        assertEquals("outside", ((MdmCube) fresh.getCubes().get(0)).getShortDescription());

        mine = _tp.getCurrentTransaction();
        _tp.setCurrentTransaction(outside);
        // The outside session still reads its own commit, not the branch's "in branch".
        assertEquals("outside", _cube.getShortDescription());
        _tp.setCurrentTransaction(mine);
        _cube.findOrCreateBaseMeasure("COST");
        // Further commits in the branch still work after the current transaction has moved between
        // sessions.
        commit();
        // A removal committed in the branch is dropped with it too.
        scott.removeSchemaObject(geog);
        commit();

        // Once the AW is removed from the branch, the session already reads the outside value
        // before the branch closes.
        branch.removeAW(_aw);
        assertEquals("outside", _cube.getShortDescription());
        branch.close();
        assertNull(session.getBranch());
        assertEquals("outside", _cube.getShortDescription());
        _provider.getMdmMetadataProvider().flushMetadataObjectCache();
        assertEquals("outside", _cube.getShortDescription());
        // After close, PLAN, created in the branch, is gone and GEOG, removed in the branch, is
        // back. Both branch commits were dropped.
        assertEquals(Arrays.asList(_cube), scott.getCubes());
        assertEquals(Arrays.asList(geog), scott.getDimensions());
    }

    @Test
    public void commitNeedsPrepareAndNoActiveSubtransactionAndEndedTransactionsRefuseWork() throws Exception
    {
        Transaction sub = _tp.beginSubtransaction();
        try
        {
            // sub has not been prepared, and the exception names the transaction that refused.
            sub.commit();
            fail();
        }
        catch (NotPreparedException e)
        {
            assertSame(sub, e.getTransaction());
        }
        Transaction inner = _tp.beginSubtransaction();
        try
        {
            // Preparing sub fails while inner is still open, and the exception lists the open
            // subtransactions.
            sub.prepare();
            fail();
        }
        catch (ActiveSubtransactionsException e)
        {
            assertEquals(Arrays.asList(inner), e.getActiveSubTransactions());
        }
        // inner is current, so this rollback ends inner and leaves sub open.
        _tp.rollbackCurrentTransaction();
        try
        {
            inner.createSubtransaction();
            fail();
        }
        catch (TransactionInactiveException e)
        {
            assertSame(inner, e.getTransaction());
        }
        // Every write in an ended transaction is refused, the second as the first, and one that creates an object.
        _tp.setCurrentTransaction(inner);
        for (int i = 0; i < 3; i++)
        {
            try
            {
                if (i < 2)
                {
                    _cube.setName("LATE");
                }
                else
                {
                    _cube.setShortDescription("late");
                }
                fail();
            }
            catch (TransactionInactiveException e)
            {
                assertSame(inner, e.getTransaction());
            }
        }
        // The failed commit and prepare left sub usable: with inner rolled back, prepare and then
        // commit now succeed.
        _tp.setCurrentTransaction(sub);
        sub.prepare();
        sub.commit();
    }

    @Test
    public void listenersHearCreateSetCommitAndRollbackUntilRemoved() throws Exception
    {
        List<String> heard = new ArrayList<>();
        TransactionListener listener = new TransactionListener()
        {
            public void performAfterCreate(TransactionEvent event)
            {
                heard.add("create");
            }

            public void performBeforeCommit(TransactionEvent event)
            {
                heard.add("commit");
            }

            public void performBeforeRollback(TransactionEvent event)
            {
                heard.add("rollback");
            }

            public void performAfterSetCurrent(TransactionEvent event)
            {
                heard.add("set");
            }
        };
        _tp.addTransactionListener(listener);
        _tp.beginSubtransaction();
        // Committing the subtransaction is heard only as "commit". No "set" event follows when the
        // parent becomes current again.
        commit();
        _tp.beginSubtransaction();
        _tp.rollbackCurrentTransaction();
        // After removal, the third beginSubtransaction adds nothing, so the list holds the events
        // of only two subtransactions.
        _tp.removeTransactionListener(listener);
        _tp.beginSubtransaction();
        assertEquals(Arrays.asList("create", "set", "commit", "create", "set", "rollback"), heard);
    }

    @Test
    public void anAttachedAWKeepsItsTypeUntilDetachedAndASessionHasOneBranch() throws Exception
    {
        UserSession session = _provider.getDefaultUserSession();
        Branch branch = session.createBranch(_aw);
        // Attaching the same AW again with no type is accepted. The attach types below show a
        // single read-only entry, which createBranch(_aw) gave.
        branch.addAW(_aw);
        try
        {
            // An attached AW cannot change its type while attached: asking for writable throws and
            // the read-only entry stays.
            branch.addAW(_aw, Branch.AW_ATTACH_TYPE_WRITABLE);
            fail();
        }
        catch (BranchAWAttachedException e)
        {
            assertEquals(Arrays.asList(Branch.AW_ATTACH_TYPE_READ_ONLY), branch.getAttachTypes());
        }
        try
        {
            // A session holds one branch at a time, so a second createBranch throws and the first
            // branch stays.
            session.createBranch();
            fail();
        }
        catch (BranchActiveException e)
        {
            assertSame(branch, session.getBranch());
        }
        branch.removeAW(_aw);
        // After a detach, the AW can be attached again with a new type.
        branch.addAW(_aw, Branch.AW_ATTACH_TYPE_WRITABLE);
        assertEquals(Arrays.asList(Branch.AW_ATTACH_TYPE_WRITABLE), branch.getAttachTypes());
    }
}
