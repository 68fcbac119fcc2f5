package oracle.express.olapi.data.full;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.transaction.BaseTransaction;

/**
 * Keeps the source definitions of one transaction in step with the server. A root transaction's
 * definition manager moves on to the root that replaces it.
 */
public class DefinitionManager
{
    private DataProvider m_DataProvider;
    private BaseTransaction m_Transaction;

    public DefinitionManager(DataProvider dataProvider, BaseTransaction transaction)
    {
        m_DataProvider = dataProvider;
        m_Transaction = transaction;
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
        throw new java.lang.UnsupportedOperationException("not yet implemented");
    }
}
