/*
 * Creates cursor managers on the server and keeps the server's copy of this transaction's Source
 * definitions and metadata current. Each create method gathers the parameters of a Source's
 * definition tree, takes a fresh id from a counter shared by all instances, and sends the tree
 * through the version-specific converter and a new remote stub; the converter's queued state is
 * reset after every request, whether it succeeds or fails. updateDefinitions resends only the
 * definitions the converter reports as needing it. commitRoot and rollbackRoot share
 * m_CommitRefused: rollbackRoot does its work only after commitRoot returned the server's refusal.
 */
package oracle.express.olapi.data.full;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.TaskInterruptedException;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct;
import oracle.express.idl.ExpressOlapiDataSourceModule.CursorManagerSequenceHolder;
import oracle.express.idl.ExpressOlapiDataSourceModule.DefinitionManagerInterfaceStub;
import oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.WstringHolder;
import oracle.olapi.data.source.CompoundCursorSpecification;
import oracle.olapi.data.source.CursorInfoSpecification;
import oracle.olapi.data.source.CursorManagerSpecification;
import oracle.olapi.data.source.CursorSpecification;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataFetcher;
import oracle.olapi.metadata.MetadataObjectHolder;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.TransactionalObject;
import oracle.olapi.version.Version;
import oracle.sql.NUMBER;

import org.xml.sax.InputSource;

/**
 * Keeps the source definitions of one transaction in step with the server. A root transaction's
 * definition manager moves on to the root that replaces it.
 */
public class DefinitionManager
{
    private DataProvider m_DataProvider;
    private BaseTransaction m_Transaction;
    private SourceConverter m_SourceConverter = null;
    /**
     * Assigned as each instance is built, from a synchronized counter, so managers made at the
     * same time in different threads still get distinct ids; the first is 1.
     */
    private long m_DefinitionManagerID = nextDefinitionManagerID();
    /**
     * Set only by a refused commitRoot; a successful commitRoot and rollbackRoot clear it, so one
     * refusal allows exactly one rollback.
     */
    private boolean m_CommitRefused = false;
    /**
     * Counters shared by every DefinitionManager in the JVM; 0 means none issued yet, and
     * pre-increment makes the first id 1.
     */
    private static long s_LastDefinitionManagerID = 0;
    private static long s_LastCursorManagerID = 0;

    /**
     * The transaction can be swapped later through setTransaction; every remote stub and commit
     * reads the one current at that moment.
     */
    public DefinitionManager(DataProvider dataProvider, BaseTransaction transaction)
    {
        m_DataProvider = dataProvider;
        m_Transaction = transaction;
    }

    /**
     * Static and synchronized so the read, increment and write happen as one step for all threads.
     */
    private static synchronized long nextDefinitionManagerID()
    {
        return ++s_LastDefinitionManagerID;
    }

    public DataProvider getDataProvider()
    {
        return m_DataProvider;
    }

    public BaseTransaction getTransaction()
    {
        return m_Transaction;
    }

    public long getDefinitionManagerID()
    {
        return m_DefinitionManagerID;
    }

    /**
     * The converter is made on first use, for the version of the server.
     */
    public synchronized SourceConverter getSourceConverter()
    {
        // Checked under the method's lock, so concurrent first callers share one converter.
        if (null == m_SourceConverter)
        {
            // The server version is read once; the converter chosen here is kept for the life of
            // this manager.
            if (getDataProvider().getServerVersion().isSameOrLaterThan(Version.VERSION_10_1_0_5))
                m_SourceConverter = new SourceToXMLConverterSince10105(this);
            else
                m_SourceConverter = new SourceToXMLConverterPrior10105(this);
        }
        return m_SourceConverter;
    }

    /**
     * One specifier per cursor, in pre-order: a compound cursor, its outputs, then its values.
     */
    static CursorSpecifierStruct[] convertCursorManagerSpecification(CursorManagerSpecification spec)
    {
        List specifiers = new ArrayList();
        // Example: a compound root with two plain outputs and a plain value cursor gives four
        // specifiers, in the order root, output 1, output 2, value.
        addCursorSpecifiers(spec.getRootCursorSpecification(), specifiers);
        return (CursorSpecifierStruct[])specifiers.toArray(new CursorSpecifierStruct[specifiers.size()]);
    }

