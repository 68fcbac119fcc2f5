package oracle.express.olapi.transaction;

import oracle.olapi.transaction.BaseTransaction;

/**
 * The ExpressTransaction class is the base class
 * for all Transaction classes in the express
 * implementation.
**/
abstract class ExpressTransaction extends BaseTransaction
{
    ExpressTransaction()
    {
        // No parent, session or other state is given here; the session of the first root
        // transaction is attached later by ExpressTransactionProvider.initializeFirstSession.
        super( null, null, null, false );
    }
}
