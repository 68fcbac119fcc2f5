/*
 * Manages the client side of a server cursor manager: it relays data, structure and specification
 * changes to registered listeners and builds, on demand, the state needed to open cursors.
 * prepareForOpenCursor fetches a first cursor block, wraps it in a CursorBlockManager whose cache
 * size comes from a provider property, and builds the cursor structure tree;
 * undoCursorPreparations tears that state down again. A structure update or a successful
 * updateSpecification discards the preparations, so the next cursor is prepared afresh, while a
 * data update only refreshes the block manager. Server failures become client exceptions, and a
 * vanished remote object closes this manager.
 */
package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.express.ErrorDescription;
import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.TaskInterruptedException;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct;
import oracle.express.olapi.data.CountHolder;
import oracle.express.olapi.data.CursorBlock;
import oracle.express.olapi.data.CursorBlockManager;
import oracle.express.olapi.data.CursorStructure;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.data.cursor.CursorManagerUpdateEvent;
import oracle.olapi.data.cursor.CursorManagerUpdateListener;
import oracle.olapi.data.cursor.NoDataAvailableException;
import oracle.olapi.data.source.CursorLockException;
import oracle.olapi.data.source.CursorSpecification;
import oracle.olapi.data.source.Parameter;
import oracle.olapi.data.source.Source;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Transaction;

import org.omg.CORBA.NO_IMPLEMENT;