    private static void addCursorSpecifiers(CursorSpecification spec, List specifiers)
    {
        specifiers.add(new CursorSpecifierStruct(spec.isExtentCalculationSpecified(),
                                                 spec.isParentStartCalculationSpecified(),
                                                 spec.isParentEndCalculationSpecified(),
                                                 spec.getDefaultFetchSize()));
        // A compound cursor recurses, so nested compounds add their own outputs and values at
        // their place in the pre-order.
        if (spec instanceof CompoundCursorSpecification)
        {
            CompoundCursorSpecification compound = (CompoundCursorSpecification)spec;
            for (Iterator it = compound.getOutputs().iterator(); it.hasNext();)
                addCursorSpecifiers((CursorSpecification)it.next(), specifiers);
            addCursorSpecifiers(compound.getValueCursorSpecification(), specifiers);
        }
    }

    /**
     * A CursorSpecification gives the specifiers of its tree; any other gives one specifier.
     * The fetch size of the cursor manager is that of the root.
     */
    static CursorSpecifierStruct[] convertCursorInfoSpecification(int fetchSize, CursorInfoSpecification spec)
    {
        CursorSpecifierStruct[] specifiers;
        if (spec instanceof CursorSpecification)
        {
            List list = new ArrayList();
            addCursorSpecifiers((CursorSpecification)spec, list);
            specifiers = (CursorSpecifierStruct[])list.toArray(new CursorSpecifierStruct[list.size()]);
        }
        else
        {
            // A non-cursor specification always asks for the extent and carries -1 as fetch size;
            // that -1 is overwritten just below because this single entry is the root.
            specifiers = new CursorSpecifierStruct[] {new CursorSpecifierStruct(true,
                                                                                spec.isParentStartCalculationSpecified(),
                                                                                spec.isParentEndCalculationSpecified(),
                                                                                -1)};
        }
        // Index 0 is the root in both branches, so only the root's fetch size changes; for
        // example, fetchSize 50 over a root default of 10 gives 50 to the root while nested
        // cursors keep their own defaults.
        specifiers[0].fetchSize = fetchSize;
        return specifiers;
    }

    /**
     * A cursor manager of source on the server, with the parameters of its definition tree.
     */
    public ExpressDataCursorManager createCursorManager(Source source, int fetchSize, CursorInfoSpecification spec)
    {
        // The parameters are listed in definition-tree order, the order in which a fetch supplies
        // their values.
        List parameters = SourceConverter.getParameters(source.getDefinition());
        long id = nextCursorManagerID();
        // No input Sources and no SQL generation, so the converter records the inputs as
        // unmodified.
        CursorManagerInterface cmi = createCursorManagerInterface(source, new Source[0], id,
                                                                  convertCursorInfoSpecification(fetchSize, spec), false);
        return new ExpressDataCursorManager(source, fetchSize, spec, cmi, id, this, parameters);
    }

    public ExpressSQLCursorManager createSQLCursorManager(Source source)
    {
        List parameters = SourceConverter.getParameters(source.getDefinition());
        long id = nextCursorManagerID();
        // An SQL cursor manager sends no cursor specifiers and sets generateSQL in the method
        // arguments.
        CursorManagerInterface cmi = createCursorManagerInterface(source, new Source[0], id, new CursorSpecifierStruct[0], true);
        return new ExpressSQLCursorManager(source, cmi, id, this, parameters);
    }

    /**
     * A cursor manager of the root Source of spec on the server whose cursors take the values of
     * the input Sources from their CursorInputs: its parameters are those of the definition tree,
     * then one for each input.
     */
    public ExpressSpecifiedCursorManager createSpecifiedCursorManager(CursorManagerSpecification spec, Source[] inputSources)
    {
        CursorInputTemplate template = new CursorInputTemplate(spec.getRootCursorSpecification().getSource(), inputSources);
        // The Source of the template's dynamic definition, not the root itself, is sent, so a
        // later change of inputs changes only that definition's current state.
        Source source = template.getDefinition().getSource();
        List parameters = SourceConverter.getParameters(source.getDefinition());
        // Tree parameters first, then the template's input parameters; with two tree parameters
        // and three inputs the list has five, the inputs at positions 3 to 5.
        parameters.addAll(template.getParameters());
        long id = nextCursorManagerID();
        CursorManagerInterface cmi = createCursorManagerInterface(source, inputSources, id,
                                                                  convertCursorManagerSpecification(spec), false);
        return new ExpressSpecifiedCursorManager(source, spec, cmi, id, this, template, parameters);
    }

    /**
     * A counter separate from the definition-manager ids, shared by all instances, so
     * cursor-manager ids are unique in the JVM and not only within one manager.
     */
    private static synchronized long nextCursorManagerID()
    {
        return ++s_LastCursorManagerID;
    }

