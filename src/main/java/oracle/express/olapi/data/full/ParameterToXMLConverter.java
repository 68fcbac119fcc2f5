/*
 * Writes Parameter values as XML "Parameter" elements through an XMLWriter, which must be set with
 * setWriter before any visit. visitParameter opens the element with an ID attribute, then fills in
 * Datatype and Value attributes. A CursorInputParameter is handled directly by its SourceType, and
 * other parameters dispatch through acceptVisitor to the typed visit methods. It then closes the
 * tag and element and starts a new line. The visited-parameter set is filled only by addParameter,
 * and the visit methods neither read nor add to it.
 */
package oracle.express.olapi.data.full;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.cursor.SourceType;
import oracle.olapi.data.source.BooleanParameter;
import oracle.olapi.data.source.DateParameter;
import oracle.olapi.data.source.NumberParameter;
import oracle.olapi.data.source.Parameter;
import oracle.olapi.data.source.ParameterVisitor;
import oracle.olapi.data.source.StringParameter;

/**
 * Generates the corresponding XML Representation of a Parameter object & its subclasses.
 *
 */
public final class ParameterToXMLConverter
  extends ParameterVisitor
{
  /**
   * Holds the visited parameters.
   *
   */
  private java.util.HashSet m_VisitedParameters = null;
  /**
   * Null until setWriter is called, so any visit before then fails with a NullPointerException at
   * the first getWriter call.
   */
  private XMLWriter m_Writer = null;

  /**
   * ParameterToXMLConverter constructor.
   */
  public ParameterToXMLConverter()
  {
    m_VisitedParameters = new HashSet();
  }

  /**
   * @return the set of visited parameters
   */
  Set getVisitedParameters()
  {
    return m_VisitedParameters;
  }

  /**
   * @return the XMLWriter the parameters are written to
   */
  public XMLWriter getWriter()
  {
    return m_Writer;
  }

  void setWriter(XMLWriter writer)
  {
    m_Writer = writer;
  }

  private void beginParameter(Parameter param)
  {
    getWriter().beginElement("Parameter");
    // The start tag stays open until endParameter calls closeTag, so the ID here and the Datatype
    // and Value attributes added by the visit methods all land on the same element.
    appendAttribute(param);
  }

  private void endParameter()
  {
    getWriter().closeTag();
    getWriter().endElement("Parameter");
    getWriter().newLine();
  }

  /**
   * Appends an attribute through getWriter().
   * @param name java.lang.String
   * @param value java.lang.String
   */
  private void appendAttribute(String name, String value)
  {
    getWriter().appendAttribute(name, value);
  }

  /**
   * Appends the ID attribute of the parameter.
   * @param param oracle.olapi.data.source.Parameter
   */
  private void appendAttribute(Parameter param)
  {
    appendAttribute("ID", param.getID());
  }

  void addParameter(Parameter param)
  {
    getVisitedParameters().add(param);
  }

  public void visitParameter(Parameter p)
  {
    beginParameter(p);

    // A CursorInputParameter does not go through acceptVisitor; its SourceType, not its class,
    // picks the datatype written.
    if (p instanceof CursorInputParameter)
    {
      visitCursorInputParameter((CursorInputParameter)p, null);
    }
    else
    {
      p.acceptVisitor(this, null);
    }

    endParameter();
  }

  /**
   * Write a StringParameter
   * @return java.lang.Object
   * @param param oracle.olapi.data.source.StringParameter
   * @param arg java.lang.Object
   */
  public final Object visitStringParameter(StringParameter param, Object arg)
  {
    addStringParamInfo(param, param.getValue());

    return null;
  }

  private final void addStringParamInfo(Parameter param, String val)
  {
    appendAttribute("Datatype", "Wstring");
    appendAttribute("Value", val);
  }

  public final Object visitDateParameter(DateParameter param, Object arg)
  {
    addDateParamInfo(param, param.getValue());

    return null;
  }

  // the date value is written in seconds
  private final void addDateParamInfo(Parameter param, Date val)
  {
    appendAttribute("Datatype", "Date");
    // getTime is in milliseconds and long division truncates, so 1500 ms is written as "1" and any
    // sub-second part is dropped.
    appendAttribute("Value", Long.toString(val.getTime() / 1000));
  }

  public final Object visitBooleanParameter(BooleanParameter param, Object arg)
  {
    addBooleanParamInfo(param, param.getValue());

    return null;
  }

  private final void addBooleanParamInfo(Parameter param, Boolean val)
  {
    appendAttribute("Datatype", "Boolean");

    // Unboxing a null Boolean here throws a NullPointerException after the Datatype attribute has
    // already been written.
    if (val.booleanValue())
    {
      appendAttribute("Value", "True");
    }
    else
    {
      appendAttribute("Value", "False");
    }
  }

  public final Object visitNumberParameter(NumberParameter param, Object arg)
  {
    addNumberParamInfo(param, param.getValue());

    return null;
  }

  private final void addNumberParamInfo(Parameter param, Number val)
  {
    // Integer maps to "Long" and Long to "LongLong"; for example Integer 42 gives Datatype "Long"
    // and Value "42". Any other Number, such as BigDecimal, throws before a Value attribute is
    // written.
    if (val instanceof java.lang.Short)
    {
      appendAttribute("Datatype", "Short");
    }
    else if (val instanceof java.lang.Integer)
    {
      appendAttribute("Datatype", "Long");
    }
    else if (val instanceof java.lang.Long)
    {
      appendAttribute("Datatype", "LongLong");
    }
    else if (val instanceof java.lang.Float)
    {
      appendAttribute("Datatype", "Float");
    }
    else if (val instanceof java.lang.Double)
    {
      appendAttribute("Datatype", "Double");
    }
    else
    {
      // Not a Short, Int, LongLong, Float or Double.
      throw new oracle.olapi.UnsupportedOperationException();
    }

    appendAttribute("Value", val.toString());
  }

  private final Object visitCursorInputParameter(CursorInputParameter param, Object arg)
  {
    // The value object is cast to the type matching the SourceType, so a mismatched object raises
    // ClassCastException. VALUE_SOURCE and any other type fall through to the
    // UnsupportedOperationException.
    if (param.getSourceType() == SourceType.NUMBER_SOURCE)
    {
      addNumberParamInfo(param, (Number)param.getValueObject());
    }
    else if (param.getSourceType() == SourceType.DATE_SOURCE)
    {
      addDateParamInfo(param, (Date)param.getValueObject());
    }
    else if (param.getSourceType() == SourceType.BOOLEAN_SOURCE)
    {
      addBooleanParamInfo(param, (Boolean)param.getValueObject());
    }
    else if (param.getSourceType() == SourceType.STRING_SOURCE)
    {
      addStringParamInfo(param, (String)param.getValueObject());
    }
    else
    {
      throw new oracle.olapi.UnsupportedOperationException();
    }

    return null;
  }
}
