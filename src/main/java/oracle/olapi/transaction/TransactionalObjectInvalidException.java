/*
 * Runtime exception that TransactionReference throws when an object's reference was rolled back or
 * is hidden from the caller.
 */
package oracle.olapi.transaction;

import oracle.olapi.OLAPIRuntimeException;

public class TransactionalObjectInvalidException extends OLAPIRuntimeException
{

    public TransactionalObjectInvalidException()
    {
        super("TransactionalObjectInvalid");
    }

}