    /**
     * Sends the definitions of the tree of source that the server lacks, with its input Sources and
     * the cursor specifiers, and gives the server's cursor manager. A failure leaves the
     * definitions unsent.
     */
    private synchronized CursorManagerInterface createCursorManagerInterface(Source source,
                                                                             Source[] inputSources,
                                                                             long cursorManagerID,
                                                                             CursorSpecifierStruct[] specifiers,
                                                                             boolean generateSQL)
    {
        SourceToXMLConverter converter = (SourceToXMLConverter)getSourceConverter();
        // Each request builds its own stub from the current transaction's session.
        DefinitionManagerInterfaceStub dmi = createRemote();
        WstringHolder info = new WstringHolder();
        CursorManagerSequenceHolder managers = new CursorManagerSequenceHolder();
        try
        {
            // inputsModified is true exactly when there are input Sources, which makes
            // needToSendDefinitions true for this request.
            converter.convertDefinitionTree(source.getDefinition(), inputSources, 0 < inputSources.length,
                                            cursorManagerID, false, null);
            // The method arguments are written into the request after the definitions; they are
            // cleared in the finally block so a later request does not carry them.
            converter.setMethodArguments(new MethodArguments(0, generateSQL, cursorManagerID, false));
            // One cursor manager is asked for, so each outer array has one element and
            // managers.value[0] is the only result; finishup runs while the arguments are
            // evaluated, before the call.
            dmi.crtCurMgrs2(new short[][] {new short[0]}, new CursorSpecifierStruct[][] {specifiers},
                            converter.finishup(dmi, null), info, managers);
            // success only after the server accepted the request; any failure calls recover
            // instead and is rethrown as the client's exception.
            converter.success();
            return managers.value[0];
        }
        catch (Exception e)
        {
            converter.recover();
            throw convert(e);
        }
        finally
        {
            converter.setMethodArguments(null);
            // Clears the recorded cursor managers and inputs flag even when the request failed, so
            // the next request starts empty.
            converter.localReset();
        }
    }

    /**
     * Sends the definitions of the tree of the cursor manager's source that changed since they
     * were sent, such as the new current definition of a dynamic one; true when the server's data
     * for the cursor manager changed with them.
     */
    synchronized boolean updateDefinitions(DataCursorManager manager)
    {
        SourceConverter converter = getSourceConverter();
        boolean changed = false;
        // needToSend comes first in the expression so it is called for every definition, not only
        // until the first true.
        for (Iterator it = SourceConverter.getDefinitionTree(manager.getSource().getDefinition()).iterator(); it.hasNext();)
            changed = converter.needToSend((TransactionalObject)it.next()) || changed;
        // Nothing to send means no remote call and an answer of false.
        if (!changed)
            return false;
        DefinitionManagerInterfaceStub dmi = createRemote();
        try
        {
            converter.convertDefinitionTree(manager.getSource().getDefinition(), new Source[0], false,
                                            manager.getCursorManagerID(), false, null);
            // The server's answer replaces changed, so definitions may be sent yet false returned
            // when the data did not change.
            changed = dmi.prepare2(new short[0], new short[0], new long[] {manager.getCursorManagerID()},
                                   converter.finishup(dmi, null));
            converter.success();
            return changed;
        }
        catch (Exception e)
        {
            converter.recover();
            throw convert(e);
        }
        finally
        {
            converter.localReset();
        }
    }

    private DefinitionManagerInterfaceStub createRemote()
    {
        // The session comes from the current transaction, so after setTransaction requests go
        // through the new transaction's session.
        InterfaceStub session = (InterfaceStub)getTransaction().getUserSession().getConnectionInterface();
        return new DefinitionManagerInterfaceStub(session.getOlapiConnection(), session.getServerVsnnum(), new NUMBER(0),
                                                  "ExpressOlapiDataSourceModule::DefinitionManagerInterface",
                                                  (RpcProperties)session.getRpcProperties().clone(), session.getLocale());
    }

    /**
     * The client's exception for an error of the server's definition manager.
     */
    private static RuntimeException convert(Exception e)
    {
        // The tests run in order and the first match decides the exception returned.
        if (e instanceof oracle.express.idl.ExpressModule.InvalidMetadataException)
            return new InvalidMetadataException((oracle.express.idl.ExpressModule.InvalidMetadataException)e);
        if (e instanceof UnmatchedInputsException)
            return new oracle.olapi.data.source.UnmatchedInputsException(Arrays.asList(((UnmatchedInputsException)e).ids));
        if (e instanceof ExpressException)
            return new ExpressServerException((ExpressException)e);
        if (e instanceof RemoteObjectClosedException)
            return new ObjectClosedException(e.toString());
        if (e instanceof RemoteTaskInterruptedException)
            return new TaskInterruptedException(e.toString());
        // Any other exception is passed on as it is, as a RuntimeException.
        return (RuntimeException)e;
    }

    public void setTransaction(BaseTransaction transaction)
    {
        m_Transaction = transaction;
    }

