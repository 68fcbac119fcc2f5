package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.List;

import oracle.express.olapi.data.CursorTreeManager;
import oracle.olapi.data.cursor.CursorInput;
import oracle.olapi.data.cursor.SourceType;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.Parameter;
import oracle.olapi.data.source.ParameterVisitor;

/**
 * The parameter standing for an input Source of a cursor manager; its value comes from the
 * CursorInput given when a cursor is created, in the cursor trees of that cursor.
 */
final class CursorInputParameter extends Parameter
{
    CursorInputParameter(DataProvider provider, SourceType sourceType)
    {
        super(provider);
        m_SourceType = sourceType;
    }

    SourceType getSourceType()
    {
        return m_SourceType;
    }

    public Object acceptVisitor(ParameterVisitor visitor, Object data)
    {
        return visitor.visitParameter(this, data);
    }

    /**
     * The value of the cursor input at its current position; none (null) without a cursor input.
     */
    public Object getValueObject()
    {
        // The value is read from the value cursor at each call, so moving the cursor input changes
        // this value and which cached blocks match.
        return (null == m_CursorInput) ? null : m_CursorInput.getValueCursor().getCurrentValue();
    }

    protected FundamentalMetadataObject getDataType()
    {
        FundamentalMetadataProvider fmp = getDataProvider().getFundamentalMetadataProvider();
        // Source types not listed get the general value data type.
        if (getSourceType() == SourceType.NUMBER_SOURCE)
        {
            return fmp.getNumberDataType();
        }
        else if (getSourceType() == SourceType.STRING_SOURCE)
        {
            return fmp.getStringDataType();
        }
        else if (getSourceType() == SourceType.BOOLEAN_SOURCE)
        {
            return fmp.getBooleanDataType();
        }
        else if (getSourceType() == SourceType.DATE_SOURCE)
        {
            return fmp.getDateDataType();
        }
        return fmp.getValueDataType();
    }

    /**
     * A parameter of the same type whose value comes from the cursor input of this one.
     */
    CursorInputParameter copy()
    {
        // The copy shares the cursor input but starts with an empty list of cursor tree managers.
        CursorInputParameter copy = new CursorInputParameter(getDataProvider(), m_SourceType);
        copy.setCursorInput(m_CursorInput);
        return copy;
    }

    void setCursorInput(CursorInput cursorInput)
    {
        m_CursorInput = cursorInput;
    }

    void addCursorTreeManager(CursorTreeManager cursorTreeManager)
    {
        m_CursorTreeManagers.add(cursorTreeManager);
    }

    void clearCursorInputs()
    {
        // After this, getValueObject gives null.
        m_CursorInput = null;
        m_CursorTreeManagers.clear();
    }

    // ***********************************************************
    // Data members

    private SourceType m_SourceType;
    private CursorInput m_CursorInput = null;
    private List m_CursorTreeManagers = new ArrayList();
}
