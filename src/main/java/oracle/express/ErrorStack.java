package oracle.express;

import java.util.ArrayList;
import java.util.List;

import oracle.express.idl.ExpressModule.ExpressException;

/**
 * The errors a server failure reported, first the one that stopped the call.
 */
public class ErrorStack
{
    private final List _errorDescriptions = new ArrayList();

    public ErrorStack(ExpressException e)
    {
        // Pairs errorTypes[i] with errorMessages[i]; the loop follows errorTypes, so errorMessages
        // must be at least as long.
        for (int i = 0; i < e.errorTypes.length; i++)
        {
            _errorDescriptions.add(new ErrorDescription(e.errorTypes[i], e.errorMessages[i]));
        }
    }

    /** The ErrorDescriptions, in the server's order. */
    public List getErrorDescriptions()
    {
        return _errorDescriptions;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < _errorDescriptions.size(); i++)
        {
            // Each error goes on its own line, so the text starts with a newline; an empty stack
            // gives "".
            sb.append('\n').append(_errorDescriptions.get(i));
        }
        return sb.toString();
    }
}
