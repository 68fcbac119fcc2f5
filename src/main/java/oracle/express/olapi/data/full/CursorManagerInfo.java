package oracle.express.olapi.data.full;

import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;

/**
 * The root definition and the input Sources of a cursor manager whose definitions are being sent.
 */
final class CursorManagerInfo
{
    /**
     * The array is kept as given, not copied, so later changes by the caller show here.
     */
    CursorManagerInfo(SourceDefinition rootDefinition, Source[] inputSources)
    {
        m_RootDefinition = rootDefinition;
        m_InputSources = inputSources;
    }

    /**
     * Package-visible fields, read directly by the converters.
     */
    SourceDefinition m_RootDefinition;
    Source[] m_InputSources;
}
