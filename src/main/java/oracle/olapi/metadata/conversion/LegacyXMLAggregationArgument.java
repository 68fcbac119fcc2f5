/*
 * Abstract legacy XML aggregation argument. Its subclasses supply the ignore-nulls, allow-overflow
 * and allow-division-by-zero flags that LegacyXMLAggregation reads when it builds a command.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

abstract class LegacyXMLAggregationArgument
    extends LegacyXMLBaseObject
{
    /**
     * Empty, so every property tag lookup falls through to the superclass.
     */
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[]{
    };
    
    protected LegacyXMLAggregationArgument(BaseMetadataProvider mdp)
    {
        super(mdp);
    }
    
    abstract boolean getIgnoreNullsValue();
    
    abstract boolean getAllowOverflowValue();
    
    abstract boolean getAllowDivisionByZeroValue();
    
    @Override
    protected XMLTag getPropertyXMLTag(String localName, String nsURI)
    {
        XMLTag tag = findXMLTag(localName, nsURI, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, nsURI);
        }
        return tag;
    }

}
