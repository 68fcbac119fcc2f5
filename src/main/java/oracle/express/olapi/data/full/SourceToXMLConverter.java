package oracle.express.olapi.data.full;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.Parameter;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.version.Version;

/**
 * A SourceConverter that writes the definitions as the XML of a request.
 */
public abstract class SourceToXMLConverter extends SourceConverter
{
    protected SourceToXMLConverter(DefinitionManager definitionManager)
    {
        super(definitionManager);
    }

    public final XMLWriter getWriter()
    {
        return m_Writer;
    }

    final void setWriter(XMLWriter writer)
    {
        m_Writer = writer;
    }

    final void beginElement(String name)
    {
        getWriter().beginElement(name);
    }

    final void closeTag()
    {
        getWriter().closeTag();
    }

    /**
     * Ends the element; a new line follows when newLine is set.
     */
    final void endElement(String name, boolean newLine)
    {
        getWriter().endElement(name);
        if (newLine)
        {
            getWriter().newLine();
        }
    }

    /**
     * Appends the ID of the definition.
     */
    final void appendAttribute(String name, SourceDefinition definition)
    {
        appendAttribute(name, definition.getID());
    }

    final void appendAttribute(String name, String value)
    {
        getWriter().appendAttribute(name, value);
    }

    /**
     * Writes a queued definition or parameter.
     */
    final void writeXML(Object object)
    {
        if (object instanceof Parameter)
        {
            ParameterToXMLConverter converter = new ParameterToXMLConverter();
            converter.setWriter(getWriter());
            converter.visitParameter((Parameter)object);
        }
        else
        {
            ((SourceDefinition)object).acceptVisitor(this, null);
        }
    }

    public Object visitSourceDefinition(SourceDefinition definition, Object data)
    {
        throw new java.lang.UnsupportedOperationException("not yet implemented");
    }

    final Version getServerVersion()
    {
        return getDefinitionManager().getDataProvider().getServerVersion();
    }

    final MethodArguments getMethodArguments()
    {
        return m_MethodArguments;
    }

    final void setMethodArguments(MethodArguments methodArguments)
    {
        m_MethodArguments = methodArguments;
    }

    // ***********************************************************
    // Data members

    private XMLWriter m_Writer = null;
    private MethodArguments m_MethodArguments = null;
}
