/*
 * Not-committable exception whose text is the message key followed by the error stack built from
 * the server exception.
 */
package oracle.express.olapi.data.full;

import oracle.express.ErrorStack;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.olapi.transaction.NotCommittableException;

/**
 * Not-committable exception carrying the error stack of a server exception.
 */

public final class ExpressNotCommittableException extends NotCommittableException
{
    ExpressNotCommittableException(ExpressException e)
    {
        super("ServerPrepareError");
        _errorStack = new ErrorStack(e);
    }

    // Warning: not NLS compliant.
    public final String toString()
    {
        // The error stack text follows the superclass text directly, with no separator.
        StringBuffer sb = new StringBuffer(super.toString());
        sb.append(_errorStack.toString());
        return sb.toString();
    }

    public final ErrorStack getErrorStack()
    {
        return _errorStack;
    }


    private ErrorStack _errorStack;

}