    /**
     * Sends the root's changes to the server; returns the server's commit error, or null.
     */
    public InvalidMetadataException commitRoot()
    {
        // commitRoot relies on the converter made for servers from VERSION_10_1_0_5 on, as the
        // cast shows.
        MetadataToXMLConverter metadata = ((SourceToXMLConverterSince10105)getSourceConverter()).getMetadataToXMLConverter();
        MdmRootSchema root = (MdmRootSchema)getDataProvider().getMdmMetadataProvider().getRootSchema();
        metadata.setTransaction(getTransaction());
        // When the root schema adds nothing to send, no request is made and null is returned.
        if (!metadata.addMetadataObject(root))
            return null;
        DefinitionManagerInterfaceStub remote = createRemote();
        try
        {
            WstringHolder result = new WstringHolder();
            // result receives the server's XML answer, parsed once the local state has been
            // updated.
            remote.generic("commitRoot", getSourceConverter().finishup(remote, null), result);
            metadata.resetState();
            // A successful commit clears any earlier refusal, so rollbackRoot then does nothing.
            m_CommitRefused = false;
            // The server holds the objects now: their state is the new persistent one.
            for (Iterator it = root.getDatabaseSchemas().iterator(); it.hasNext();)
            {
                MdmDatabaseSchema schema = (MdmDatabaseSchema)it.next();
                // The objects it removed are gone from the server: deleted, they leave the provider (not
                // so in a branch, whose catalog the server drops when it closes).
                Set removed = new HashSet();
                // Deleted children are gathered only outside a branch; in a branch removed stays
                // empty and no object is marked as removed.
                if (null == getTransaction().getUserSession().getBranch())
                    schema.getCurrentStateForRead(getTransaction()).getDeletedChildren(removed);
                for (Iterator objects = removed.iterator(); objects.hasNext();)
                    ((BaseMetadataObject)objects.next()).updatePersistentState((short)-1);
                for (Iterator objects = schema.getSchemaObjects().iterator(); objects.hasNext();)
                    ((BaseMetadataObject)objects.next()).updatePersistentState((short)1);
                schema.updatePersistentState((short)1);
            }
            // Runs after the states are updated, so the objects just marked as removed leave the
            // provider.
            getDataProvider().getMdmMetadataProvider().flushDeletedObjects();
            // The server's answer names the renames it made; reading it applies them.
            new MetadataXMLReader(MetadataFetcher.SERVER_PERSISTENT_METADATA, getDataProvider().getMdmMetadataProvider())
                .parse(new InputSource(new StringReader(result.value)));
            return null;
        }
        catch (oracle.express.idl.ExpressModule.InvalidMetadataException e)
        {
            // A refusal is returned, not thrown, after the metadata converter's state is rolled
            // back; the flag lets the caller undo the changes with rollbackRoot. Other failures
            // are thrown and leave the flag unchanged.
            metadata.rollbackState();
            m_CommitRefused = true;
            return new InvalidMetadataException(e);
        }
        catch (Exception e)
        {
            throw convert(e);
        }
    }

    /**
     * After a refused commit, drops the changes it carried: the objects the user created leave
     * their provider, the others are read from the server again.
     */
    public void rollbackRoot()
    {
        // Only acts after a refused commit; the flag is cleared first, so a second call returns at
        // once.
        if (!m_CommitRefused)
            return;
        m_CommitRefused = false;
        MdmMetadataProvider provider = getDataProvider().getMdmMetadataProvider();
        // Holders of each schema, its objects and their nested sub-objects, gathered before any
        // object is rolled back.
        List holders = new ArrayList();
        for (Iterator it = ((MdmRootSchema)provider.getRootSchema()).getDatabaseSchemas().iterator(); it.hasNext();)
        {
            MdmDatabaseSchema schema = (MdmDatabaseSchema)it.next();
            holders.add(schema.getHolder());
            for (Iterator objects = schema.getSchemaObjects().iterator(); objects.hasNext();)
            {
                BaseMetadataObject object = (BaseMetadataObject)objects.next();
                holders.add(object.getHolder());
                object.getNestedSubObjects(holders, true);
            }
        }
        for (Iterator it = holders.iterator(); it.hasNext();)
        {
            // an object listed twice has left the provider already
            Object object = ((MetadataObjectHolder)it.next()).getMetadataObject();
            // A holder whose object is no longer a BaseMetadataObject is skipped.
            if (object instanceof BaseMetadataObject)
            {
                ((BaseMetadataObject)object).revertPersistentState();
                ((BaseMetadataObject)object).rollbackPersistentState();
            }
        }
        // The cache is flushed once, after every object has been reverted and rolled back.
        provider.flushMetadataObjectCache();
    }
}
