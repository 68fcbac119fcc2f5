/*
 * A compound cursor structure for positions read in order, carrying the same ID, value cursor
 * structure and outputs as the random access form.
 */
package oracle.express.olapi.data;

import java.util.ArrayList;

import oracle.olapi.data.source.Source;

/**
 * A compound cursor whose positions are read in order.
 */
public final class SequentialAccessCompoundCursorStructure extends CompoundCursorStructure
{
    public SequentialAccessCompoundCursorStructure(int id,
                                                   Source source,
                                                   boolean extentCalculated,
                                                   boolean parentStartCalculated,
                                                   boolean parentEndCalculated,
                                                   int fetchSize,
                                                   ValueCursorStructure valueCursorStructure,
                                                   ArrayList outputs)
    {
        // The superclass holds the ID, value cursor structure and outputs, and the cursor factory
        // builds the cursor's children from them.
        super(id, valueCursorStructure, outputs);
    }
}
