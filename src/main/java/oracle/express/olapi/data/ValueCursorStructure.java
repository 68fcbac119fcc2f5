/*
 * A leaf of the cursor tree. The cursor factory turns it into a value cursor whose ID indexes the
 * values and extents of each block row.
 */
package oracle.express.olapi.data;

import oracle.olapi.data.source.Source;

/**
 * The structure of a cursor of values.
 */
public final class ValueCursorStructure extends CursorStructure
{
    public ValueCursorStructure(int id,
                                Source source,
                                boolean extentCalculated,
                                boolean parentStartCalculated,
                                boolean parentEndCalculated,
                                int fetchSize)
    {
        super(id);
    }
}
