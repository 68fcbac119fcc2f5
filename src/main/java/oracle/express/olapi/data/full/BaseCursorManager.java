package oracle.express.olapi.data.full;

import java.util.List;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.olapi.data.source.Source;
import oracle.olapi.transaction.BaseTransaction;

/**
 * A cursor manager of a Source on the server: its remote interface, its id, the definition
 * manager of the transaction it was created in, and the parameters it is fetched with.
 */
public abstract class BaseCursorManager
{
    protected BaseCursorManager(Source source,
                                CursorManagerInterface cursorManagerInterface,
                                long cursorManagerID,
                                DefinitionManager definitionManager,
                                List parameters)
    {
        m_Source = source;
        m_CursorManagerInterface = cursorManagerInterface;
        m_CursorManagerID = cursorManagerID;
        m_DefinitionManager = definitionManager;
        m_Parameters = parameters;
    }

    public final Source getSource()
    {
        return m_Source;
    }

    public final DefinitionManager getDefinitionManager()
    {
        return m_DefinitionManager;
    }

    /**
     * @throws ObjectClosedException if the cursor manager is closed
     */
    final CursorManagerInterface getCursorManagerInterface()
      throws ObjectClosedException
    {
        // Every remote call goes through here, so a closed manager refuses them with
        // ObjectClosedException.
        if (m_Closed)
        {
            throw new ObjectClosedException();
        }
        return m_CursorManagerInterface;
    }

    public final long getCursorManagerID()
    {
        return m_CursorManagerID;
    }

    protected List getParameters()
    {
        return m_Parameters;
    }

    /**
     * The transaction of its definition manager, which moves to the new root at a root commit.
     */
    public final BaseTransaction getTransaction()
    {
        return m_DefinitionManager.getTransaction();
    }

    /**
     * Closes the remote cursor manager, then this one.
     */
    public final synchronized void close()
    {
        try
        {
            // A second close throws ObjectClosedException here, before the remote close is called.
            getCursorManagerInterface().close();
        }
        catch (ExpressException e)
        {
            // On a server error the manager is not marked closed, so close can be tried again.
            throw new ExpressServerException(e);
        }
        _closed();
    }

    /**
     * Marks the cursor manager closed and tells the generation info listener.
     */
    protected void _closed()
    {
        m_Closed = true;
        // The listener is optional; when it is null, nothing is notified.
        ExpressGenerationInfoListener l = getDefinitionManager().getDataProvider().getGenerationInfoListener();
        if (null != l)
        {
            l.notifyOfClose(this);
        }
    }

    // ***********************************************************
    // Data members

    private Source m_Source;
    private CursorManagerInterface m_CursorManagerInterface;
    private long m_CursorManagerID;
    private DefinitionManager m_DefinitionManager;
    private List m_Parameters;
    private boolean m_Closed = false;
}
