/*
 * Builds log handlers that format each LogEvent and print it as one line to a Writer, either given
 * by the caller or opened on a file path named in properties. createLogHandler reads the path,
 * autoflush and append settings. start creates the Formatter that addMessage uses; stop flushes,
 * closes the writer only when the handler opened the file itself, and drops the formatter.
 */
package oracle.olapi.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Properties;

/**
 * WriterLogHandler simply writes LogEvents to a Writer, for later 
 * consumption.
 *
 */
public class WriterLogHandler implements LogHandlerFactory
{
    public static final String AUTOFLUSH_KEY = "autoflush";
    public static final String PATH_KEY = "path";
    public static final String APPEND_KEY = "append";
    
    public LogHandler createLogHandler( Properties properties )
    {
        try
        {
            String path = properties.getProperty( PATH_KEY ); 
            // Boolean parses only "true", in any letter case, as true; any other value, such as
            // "yes", gives false.
            Boolean autoflush = new Boolean( properties.getProperty( AUTOFLUSH_KEY, "false" ) );
            Boolean append = new Boolean( properties.getProperty( APPEND_KEY, "false" ) );
            
            return new WriterLogHandler.Handler( path, autoflush.booleanValue(), append.booleanValue() );
        }
        catch ( Exception x )
        {
            // Any failure, such as a file that cannot be opened, yields null instead of a handler.
            return null;
        }        
    }    
    
    public static class Handler implements LogHandler
    {
        private PrintWriter writer;
        private boolean closeOnShutdown;
        private Formatter formatter;
                
        public Handler( Writer output, boolean autoflush )
        {
            this.writer = new PrintWriter( output, autoflush );
            // The caller owns a Writer it passes in, so stop only flushes it.
            this.closeOnShutdown = false; // Don't close automatically
        }
        public Handler( String path, boolean autoflush, boolean append )
            throws java.io.IOException
        {
            this ( new FileWriter( path, append ), autoflush );
            this.closeOnShutdown = true; // Close automatically
        }

        public void start()
        {
            formatter = new Formatter();
        }
        public void stop()
        {
            writer.flush();
            if ( closeOnShutdown )
            {
                writer.close();
            }
            formatter = null;
        }
        // Print messages into this.writer
        public void addMessage( LogEvent event )
        {
            // The visitor returns the formatted text; start must have run first so that formatter
            // is set.
            String formatted = (String)event.acceptVisitor( formatter,writer );
            writer.println( formatted );
        }               
    }

}
