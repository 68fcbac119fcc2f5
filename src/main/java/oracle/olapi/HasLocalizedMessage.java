package oracle.olapi;

import java.util.Locale;

/**
 * An object whose message can be given in a requested locale.
 */
public interface HasLocalizedMessage
{
    /**
     * The locale may be ignored by implementations in this project.
     */
    String getLocalizedMessage( Locale locale );
}