public abstract class DataCursorManager extends BaseCursorManager
  implements CursorManager
{

    protected DataCursorManager(Source source,
                                CursorManagerInterface sourceRef,
                                long cursorManagerID,
                                DefinitionManager definitionManager,
                                List parameters)
    {
        super(source, sourceRef, cursorManagerID, definitionManager, parameters);
        // The fetcher is created after the base constructor so it can use the remote interface the
        // base class holds; _closed closes it and sets it back to null.
        setCursorBlockFetcher(new FullCursorBlockFetcher(this, getCursorManagerInterface()));
    }

    public final void addCursorManagerUpdateListener(CursorManagerUpdateListener listener)
    {
        // The listener list itself is the lock, so registration and the fire methods never
        // interleave; a listener added twice is stored and notified twice.
        synchronized(m_CursorManagerUpdateListeners)
        {
            m_CursorManagerUpdateListeners.add(listener);
        }
    }

    public final void removeCursorManagerUpdateListener(CursorManagerUpdateListener listener)
    {
        synchronized(m_CursorManagerUpdateListeners)
        {
            // ArrayList.remove drops only the first matching entry, so a listener registered twice
            // stays registered once.
            m_CursorManagerUpdateListeners.remove(listener);
        }
    }

    protected void fireDataUpdatedEvent()
    {
        synchronized(m_CursorManagerUpdateListeners)
        {
            Iterator it = m_CursorManagerUpdateListeners.iterator();
            while (it.hasNext())
            {
                CursorManagerUpdateListener next = (CursorManagerUpdateListener)it.next();
                // A fresh event is built for each listener; the data, structure and specification
                // events carry the codes 0, 1 and 2 respectively.
                next.cursorManagerDataUpdated(new CursorManagerUpdateEvent(this, 0));
            }
        }
    }

    protected void fireStructureUpdatedEvent()
    {
        synchronized(m_CursorManagerUpdateListeners)
        {
            Iterator it = m_CursorManagerUpdateListeners.iterator();
            while (it.hasNext())
            {
                CursorManagerUpdateListener next = (CursorManagerUpdateListener)it.next();
                next.cursorManagerStructureUpdated(new CursorManagerUpdateEvent(this, 1));
            }
        }
    }

    protected void fireSpecificationUpdatedEvent()
    {
        synchronized(m_CursorManagerUpdateListeners)
        {
            Iterator it = m_CursorManagerUpdateListeners.iterator();
            while (it.hasNext())
            {
                CursorManagerUpdateListener next = (CursorManagerUpdateListener)it.next();
                next.cursorManagerSpecificationUpdated(new CursorManagerUpdateEvent(this, 2));
            }
        }
    }

    protected final void _closed()
    {
        // Called from updateSpecification when the server reports the remote object closed or not
        // implemented; after the base class closes, the source's cursor lock is released and the
        // fetcher closed and dropped, so getCursorBlockFetcher returns null afterwards.
        super._closed();
        CursorLockReleaser.releaseCursorLock(getSource().getDefinition(), getDefinitionManager());
        getCursorBlockFetcher().close();
        setCursorBlockFetcher(null);
    }

    synchronized void _dataUpdated()
    {
        // Cached blocks are told to refresh only when a block manager exists; listeners are
        // notified either way.
        if (isPreparedForOpenCursor())
        {
            getCursorBlockManager().dataUpdated();
        }
        fireDataUpdatedEvent();
    }

    synchronized void _structureUpdated()
    {
        // A structure change invalidates the block cache and the structure tree, so both are
        // discarded and a new specification must be sent before the next cursor is prepared.
        undoCursorPreparations();
        setNeedsSpecificationUpdate(true);
        fireStructureUpdatedEvent();
    }

    final FullCursorBlockFetcher getCursorBlockFetcher()
    {
        return m_CursorBlockFetcher;
    }

    final CursorBlockManager getCursorBlockManager()
    {
        return m_CursorBlockManager;
    }

    private final void setCursorBlockFetcher(FullCursorBlockFetcher cursorBlockFetcher)
    {
        m_CursorBlockFetcher = cursorBlockFetcher;
    }

    private final void setCursorBlockManager(CursorBlockManager cursorBlockManager)
    {
        m_CursorBlockManager = cursorBlockManager;
    }

    final int getNumCursorStructures()
    {
        return m_NumCursorStructures;
    }

    private final void setNumCursorStructures(int numCursorStructures)
    {
        m_NumCursorStructures = numCursorStructures;
    }

    final boolean isPreparedForOpenCursor()
    {
        // Prepared state is keyed off the block manager alone: prepareForOpenCursor sets it, and
        // undoCursorPreparations clears it along with the root structure and count.
        return null != getCursorBlockManager();
    }

    final void prepareForOpenCursor(CursorSpecification cursorSpecification,
                                    CursorBlock cursorBlock)
    {
        // The parameter list is copied to an array for the fetcher; when no initial block is
        // given, one is fetched with these parameters before the block manager is built.
        Parameter[] params = new Parameter[getParameters().size()];
        getParameters().toArray(params);
        if (null == cursorBlock)
        {
            cursorBlock = getCursorBlockFetcher().fetchAnyCursorBlock(params);
        }
        setCursorBlockManager(createCursorBlockManager(cursorBlock));

        // The factory counts each cursor structure it creates into the holder; the count is kept
        // beside the root so cursors can be built from both.
        CountHolder countHolder = new CountHolder();
        setRootCursorStructure(FullCursorStructureFactory.createCursorStructure(cursorSpecification, countHolder));
        setNumCursorStructures(countHolder.getCount());
    }

    private final CursorBlockManager createCursorBlockManager(CursorBlock initialBlock)
    {
        // The cache size comes from the data provider's CursorBlockCacheSize property and defaults
        // to 5; a value of "12" caches 12 blocks, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        String cacheSizeString = getDefinitionManager().getDataProvider().getProperty("CursorBlockCacheSize");
        int cacheSize = 5;
        if (null != cacheSizeString)
        {
            cacheSize = Integer.parseInt(cacheSizeString);
        }
        return new CursorBlockManager(getDefinitionManager(),
                                      getCursorBlockFetcher(),
                                      initialBlock,
                                      cacheSize);
    }

    final void undoCursorPreparations()
    {
        // Does nothing when not prepared; otherwise the block manager dies before its reference is
        // dropped, the structure count returns to -1, and cursor inputs held by
        // CursorInputParameter parameters are cleared.
        if (isPreparedForOpenCursor())
        {
            getCursorBlockManager().die();
            setCursorBlockManager(null);
            setRootCursorStructure(null);
            setNumCursorStructures(-1);
            Iterator it = getParameters().iterator();
            while (it.hasNext())
            {
                Parameter p = (Parameter) it.next();
                if (p instanceof CursorInputParameter)
                {
                    ((CursorInputParameter) p).clearCursorInputs();
                }
            }
        }
    }

    /**
     * Sends the definitions of the source that changed since they were sent, such as the new
     * current definition of a dynamic one; the cached blocks are then out of date.
     */
    final void updateDefinitions()
    {
        // The definition manager reports whether anything was sent; only then are cached blocks
        // refreshed and data listeners notified.
        if (getDefinitionManager().updateDefinitions(this))
        {
            _dataUpdated();
        }
    }

    final CursorStructure getRootCursorStructure()
    {
        return m_RootCursorStructure;
    }

    private final void setRootCursorStructure(CursorStructure rootCursorStructure)
    {
        m_RootCursorStructure = rootCursorStructure;
    }

    boolean inputSourcesModified(Transaction transaction)
    {
        // Defaults read by localCreateDefinitionSequence when parameters are unsupported: no
        // modification and no input sources.
        return false;
    }

    public Source[] getInputSources()
    {
        return null;
    }

    protected void localCreateDefinitionSequence(Transaction transaction, SourceConverter converter)
    {
        boolean inputsModified = false;
        Source[] inputSources = null;
        // Input sources and their modified flag are consulted only when the data provider lacks
        // parameter support; otherwise an empty array and false go along with the parameter list.
        if (!getDefinitionManager().getDataProvider().areParametersSupported())
        {
            // Without parameter support the input sources are passed along
            inputsModified = inputSourcesModified(transaction);
            inputSources = getInputSources();
        }
        else
        {
            inputSources = new Source[0];
        }

        try
        {
            converter.convertDefinitionTree(getSource().getDefinition(),
                                            inputSources,
                                            inputsModified,
                                            getCursorManagerID(),
                                            false,
                                            getParameters());
        }
        catch (CursorLockException cursorLockError)
        {
            // A lock failure releases the cursor lock held for this source's definition before the
            // same exception propagates.
            CursorLockReleaser.releaseCursorLock(getSource().getDefinition(),
                                                 getDefinitionManager());
            throw cursorLockError;
        }
    }

    public final boolean isSpecificationUpdateNeeded()
    {
        return m_NeedsSpecificationUpdate;
    }

    final void setNeedsSpecificationUpdate(boolean needsSpecificationUpdate)
    {
        m_NeedsSpecificationUpdate = needsSpecificationUpdate;
    }

    final void updateSpecification(CursorSpecifierStruct[] cursorSpecifiers)
    {
        // The flag is cleared before the remote call, so it is already false if the call throws.
        setNeedsSpecificationUpdate(false);
        try
        {
            getCursorManagerInterface().updateSpecification(cursorSpecifiers);
        }
        catch (ExpressException e)
        {
            ExpressServerException ese = new ExpressServerException(e);
            // Only the first description on the server error stack is inspected: type 1 becomes
            // NoDataAvailableException, and any other type rethrows the wrapped server error.
            if (((ErrorDescription) ese.getErrorStack().getErrorDescriptions().get(0))
              .getErrorType() == 1)
            {
                throw new NoDataAvailableException();
            }
            else
            {
                throw ese;
            }
        }
        catch (RemoteObjectClosedException e)
        {
            // A closed remote object, like NO_IMPLEMENT below, closes this manager locally before
            // ObjectClosedException is thrown.
            _closed();
            throw new ObjectClosedException(e.toString());
        }
        catch (RemoteTaskInterruptedException e)
        {
            throw new TaskInterruptedException(e.toString());
        }
        catch (NO_IMPLEMENT e)
        {
            _closed();
            throw new ObjectClosedException(e.toString());
        }
        // Reached only after the server accepted the specifiers; old blocks and structures no
        // longer match, so preparations are discarded, listeners told, and the provider's
        // generation-info listener, if any, is notified.
        undoCursorPreparations();
        fireSpecificationUpdatedEvent();
        ExpressGenerationInfoListener l = getDefinitionManager().getDataProvider().getGenerationInfoListener();
        if (null != l)
        {
            l.notifyOfUpdateSpecification(this);
        }
    }

    protected void commitIncrementalTransaction()
    {
        if (!getDefinitionManager().getDataProvider().getBaseTransactionProvider().hideIncrementalTransactions())
        {
            return;
        }

        BaseTransaction t = getTransaction();
        BaseTransaction systemT = t.getSystemTransaction();
        // When the current transaction is itself the system transaction nothing is committed;
        // otherwise the system transaction behind the incremental one is committed.
        if (t != systemT)  // is system different than incremental?
        {
            systemT.commit();
        }
    }

    // ***********************************************************
    // Data members

    private boolean m_NeedsSpecificationUpdate = true;
    private FullCursorBlockFetcher m_CursorBlockFetcher = null;
    private CursorBlockManager m_CursorBlockManager = null;
    private CursorStructure m_RootCursorStructure = null;
    /**
     * -1 while not prepared; otherwise the number of cursor structures counted in
     * prepareForOpenCursor.
     */
    private int m_NumCursorStructures = -1;
    private List m_CursorManagerUpdateListeners = new ArrayList();

}
