/*
 * Runtime exception whose constructor always passes the fixed key
 * "MustCommitIncrementalTransaction" to its base class.
 */
package oracle.olapi.transaction;

import oracle.olapi.OLAPIRuntimeException;

public class TransactionTypeUnavailableException extends OLAPIRuntimeException
{

    public TransactionTypeUnavailableException()
    {
        super("MustCommitIncrementalTransaction");
    }

}
