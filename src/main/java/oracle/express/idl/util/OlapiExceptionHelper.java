/*
 * Writes and reads exceptions over the stream using a number: Java2SQLHelper takes the position in
 * KINDS of the first class e belongs to and sends it plus 1. SQL2JavaHelper's switch turns those
 * numbers back into exceptions, so the order of KINDS and the case numbers must stay in step.
 * Anything outside KINDS is sent as the last entry, OlapiException, and read back through the
 * default branch. newInstance is separate from the stream and builds localized client-side
 * failures.
 */
package oracle.express.idl.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.express.idl.ExpressConnectionModule.RemoteAPIVersionMismatchException;
import oracle.express.idl.ExpressConnectionModule.RemoteAuthenticationException;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.InvalidIndexSpecificationException;
import oracle.express.idl.ExpressOlapiDataCursorModule.RemoteSpecificationUpdateNeededException;
import oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException;

/**
 * Builds the client's own failures from OlapiExceptionMessages, and reads and writes the exception
 * slot that starts every reply: a kind byte (0 = no exception, else 1 + the index in KINDS), the
 * message as a Wstring, then the fields of the kind:
 * ExpressException: count, then per error an int type and a Wstring message;
 * InvalidMetadataException: Boolean hasMoreErrors, errorObjects and errorMessages as Wstring sequences;
 * UnmatchedInputsException: ids as a Wstring sequence.
 */
public class OlapiExceptionHelper
{
    /**
     * Position i is sent as i + 1. An exception matches the first entry it is an instance of, so a
     * class placed after one of its supertypes would never be chosen.
     */
    private static final Class[] KINDS = {
        ExpressException.class, RemoteObjectClosedException.class, RemoteTaskInterruptedException.class,
        RemoteAuthenticationException.class, RemoteAPIVersionMismatchException.class,
        InvalidMetadataException.class, UnmatchedInputsException.class,
        InvalidIndexSpecificationException.class, RemoteSpecificationUpdateNeededException.class,
        OlapiException.class };

    private OlapiExceptionHelper()
    {
    }

    /**
     * Looks up key in the bundle for locale and fills placeholders {0}, {1}, ... from args with
     * MessageFormat; a key absent from the bundle makes getString throw MissingResourceException.
     */
    public static OlapiException newInstance(String key, Locale locale, Object[] args)
    {
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.express.idl.util.OlapiExceptionMessages", locale);
        return new OlapiException(MessageFormat.format(bundle.getString(key), args));
    }

    /** Reads the exception slot of a reply; null when the server reported none. */
    public static Exception SQL2JavaHelper(InterfaceStub stub, OlapiStreamable s)
    {
        // Kind 0 ends the slot: no message or fields follow it.
        byte kind = ByteHelper.SQL2Java(stub, s);
        if (0 == kind)
        {
            return null;
        }
        // The message is read for every kind, even 7 to 9 whose exceptions are built without it,
        // because the writer always sends it and the stream must stay aligned.
        String message = WstringHelper.SQL2Java(stub, s);
        switch (kind)
        {
        case 1:
            // Count first, then interleaved pairs: a count of 2 reads int, Wstring, int, Wstring,
            // matching the writer's loop.
            int[] types = new int[IntegerHelper.SQL2Java(stub, s)];
            String[] messages = new String[types.length];
            for (int i = 0; i < types.length; i++)
            {
                types[i] = IntegerHelper.SQL2Java(stub, s);
                messages[i] = WstringHelper.SQL2Java(stub, s);
            }
            return new ExpressException(message, types, messages);
        case 2:
            return new RemoteObjectClosedException(message);
        case 3:
            return new RemoteTaskInterruptedException(message);
        case 4:
            return new RemoteAuthenticationException(message);
        case 5:
            return new RemoteAPIVersionMismatchException(message);
        case 6:
            // Java evaluates arguments left to right, so the stream is read as the boolean, then
            // errorObjects, then errorMessages, the same order the writer uses.
            return new InvalidMetadataException(message, BooleanHelper.SQL2Java(stub, s),
                                                WstringSequenceHelper.SQL2Java(stub, s),
                                                WstringSequenceHelper.SQL2Java(stub, s));
        case 7:
            return new UnmatchedInputsException(WstringSequenceHelper.SQL2Java(stub, s));
        case 8:
            return new InvalidIndexSpecificationException();
        case 9:
            return new RemoteSpecificationUpdateNeededException();
        // Kind 10, sent for OlapiException and for any exception outside KINDS, arrives here along
        // with any other unknown number, carrying only the message.
        default:
            return new OlapiException(message);
        }
    }

    /** Writes the exception slot of a reply for e, or for no exception when e is null. */
    public static void Java2SQLHelper(InterfaceStub stub, OlapiStreamable s, Exception e)
    {
        // No exception is written as the single byte 0, which SQL2JavaHelper turns back into null.
        if (null == e)
        {
            ByteHelper.Java2SQL(stub, s, (byte) 0);
            return;
        }
        int kind = 0;
        // The loop stops at the last index without testing it, so an exception that matched
        // nothing earlier gets kind 10. Example: an IllegalStateException is written as 10 and
        // read back as an OlapiException with its message.
        while (kind < KINDS.length - 1 && !KINDS[kind].isInstance(e))
        {
            kind++;
        }
        ByteHelper.Java2SQL(stub, s, (byte) (kind + 1));
        WstringHelper.Java2SQL(stub, s, e.getMessage());
        // Only these three kinds carry fields; the others send just the message, which is all the
        // reader takes for them.
        if (e instanceof ExpressException)
        {
            ExpressException ee = (ExpressException) e;
            // The count comes from errorTypes, and errorMessages is read at the same indices, so
            // it must be at least as long.
            IntegerHelper.Java2SQL(stub, s, ee.errorTypes.length);
            for (int i = 0; i < ee.errorTypes.length; i++)
            {
                IntegerHelper.Java2SQL(stub, s, ee.errorTypes[i]);
                WstringHelper.Java2SQL(stub, s, ee.errorMessages[i]);
            }
        }
        else if (e instanceof InvalidMetadataException)
        {
            InvalidMetadataException ime = (InvalidMetadataException) e;
            BooleanHelper.Java2SQL(stub, s, ime.hasMoreErrors);
            WstringSequenceHelper.Java2SQL(stub, s, ime.errorObjects);
            WstringSequenceHelper.Java2SQL(stub, s, ime.errorMessages);
        }
        else if (e instanceof UnmatchedInputsException)
        {
            WstringSequenceHelper.Java2SQL(stub, s, ((UnmatchedInputsException) e).ids);
        }
    }
}
