/*
 * Writes source definitions, parameters and models into the XML of a request, through one
 * XMLWriter that every write shares. writeXML picks the path for each queued object: a Parameter
 * goes to a new ParameterToXMLConverter, a ModelAssignmentManager writes itself, and anything else
 * is cast to SourceDefinition and visited. Each visit method opens an element, writes its own ID
 * and the IDs of the definitions it refers to, then ends the element. setWriter must be called
 * before any write, because the writer starts as null.
 */
package oracle.express.olapi.data.full;

import java.util.Date;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.ConstantListDefinition;
import oracle.olapi.data.source.DynamicDefinition;
import oracle.olapi.data.source.ExtractDefinition;
import oracle.olapi.data.source.HiddenDefinition;
import oracle.olapi.data.source.JoinDefinition;
import oracle.olapi.data.source.ModelAssignmentManager;
import oracle.olapi.data.source.ModelSolutionDefinition;
import oracle.olapi.data.source.Parameter;
import oracle.olapi.data.source.ParameterizedSourceDefinition;
import oracle.olapi.data.source.PositionDefinition;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.data.source.ValueDefinition;
import oracle.olapi.version.Version;

/**
 * A SourceConverter that writes the definitions as the XML of a request.
 */
public abstract class SourceToXMLConverter extends SourceConverter
{
    /**
     * Keeps the definition manager in SourceConverter, where getServerVersion reaches it through
     * getDefinitionManager; the writer and method arguments stay null until their setters run.
     */
    protected SourceToXMLConverter(DefinitionManager definitionManager)
    {
        super(definitionManager);
    }

    public final XMLWriter getWriter()
    {
        return m_Writer;
    }

    /**
     * Package-private; writeXML also hands this writer to the parameter converter, so both write
     * into the same document.
     */
    final void setWriter(XMLWriter writer)
    {
        m_Writer = writer;
    }

