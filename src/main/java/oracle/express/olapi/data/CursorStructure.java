package oracle.express.olapi.data;

import oracle.olapi.data.source.Source;

/**
 * The shape of one cursor of a cursor manager, built from its cursor specification: its number in
 * the cursor tree, its Source, what the server calculates for it and its fetch size (-1 if none).
 */
public abstract class CursorStructure
{
    private int m_ID;
    private Source m_Source;
    private boolean m_ExtentCalculated;
    private boolean m_ParentStartCalculated;
    private boolean m_ParentEndCalculated;
    private int m_FetchSize;

    protected CursorStructure(int id,
                              Source source,
                              boolean extentCalculated,
                              boolean parentStartCalculated,
                              boolean parentEndCalculated,
                              int fetchSize)
    {
        m_ID = id;
        m_Source = source;
        m_ExtentCalculated = extentCalculated;
        m_ParentStartCalculated = parentStartCalculated;
        m_ParentEndCalculated = parentEndCalculated;
        m_FetchSize = fetchSize;
    }

    public final int getID()
    {
        return m_ID;
    }

    public final Source getSource()
    {
        return m_Source;
    }

    public final boolean isExtentCalculated()
    {
        return m_ExtentCalculated;
    }

    public final boolean isParentStartCalculated()
    {
        return m_ParentStartCalculated;
    }

    public final boolean isParentEndCalculated()
    {
        return m_ParentEndCalculated;
    }

    public final int getFetchSize()
    {
        return m_FetchSize;
    }
}
