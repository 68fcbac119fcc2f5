package oracle.olapi.metadata.conversion;

import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Query;

/**
 * This class encapsulates all of the methods in common to source mapping groups.
 */
abstract class LegacyXMLMappingGroup extends LegacyXMLBaseObject {
     
    /**
     * No tags of its own; lookups go straight to the superclass.
     */
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[0];

    /**
     * Creates a new LegacyXMLMappingGroup
     * 
     * @param	provider - metadata provider 
     */
    protected LegacyXMLMappingGroup(BaseMetadataProvider provider)
    {
        super(provider);
    }
    
    /**
     * Gets the AW object (cube | dimension) that this
     * mapping group belongs to
     * 
     * @return the aw object
     */
    final LegacyXMLAWObject getAWObject()
    {
        // The cast assumes the container is an AW object, either a cube or a dimension.
        return (LegacyXMLAWObject)getContainedByObject();
    }
     
    /**
     * Gets the source columns query of the first source expression
     * that has one.
     * 
     * @return the query, or null if there is none
     */
    final Query getQuery()
    {
        // Returns the first non-null query, checked in list order. A null query from an earlier
        // expression leaves the slot open for a later one. A null list gives null.
        Query retval = null;
        List exprs = getSourceExpressions();
        if (null != exprs)
            for (Iterator i = exprs.iterator(); i.hasNext();)
            {
                LegacyXMLExternalSourceExpression expr = (LegacyXMLExternalSourceExpression)i.next();
                Query q = expr.getSourceColumnsQuery();
                if (null == retval)
                    retval = q;
            }
        return retval;
    }
    
    /**
     * Gets the list of source expressions contained by this mapping group
     * 
     * @return the source expressions
     */
    protected abstract List<LegacyXMLExternalSourceExpression> getSourceExpressions();
    
    
    /**
     * Gets the tag (xml | property) associated with the argument
     * namespace and local name
     * 
     * @param namespace the namespace
     * @param localName the localname
     * 
     * @return the tag
     */
    protected XMLTag getPropertyXMLTag(String namespace, String localName)
    {
        XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);
        if (null  == retval)
            retval = super.getPropertyXMLTag(namespace, localName);
        return retval;
    }
    
    /**
     * validate the state of this object
     * 
     * @param converter the legacy xml converter
     * 
     * @return true if valid, false otherwise.
     */
    protected boolean validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
            return false;
        // validate each source expression and compare its source columns query
        // to the first one
        Query q = null;
        // Every expression must validate, and the first failure makes the group invalid. Later
        // queries are compared with the first by their syntax text. A difference reports an error
        // but keeps the group valid.
        List exprs = getSourceExpressions();
        if (null != exprs)
            for (Iterator i = exprs.iterator(); i.hasNext();)
            {
                LegacyXMLExternalSourceExpression expr = (LegacyXMLExternalSourceExpression)i.next();
                if (!expr.validate(converter, false))
                    return false;
                Query thisQ = expr.getSourceColumnsQuery();
                if (null == q)
                    q = thisQ;
                else if (null == thisQ || !q.toSyntax().equals(thisQ.toSyntax()))
                    converter.reportError("UnsupportedSourceColumnsConversion", getID());
            }
        return true;
    }

    /**
     * Returns the convert order number
     * 
     * @param converter the converter
     * 
     * @return the convert order number
     */
    protected int getBaseConvertOrderNumber(LegacyXMLConverter converter)
    {
        List exprs = getSourceExpressions();
        if (null == exprs || exprs.size() == 0)
            return super.getBaseConvertOrderNumber(converter);
        // The group takes the highest order of its expressions, e.g. 2, 5 and 3 give 5, with
        // nothing added. A null or empty list uses the base order.
        int maxOrderNum = -1;
        for (Iterator i=exprs.iterator(); i.hasNext();)
        {
            LegacyXMLExternalSourceExpression expr = (LegacyXMLExternalSourceExpression)i.next();
            int orderNum = expr.getConvertOrderNumber(converter, false);
            if (orderNum > maxOrderNum)
                maxOrderNum = orderNum;
        }
        return maxOrderNum;
    }
    
}
