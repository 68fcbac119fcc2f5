package oracle.express.olapi.data.full;

import java.util.Date;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.ConstantListDefinition;
import oracle.olapi.data.source.HiddenDefinition;
import oracle.olapi.data.source.JoinDefinition;
import oracle.olapi.data.source.Parameter;
import oracle.olapi.data.source.ParameterizedSourceDefinition;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.data.source.ValueDefinition;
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

    /**
     * A definition of the server's own, such as a data type, is known to it: nothing is written.
     */
    public Object visitSourceDefinition(SourceDefinition definition, Object data)
    {
        return null;
    }

    /**
     * The values in order, each in an Element; dates in seconds.
     */
    public Object visitConstantListDefinition(ConstantListDefinition definition, Object data)
    {
        beginElement("ConstListDef");
        appendAttribute("ID", definition);
        appendAttribute("Datatype", definition.getDataType().getID());
        closeTag();
        Object[] values = definition.getValues();
        for (int i = 0; i < values.length; i++)
        {
            beginElement("Element");
            appendAttribute("Value", (values[i] instanceof Date) ? Long.toString(((Date)values[i]).getTime() / 1000)
                                                                 : String.valueOf(values[i]));
            endElement("Element", false);
        }
        endElement("ConstListDef", true);
        return null;
    }

    public Object visitJoinDefinition(JoinDefinition definition, Object data)
    {
        beginElement("JoinDef");
        appendAttribute("ID", definition);
        appendAttribute("BaseID", definition.getBase());
        appendAttribute("JoineeID", definition.getJoinee());
        if (null != definition.getComparison())
        {
            appendAttribute("ComparisonID", definition.getComparison());
            appendAttribute("ComparisonRule", (JoinDefinition.SELECT == definition.getComparisonRule()) ? "Select" : "Remove");
        }
        appendAttribute("IsVisible", definition.isVisible() ? "True" : "False");
        endElement("JoinDef", true);
        return null;
    }

    public Object visitValueDefinition(ValueDefinition definition, Object data)
    {
        beginElement("ValueDef");
        appendAttribute("ID", definition);
        appendAttribute("InputID", definition.getInput());
        endElement("ValueDef", true);
        return null;
    }

    public Object visitParameterizedSourceDefinition(ParameterizedSourceDefinition definition, Object data)
    {
        beginElement("ParamDef");
        appendAttribute("ID", definition);
        appendAttribute("ParamID", definition.getParameter().getID());
        endElement("ParamDef", true);
        return null;
    }

    public Object visitHiddenDefinition(HiddenDefinition definition, Object data)
    {
        beginElement("HiddenDef");
        appendAttribute("ID", definition);
        appendAttribute("PersistentId", definition.getPersistentID());
        appendAttribute("MetadataProviderID", definition.getMetadataProvider().getID());
        endElement("HiddenDef", true);
        return null;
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
