/*
 * Captures, for a definition manager's metadata state, the definitions of a set of input sources
 * together with a parallel array giving each one's source type. The public constructor reads each
 * source's definition and then derives the types from the sources those definitions return. clone
 * copies the list and the array so the copy can change independently of the original, while the
 * definition objects themselves stay shared.
 */
package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.cursor.SourceType;
import oracle.olapi.data.source.BooleanSource;
import oracle.olapi.data.source.DateSource;
import oracle.olapi.data.source.NumberSource;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.data.source.StringSource;
import oracle.olapi.transaction.metadataStateManager.MetadataState;

/**
 * The state information for definition manager.
 *
 */
class DefinitionManagerState implements MetadataState
{


    public DefinitionManagerState(Source[] inputSources)
    {
        List inputSourceDefinitions = new ArrayList();
        // A null input array gives an empty list and a zero-length type array.
        if (null != inputSources)
        {
            for (int i = 0; i < inputSources.length; i++)
            {
                inputSourceDefinitions.add(inputSources[i].getDefinition());
            }
        }
        setInputSourceDefinitions(inputSourceDefinitions);
        calculateInputSourceTypes();
    }

    /**
     * Used only by clone; stores the list and array it is given without copying them.
     */
    private DefinitionManagerState(List inputSourceDefinitions, SourceType[] inputSourceTypes)
    {
        setInputSourceDefinitions(inputSourceDefinitions);
        setInputSourceTypes(inputSourceTypes);
    }

    private final void calculateInputSourceTypes()
    {
        // Entries line up by position with the definition list; the checks run Number, String,
        // Boolean, Date, and anything else, including a null source, becomes VALUE_SOURCE.
        SourceType[] inputSourceTypes = new SourceType[getInputSourceDefinitions().size()];
        int i = 0;
        Iterator it = getInputSourceDefinitions().iterator();
        while (it.hasNext())
        {
            SourceDefinition sd = (SourceDefinition)it.next();
            Source s = sd.getSource();
            if (s instanceof NumberSource)
            {
                inputSourceTypes[i] = SourceType.NUMBER_SOURCE;
            }
            else if (s instanceof StringSource)
            {
                inputSourceTypes[i] = SourceType.STRING_SOURCE;
            }
            else if (s instanceof BooleanSource)
            {
                inputSourceTypes[i] = SourceType.BOOLEAN_SOURCE;
            }
            else if (s instanceof DateSource)
            {
                inputSourceTypes[i] = SourceType.DATE_SOURCE;
            }
            else
            {
                inputSourceTypes[i] = SourceType.VALUE_SOURCE;
            }
            ++i;
        }
        setInputSourceTypes(inputSourceTypes);
    }

    public Object clone()
    {
        SourceType[] clonedSourceTypes = null;
        // A null type array stays null in the copy; the public constructor never leaves it null.
        if (getInputSourceTypes() != null)
        {
            clonedSourceTypes = new SourceType[getInputSourceTypes().length];
            System.arraycopy(getInputSourceTypes(), 0, clonedSourceTypes, 0, clonedSourceTypes.length);
        }
        // The list is copied; the definitions themselves are shared
        return new DefinitionManagerState(new ArrayList(getInputSourceDefinitions()),
                                          clonedSourceTypes);
    }

    final List getInputSourceDefinitions()
    {
        return fInputSourceDefinitions;
    }

    final SourceType[] getInputSourceTypes()
    {
        return fInputSourceTypes;
    }

    private final void setInputSourceDefinitions(List inputSourceDefinitions)
    {
        fInputSourceDefinitions = inputSourceDefinitions;
    }

    private final void setInputSourceTypes(SourceType[] inputSourceTypes)
    {
        fInputSourceTypes = inputSourceTypes;
    }

    private List fInputSourceDefinitions = null;
    private SourceType[] fInputSourceTypes = null;

}
