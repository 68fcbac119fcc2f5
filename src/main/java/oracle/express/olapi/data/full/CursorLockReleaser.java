package oracle.express.olapi.data.full;

import oracle.olapi.data.source.SourceDefinition;

/**
 * Releases the cursor lock a cursor manager holds on its root definition. The client keeps no
 * such lock, so there is nothing to release.
 */
final class CursorLockReleaser
{
    /**
     * No instances are made; only the static method is used.
     */
    private CursorLockReleaser()
    {
    }

    /**
     * Does nothing for any arguments, nulls included.
     */
    static void releaseCursorLock(SourceDefinition definition, DefinitionManager definitionManager)
    {
    }
}