    /**
     * Callers append attributes after this call and before closeTag or endElement, the order every
     * visit method here follows.
     */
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
        // Top-level definitions pass true; the elements of a constant list pass false, so only the
        // end of the whole list is followed by a new line.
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
        // References between definitions are written as IDs, for example the base of a join as
        // BASE_ID; a null definition would throw a NullPointerException here, which is why
        // visitJoinDefinition checks its comparison first.
        appendAttribute(name, definition.getID());
    }

    final void appendAttribute(String name, String value)
    {
        getWriter().appendAttribute(name, value);
    }

    /**
     * Writes a queued definition, parameter or model.
     */
    final void writeXML(Object object)
    {
        // Parameter is tested first, then ModelAssignmentManager; any other object is cast to
        // SourceDefinition, and an object of another type throws a ClassCastException there.
        if (object instanceof Parameter)
        {
            // A new converter is made for each parameter and given this converter's writer, so its
            // output lands in place between the elements around it.
            ParameterToXMLConverter converter = new ParameterToXMLConverter();
            converter.setWriter(getWriter());
            converter.visitParameter((Parameter)object);
        }
        else if (object instanceof ModelAssignmentManager)
        {
            ((ModelAssignmentManager)object).writeXML(getWriter());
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
        // Every visit method here returns null, because its output goes to the writer; writeXML
        // ignores the result of acceptVisitor.
        return null;
    }

    /**
     * The values in order, each in an Element: a Source by its ID, a date in seconds.
     */
    public Object visitConstantListDefinition(ConstantListDefinition definition, Object data)
    {
        beginElement(SourceXMLTags.CONSTANT_LIST_DEFINITION);
        appendAttribute(SourceXMLTags.ID, definition);
        appendAttribute(SourceXMLTags.CONSTANT_LIST_DATATYPE, definition.getDataType().getID());
        // Closes the start tag so that child elements can follow; the other visit methods end
        // their elements directly because they have no children.
        closeTag();
        Object[] values = definition.getValues();
        // An empty values array writes the list element with no children.
        for (int i = 0; i < values.length; i++)
        {
            beginElement(SourceXMLTags.CONSTANT_LIST_ELEMENT);
            // A Date with getTime() of 1500 is written as "1", because integer division drops the
            // milliseconds and rounds toward zero (-1500 gives "-1"); a null value goes through
            // String.valueOf and becomes the text "null".
            appendAttribute(SourceXMLTags.CONSTANT_LIST_ELEMENT_VALUE,
                            (values[i] instanceof Source) ? ((Source)values[i]).getID()
                            : (values[i] instanceof Date) ? Long.toString(((Date)values[i]).getTime() / 1000)
                            : String.valueOf(values[i]));
            endElement(SourceXMLTags.CONSTANT_LIST_ELEMENT, false);
        }
        endElement(SourceXMLTags.CONSTANT_LIST_DEFINITION, true);
        return null;
    }

    public Object visitJoinDefinition(JoinDefinition definition, Object data)
    {
        beginElement(SourceXMLTags.JOIN_DEFINITION);
        appendAttribute(SourceXMLTags.ID, definition);
        appendAttribute(SourceXMLTags.BASE_ID, definition.getBase());
        appendAttribute(SourceXMLTags.JOINEE_ID, definition.getJoinee());
        // The comparison ID and its rule are written only together, and only when a comparison
        // exists.
        if (null != definition.getComparison())
        {
            appendAttribute(SourceXMLTags.COMPARISON_ID, definition.getComparison());
            // Any rule other than JoinDefinition.SELECT is written as REMOVE_RULE.
            appendAttribute(SourceXMLTags.COMPARISON_RULE, (JoinDefinition.SELECT == definition.getComparisonRule())
                                                           ? SourceXMLTags.SELECT_RULE : SourceXMLTags.REMOVE_RULE);
        }
        // Visibility is always written, as BOOLTRUE or BOOLFALSE.
        appendAttribute(SourceXMLTags.IS_VISIBLE, definition.isVisible() ? SourceXMLTags.BOOLTRUE : SourceXMLTags.BOOLFALSE);
        endElement(SourceXMLTags.JOIN_DEFINITION, true);
        return null;
    }

    public Object visitValueDefinition(ValueDefinition definition, Object data)
    {
        beginElement(SourceXMLTags.VALUE_DEFINITION);
        appendAttribute(SourceXMLTags.ID, definition);
        appendAttribute(SourceXMLTags.INPUT_ID, definition.getInput());
        endElement(SourceXMLTags.VALUE_DEFINITION, true);
        return null;
    }

    public Object visitExtractDefinition(ExtractDefinition definition, Object data)
    {
        beginElement(SourceXMLTags.EXTRACT_DEFINITION);
        appendAttribute(SourceXMLTags.ID, definition);
        appendAttribute(SourceXMLTags.BASE_ID, definition.getBase());
        endElement(SourceXMLTags.EXTRACT_DEFINITION, true);
        return null;
    }

    /**
     * Positions count from 1.
     */
    public Object visitPositionDefinition(PositionDefinition definition, Object data)
    {
        beginElement(SourceXMLTags.POSITION_DEFINITION);
        appendAttribute(SourceXMLTags.ID, definition);
        appendAttribute(SourceXMLTags.BASE_ID, definition.getBase());
        appendAttribute(SourceXMLTags.COMPARISON_ID, definition.getComparison());
        // The attribute is always false and is not read from the definition.
        appendAttribute(SourceXMLTags.ZERO_BASED, SourceXMLTags.BOOLFALSE);
        endElement(SourceXMLTags.POSITION_DEFINITION, true);
        return null;
    }

    public Object visitParameterizedSourceDefinition(ParameterizedSourceDefinition definition, Object data)
    {
        beginElement(SourceXMLTags.PARAMETERIZED_DEFINITION);
        appendAttribute(SourceXMLTags.ID, definition);
        // Only the parameter's ID goes here; the parameter's own content is written by the
        // Parameter branch of writeXML.
        appendAttribute(SourceXMLTags.PARAMETER_ID, definition.getParameter().getID());
        endElement(SourceXMLTags.PARAMETERIZED_DEFINITION, true);
        return null;
    }

    /**
     * The current definition is the one the server evaluates.
     */
    public Object visitDynamicDefinition(DynamicDefinition definition, Object data)
    {
        beginElement(SourceXMLTags.DYNAMIC_DEFINITION);
        appendAttribute(SourceXMLTags.ID, definition);
        appendAttribute(SourceXMLTags.CURRENT_ID, definition.getCurrent());
        appendAttribute(SourceXMLTags.MATERIALIZATION_RECOMMENDED,
                        definition.isMaterializationRecommended() ? SourceXMLTags.BOOLTRUE : SourceXMLTags.BOOLFALSE);
        endElement(SourceXMLTags.DYNAMIC_DEFINITION, true);
        return null;
    }

    public Object visitHiddenDefinition(HiddenDefinition definition, Object data)
    {
        beginElement(SourceXMLTags.HIDDEN_DEFINITION);
        appendAttribute(SourceXMLTags.ID, definition);
        appendAttribute(SourceXMLTags.PERSISTENT_ID, definition.getPersistentID());
        // The metadata provider is referenced by its ID, like the other references.
        appendAttribute(SourceXMLTags.METADATA_PROVIDER_ID, definition.getMetadataProvider().getID());
        endElement(SourceXMLTags.HIDDEN_DEFINITION, true);
        return null;
    }

    /**
     * The values of the model for those of the input, or of the model's input when there is none.
     */
    public Object visitModelSolutionDefinition(ModelSolutionDefinition definition, Object data)
    {
        beginElement(SourceXMLTags.MODEL_SOLUTION_DEFINITION);
        appendAttribute(SourceXMLTags.ID, definition);
        appendAttribute(SourceXMLTags.MODEL_ID, definition.getModel().getID());
        // INPUT_ID is left out when there is no input; otherwise the ID of the input Source's
        // definition is written through the SourceDefinition overload.
        if (null != definition.getInput())
        {
            appendAttribute(SourceXMLTags.INPUT_ID, definition.getInput().getDefinition());
        }
        endElement(SourceXMLTags.MODEL_SOLUTION_DEFINITION, true);
        return null;
    }

    final Version getServerVersion()
    {
        // Follows the definition manager given to the constructor to its data provider, which
        // reports the server version.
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
    /**
     * Null until setMethodArguments is called; nothing in this class reads it except the getter.
     */
    private MethodArguments m_MethodArguments = null;
}
