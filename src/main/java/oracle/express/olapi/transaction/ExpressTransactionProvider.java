package oracle.express.olapi.transaction;

import oracle.olapi.session.UserSession;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.BaseTransactionProvider;

/**
 * The ExpressTransactionProvider class
 * is responsible for creating all Transaction classes which
 * manipulate Express data.
**/
public final class ExpressTransactionProvider extends BaseTransactionProvider
{
    @Override
    public BaseTransaction createRootTransaction( UserSession sess_)
    {
        BaseTransaction result = super.createRootTransaction( sess_ );

        // remember the first root transaction so initializeFirstSession() can attach it
        if ( null == m_FirstRootTransaction )
        {
            // Only the first root transaction is kept; later ones are returned without being
            // recorded.
            m_FirstRootTransaction = result;
        }
        return result;
    }
    public ExpressTransactionProvider()
    {
        this( false );
    }
    public ExpressTransactionProvider( boolean foldeds_ )
    {
        super( null, foldeds_ );
    }

    public void initializeFirstSession( UserSession sess_ )
    {
        // Does nothing if no root transaction has been created yet or the stored one was already
        // handed out.
        if ( null == m_FirstRootTransaction )
        {
            return;
        }
        m_FirstRootTransaction.setUserSession( sess_ );
        sess_.setRootBaseTransaction( m_FirstRootTransaction );
        // Cleared so the same root transaction is attached to one session only; later calls do
        // nothing.
        m_FirstRootTransaction = null;
    }

    // REVISIT: The attaching of the initial root transaction as the
    // root transaction of the initial UserSession probably isn't the best solution.
    // Perhaps the ExpressTransactionProvider.initializeFirstSession() Mtd
    // should be changed to accept only a Transaction (likely an InSessionTransaction)
    // and have it figure out how to properly initialize the UserSession...
    private BaseTransaction m_FirstRootTransaction = null;
}
