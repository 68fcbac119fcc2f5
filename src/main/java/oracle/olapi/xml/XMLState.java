package oracle.olapi.xml;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Base state for a SAX-driven state machine; each state records its element, its parent state and
 * where in the input it began, so errors can point to a location.
 */
public abstract class XMLState
{
    
    String m_ElementName = null;

    XMLState m_ParentState = null;

    /**
     * Line and column stay -1 when no Locator was supplied.
     */
    int m_LineNum = -1;

    int m_ColumnNum = -1;

    /**
     * This is overritten by derived class for specific state behavior.
     */
    protected void enter(String elementName, Attributes atts, TagHandler th)
    throws SAXException
    {
        // do nothing here
    }

    /**
     * This is overritten by derived class for specific state behavior.
     */
    protected XMLState transition(String elementName, Attributes atts, TagHandler th)
    throws SAXException
    {
        // Null means no child state is defined for this element.
        return null;
    }

    /**
     * This is overritten by derived class for specific state behavior.
     */
    protected XMLState exit(TagHandler th)
    throws SAXException
    {
        // By default, leaving an element returns control to the enclosing state.
        return getParentState();
    }

    /**
     * This is overritten by derived class for specific state behavior.
     */
    protected boolean processCharData(String cchar, TagHandler th)
    throws SAXException
    {
        return true;
    }

    public String getFullXmlTagName(TagHandler th)
    {
        // Walks up to the root, prepending each name, so the result reads outermost first, e.g.
        // "<a><b><c>"; states without a name add nothing.
        String fullXmlTagName = "";

        XMLState currState = this;
        String elementName;

        while (null != currState)
        {
            elementName = currState.getElementName();
            if (null != elementName)
            {
                fullXmlTagName = "<" + elementName + ">" + fullXmlTagName;
            }

            // A state that stays current for a nested element is its own parent; stop there.
            currState = (currState == currState.getParentState()) ? null : currState.getParentState();
        }

        return fullXmlTagName;
    }

    public XMLState getParentState()
    {
        return m_ParentState;
    }

    protected void setLocator(Locator locatorSource)
    {
        if (null == locatorSource)
        {
            setLineNumber(-1);
            setColumnNumber(-1);
        }
        else
        {
            // Just get the current line number and column number
            setLineNumber(locatorSource.getLineNumber());
            // Values are copied now because a SAX Locator only reports the parser's current
            // position.
            setColumnNumber(locatorSource.getColumnNumber());
        }
    }

    public final void setLocationInfo(String elementName, Locator caller,
                                      XMLState parentState)
    {
        setElementName(elementName);
        setParentState(parentState);
        // Runs last so that setLocator overrides see the element name and parent already set.
        setLocator(caller);
    }

    public final int getLineNumber()
    {
        return m_LineNum;
    }

    public final int getColumnNumber()
    {
        return m_ColumnNum;
    }

    public final String getElementName()
    {
        return m_ElementName;
    }

    /**
     * Matches ignoring case and returns the first matching index, or -1 if none match.
     */
    protected int testElement(String tag, String[] alist)
    {
        for (int i = 0; i < alist.length; i++)
        {
            if (tag.equalsIgnoreCase(alist[i]))
            {
                return i;
            }
        }

        return -1;
    }

    private void setElementName(String name)
    {
        m_ElementName = name;
    }

    private void setParentState(XMLState state)
    {
        m_ParentState = state;
    }

    private void setLineNumber(int num)
    {
        m_LineNum = num;
    }

    private void setColumnNumber(int num)
    {
        m_ColumnNum = num;
    }
}
