/*
 * Holds the four arguments of one cursor-manager request, fixed at construction, and writes them
 * as a single MethodArguments element, booleans as True or False and numbers in decimal.
 */
package oracle.express.olapi.data.full;

import oracle.express.idl.util.XMLWriter;

/**
 * The arguments of a request on cursor managers, written after the source definitions.
 */
final class MethodArguments
{
    MethodArguments(long generationInfoType,
                    boolean generateSQL,
                    long cursorManagerID,
                    boolean createCountColumn)
    {
        m_GenerationInfoType = generationInfoType;
        m_GenerateSQL = generateSQL;
        m_CursorManagerID = cursorManagerID;
        m_CreateCountColumn = createCountColumn;
    }

    /**
     * For example, arguments 0, true, 7, false write GenerationInfoType 0, GenerateSQL True,
     * CursorManagerID 7 and CreateCountColumn False, then a new line.
     */
    void writeXML(XMLWriter writer)
    {
        writer.beginElement("MethodArguments");
        writer.appendAttribute("GenerationInfoType", String.valueOf(m_GenerationInfoType));
        writer.appendAttribute("GenerateSQL", m_GenerateSQL ? "True" : "False");
        writer.appendAttribute("CursorManagerID", String.valueOf(m_CursorManagerID));
        writer.appendAttribute("CreateCountColumn", m_CreateCountColumn ? "True" : "False");
        writer.endElement("MethodArguments");
        writer.newLine();
    }

    private long m_GenerationInfoType;
    private boolean m_GenerateSQL;
    private long m_CursorManagerID;
    private boolean m_CreateCountColumn;
}
