package oracle.express.olapi.data.full;

import oracle.olapi.data.source.SourceDefinition;

/**
 * Releases the cursor lock a cursor manager holds on its root definition.
 */
final class CursorLockReleaser
{
    private CursorLockReleaser()
    {
    }

    static void releaseCursorLock(SourceDefinition definition, DefinitionManager definitionManager)
    {
        definitionManager.getSourceConverter().releaseCursorLock(definition);
    }
}
