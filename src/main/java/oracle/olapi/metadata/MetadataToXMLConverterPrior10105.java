package oracle.olapi.metadata;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.express.idl.util.XMLWriter;

/**
 * Write the metadata as XML.
 */
public final class MetadataToXMLConverterPrior10105 extends MetadataToXMLConverter
{
    // indicates which objects to write out, and how to write them out
    // values of the map must be one of the following:
    //      NOT_MODIFIED, which means the object wasn't modified in this transaction; don't write it out
    //      the object's current state, which should be written out FULLY (all values)
    //      CHILDREN_MODIFIED; the object wasn't modified but at least one child was modified
    private Map m_CurrentRoundMap= new HashMap();
    // indicates the objects that were written out in earlier rounds; these are needed to check for modifications
    // to the objects; each object can appear at most once
    private Map m_PriorRoundsMap = new HashMap();
    
    /**
     * These markers are compared by identity (==), so they must be these exact instances and not
     * equal Integers built elsewhere.
     */
    private static final Integer NOT_MODIFIED = new Integer(0);
    private static final Integer CHILDREN_MODIFIED = new Integer(1);

    /**
     * This converter always writes format version "0.1", so every check for 1.1 or later is false:
     * no CDATA, no namespaces and no attribute object references.
     */
    private static final MetadataXMLFormat XML_FORMAT_10G = new MetadataXMLFormat(0, "0.1");

    /** Indicates that this converter is used for a bulk send. **/
    private boolean m_isForBulkSend = false;

    public boolean isForBulkSend()
    {
        return m_isForBulkSend;
    }
    
    public void setIsForBulkSend(boolean isForBulkSend)
    {
        m_isForBulkSend = isForBulkSend;
    }
    
    /**
     * Adds the specified object and all of its children that have been modified to the internal accumulation data.
     * No effort is made to identify only those children that really were modified.
     * Returns whether the specified object was modified or not.  
     *
     * @param mdo may be null, in which case false is returned.
     * @return true if the object has been modified, either directly or because some of its children were modified.
     */
    protected final boolean addMetadataObjectAndChildren(BaseMetadataObject mdo,
                                                         List objs)
    {
        if (mdo == null) {
            return false;
        }
        
        // see if we have processed this object already
        Object details = getCurrentState(mdo);
        // Each object is evaluated at most once per round; a repeat visit returns the earlier
        // result without checking the children again.
        if (null != details) {
            // already processed in this round; report what was found then
            return details != NOT_MODIFIED;
        }

        Object currentState = mdo.getCurrentStateForRead(getTransaction());
        Object priorState = getPriorState(mdo);

        // Modification is judged against the state written in an earlier round, or against null if
        // the object has never been written.
        boolean modified = mdo.isModified(currentState, priorState, getTransaction());
        
        if (modified) {
            // add state to the list
            m_CurrentRoundMap.put(mdo, currentState);
            // Only modified objects add their referenced sources to objs.
            mdo.gatherReferencedSources(objs);
        } else {
            // The entry is recorded before the children are visited, so a child that leads back to
            // this object finds an entry and does not recurse again.
            m_CurrentRoundMap.put(mdo, NOT_MODIFIED);
        }

        // now examine children and add those as necessary
        boolean childrenModified = mdo.addAllChildrenToXMLWriter(this, objs);
        // A modified object keeps its full state; CHILDREN_MODIFIED only replaces NOT_MODIFIED.
        if (childrenModified && !modified) {
            m_CurrentRoundMap.put(mdo, CHILDREN_MODIFIED);
        }
        
        if (m_isForBulkSend) {
            // Set on every object visited, modified or not, whenever this converter is used for a
            // bulk send.
            mdo.setInitialPersistenceType((short) 2);
        }
        
        return childrenModified || modified;
    }
    
    /**
     * Writes all the objects that were accumulated by this converter to the given writer.  
     */
    public void generateXML(XMLWriter writer)
    {
        setWriter(writer);

        boolean started = false;
        
        // The output order follows HashMap iteration order, not the order in which objects were
        // added.
        for (Iterator i = m_CurrentRoundMap.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            BaseMetadataObject obj = (BaseMetadataObject) entry.getKey();
            Object state = entry.getValue();
            if (state == NOT_MODIFIED ||
                state == CHILDREN_MODIFIED) {
                continue;
            }
            
            // The enclosing metadata element is opened only when at least one object is written,
            // so a round with no changes produces no output.
            if (!started) {
                beginElement(BaseMetadataXMLTags.METADATA_TAG);
                closeTag();
                started = true;
            } else {
                newLine();
            }

            obj.appendXMLString(this, null);
        }

        if (started) {
            endElement(BaseMetadataXMLTags.METADATA_TAG);
        }

        // The writer is held only for the duration of this call.
        setWriter(null);
    }

    private Map getPriorRoundsMap() 
    {
        return m_PriorRoundsMap;
    }

    private Map getCurrentRoundMap() 
    {
        return m_CurrentRoundMap;
    }
    
    /**
     * Returns the entry recorded for the object in the current round,
     * or null if the object has not been processed in this round
     */
    private Object getCurrentState(BaseMetadataObject mdo)
    {
        return getCurrentRoundMap().get(mdo);
    }

    /**
     * Returns the prior state of the object or null if the object wasn't modified
     * in any prior round
     */
    private Object getPriorState(BaseMetadataObject mdo)
    {
        return getPriorRoundsMap().get(mdo);
    }
    
    /**
     * Must run after each generateXML so the written states become the baseline for the next
     * round; without it, unchanged objects would be written again.
     */
    public final void resetState()
    {
        super.resetState();
        
        // for each object that was written out, remember the state that
        // we wrote out so that next time we can figure out what to write out next time
        for (Iterator i = getCurrentRoundMap().entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            Object state = ((Map.Entry)entry).getValue();
            // Only states that were actually written are remembered; marker entries would make
            // later isModified checks compare against an Integer.
            if (state == NOT_MODIFIED ||
                state == CHILDREN_MODIFIED) {
                continue;
            }
            
            // remember for next round
            getPriorRoundsMap().put(((Map.Entry)entry).getKey(),
                                    ((Map.Entry)entry).getValue());
        }
        
        // all modified objects are now in the prior rounds map, so the current round map can be cleared
        m_CurrentRoundMap.clear();
    }
    
    public MetadataXMLFormat getXMLFormat()
    {
        return XML_FORMAT_10G;
    }

    boolean isModifiedObject(BaseMetadataObject mdo)
    {
        Object state = getCurrentRoundMap().get(mdo);
        // An object counts as modified only if its full state was recorded in this round;
        // child-only changes and unvisited objects do not count.
        if (state == NOT_MODIFIED ||
            state == CHILDREN_MODIFIED ||
            state == null) {
            return false;
        }

        return true;
    }
}
