package oracle.olapi.metadata;

/**
   This class is the base class for all of the MetadataXMLWriter classes.
   A MetadataXMLWriter builds an XML String in an internal StringBuffer.
 */
public abstract class MetadataXMLWriter
{
  /**
   * This must be set through setStringBuffer before any append, because the append methods use it
   * directly.
   */
  private StringBuffer m_StringBuffer = null;

  /**
     This method appends the String to the internal StringBuffer. 
     This class's append() methods are the way this class constructs a XML String.
     @param str the String to append
   */
  protected void append(String str)
  {
    getStringBuffer().append(str);
  }

  /**
     This method appends the char to the internal StringBuffer. 
     This class's append() methods are the way this class constructs a XML String.
     @param charValue the char to append
   */
  protected void append(char charValue)
  {
    getStringBuffer().append(charValue);
  }

  protected void appendAttribute(String attributeName, String attributeValue)
  {
    // A null value writes nothing at all, not even the attribute name.
    if ( null == attributeValue )
      return;
    newLine();
    append(attributeName);
    append("=");
    quote(attributeValue);
  }

  protected void beginElement(String tagName)
  {
    newLine();
    openTag();
    append(tagName);
    // The indent level is tracked but never used in output; every element simply starts on a new
    // line.
    incrementIndentLevel();
  }

  protected void closeTag()
  {
    append(">");
  }

  private void decrementIndentLevel()
  {
    --m_IndentLevel;
  }

  /**
   * Closes an element written as self-closing with "/>". The indent level drops after the write,
   * while endElement(String) drops it before the write.
   */
  protected void endElement()
  {
    slash();
    closeTag();
    decrementIndentLevel();
  }

  protected void endElement(String tagName)
  {
    decrementIndentLevel();

    newLine();
    openTag();
    slash();
    append(tagName);
    closeTag();
  }

  private int getIndentLevel()
  {
    return m_IndentLevel;
  }

  /**
     This method returns the XML string that was created by this class.
     @return the XML string that was created by this class
   */
  protected StringBuffer getStringBuffer()
  {
    return m_StringBuffer;
  }

  private int m_IndentLevel = 0;

  private void incrementIndentLevel()
  {
    ++m_IndentLevel;
  }

  protected void newLine()
  {
    append("\n");
  }

  protected void openTag()
  {
    append('<');
  }

  protected void quote(String quoteStr)
  {
    append('"');

    int length = quoteStr.length();
    for (int i=0; i<length; ++i)
    {
      char c = quoteStr.charAt(i);
      // Special characters are written as "%lt;", "%gt;", "%amp;" and "%quot;" with a percent
      // sign, not as standard XML entities, so a reader has to expect this form.
      switch (c)
      {
        case '<':
          append("%lt;");
          break;
        case '>':
          append("%gt;");
          break;
        case '&':
          append("%amp;");
          break;
        case '"':
          append("%quot;");
          break;
        default:
          append(c);
      }
    }

    append('"');
  }

  protected void setStringBuffer(StringBuffer sbuf)
  {
    m_StringBuffer = sbuf;
  }

  protected void slash()
  {
    append('/');
  }
}
