/*
 * Asks the server to generate SQL for a cursor manager's source. Parameters, if any, are written
 * as XML source definitions inside a ClientData element through an XMLWriter on the remote
 * interface and sent with the request; the returned text is appended to the caller's buffer, and
 * remote failures are translated into client exceptions. Its definition sequence never carries
 * input sources.
 */
package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.TaskInterruptedException;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.WstringHolder;
import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.CursorLockException;
import oracle.olapi.data.source.Parameter;
import oracle.olapi.data.source.SQLCursorManager;
import oracle.olapi.data.source.Source;
import oracle.olapi.transaction.Transaction;

import org.omg.CORBA.NO_IMPLEMENT;

public class ExpressSQLCursorManager extends BaseCursorManager
  implements SQLCursorManager
{
    ExpressSQLCursorManager(Source source,
                             CursorManagerInterface cursorManagerInterface,
                             long cursorManagerID,
                             DefinitionManager definitionManager,
                             List parameters)
    {
        super(source, cursorManagerInterface, cursorManagerID, definitionManager, parameters);
    }

    public final String generateSQL()
    {
        StringBuffer buffer = new StringBuffer();
        // Builds on the buffer overload, so both forms produce the same text.
        generateSQL(buffer);
        return buffer.toString();
    }

    public final void generateSQL(StringBuffer sql)
    {
        final String sourceDefinitions;
        if (getParameters().size() == 0)
        {
            // With no parameters a single space is sent in place of the XML.
            sourceDefinitions = " ";
        }
        else
        {
            // Write the parameters as source definitions in a ClientData element.
            ParameterToXMLConverter v = new ParameterToXMLConverter();
            // The writer needs the remote interface as an InterfaceStub; each parameter is visited
            // in list order between the SourceDefinitions tags.
            XMLWriter writer = new XMLWriter((InterfaceStub)getCursorManagerInterface());
            v.setWriter(writer);
            writer.beginElement("ClientData");
            writer.closeTag();
            writer.beginElement("SourceDefinitions");
            writer.closeTag();
            Iterator it = getParameters().iterator();
            while (it.hasNext())
            {
                v.visitParameter((Parameter)it.next());
            }
            writer.endElement("SourceDefinitions");
            writer.newLine();
            writer.endElement("ClientData");
            // The writer keeps its output in segments; they are joined in order into one buffer
            // pre-sized to the writer's total length.
            StringBuffer b = new StringBuffer(writer.getStringLength());
            StringBuffer[] buffers = writer.getSegmentedStrings();
            for (int i = 0; i < buffers.length; ++i)
            {
                b.append(buffers[i]);
            }
            sourceDefinitions = b.toString();
        }
        final WstringHolder holder = new WstringHolder();
        try
        {
            getCursorManagerInterface().generateSQL(sourceDefinitions, holder);
        }
        catch (ExpressException e)
        {
            throw new ExpressServerException(e);
        }
        catch (RemoteObjectClosedException e)
        {
            // A closed or unimplemented remote object closes this manager before
            // ObjectClosedException is raised.
            _closed();
            throw new ObjectClosedException(e.toString());
        }
        catch (RemoteTaskInterruptedException e)
        {
            throw new TaskInterruptedException(e.toString());
        }
        catch (NO_IMPLEMENT e)
        {
            _closed();
            throw new ObjectClosedException(e.toString());
        }
        catch (UnmatchedInputsException e)
        {
            // The unmatched ids reported by the server are copied in order into the list carried
            // by the client exception.
            List list = new ArrayList();
            for (int i = 0; i < e.ids.length; ++i)
            {
                list.add(e.ids[i]);
            }
            throw new oracle.olapi.data.source.UnmatchedInputsException(list);
        }
        catch (InvalidMetadataException e)
        {
            throw new oracle.olapi.metadata.InvalidMetadataException(e);
        }

        // Reached only on success, so the caller's buffer is left untouched when any exception is
        // thrown.
        sql.append(holder.value);
    }

    protected final void localCreateDefinitionSequence(Transaction transaction,
                                                       SourceConverter converter)
    {
        boolean inputsModified = false;
        // Unlike DataCursorManager, no input sources are passed whatever the provider's parameter
        // support, and a cursor lock failure releases the source's lock before rethrowing.
        Source[] inputSources = new Source[0];

        try
        {
            converter.convertDefinitionTree(getSource().getDefinition(),
                                            inputSources,
                                            inputsModified,
                                            getCursorManagerID(),
                                            false,
                                            getParameters());
        }
        catch (CursorLockException cursorLockError)
        {
            CursorLockReleaser.releaseCursorLock(getSource().getDefinition(),
                                                 getDefinitionManager());
            throw cursorLockError;
        }
    }
}
