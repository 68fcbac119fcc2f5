package oracle.express.olapi.data;

import java.util.ArrayList;

import oracle.olapi.data.source.Source;

/**
 * A compound cursor whose positions may be read in any order, because it or a compound cursor
 * above it has a fetch size.
 */
public final class RandomAccessCompoundCursorStructure extends CompoundCursorStructure
{
    public RandomAccessCompoundCursorStructure(int id,
                                               Source source,
                                               boolean extentCalculated,
                                               boolean parentStartCalculated,
                                               boolean parentEndCalculated,
                                               int fetchSize,
                                               ValueCursorStructure valueCursorStructure,
                                               ArrayList outputs)
    {
        // Only the id, the value cursor structure and the outputs are kept; the source, the
        // calculated flags and the fetch size are not stored.
        super(id, valueCursorStructure, outputs);
    }
}
