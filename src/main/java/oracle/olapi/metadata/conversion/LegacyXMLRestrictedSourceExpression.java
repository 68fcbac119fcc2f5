/*
 * Base class for external source expressions that may carry a where clause; it adds that tag to
 * the inherited lookup. Validation runs the superclass checks and then validates the where clause
 * when one is present.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

abstract class LegacyXMLRestrictedSourceExpression extends LegacyXMLExternalSourceExpression
{
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.WHERE_CLAUSE,};

    protected LegacyXMLRestrictedSourceExpression(BaseMetadataProvider p)
    {
        super(p);
    }

    LegacyXMLWhereClause
    getWhereClause()
    {
        return (LegacyXMLWhereClause)getPropertyObjectValue(LegacyXMLTags.WHERE_CLAUSE);
    }

    protected XMLTag
    getPropertyXMLTag(String namespace,
                      String localName)
    {
        final XMLTag tag = findXMLTag(namespace,localName,LOCAL_TAGS);
        if (null == tag)
        {
            return super.getPropertyXMLTag(namespace,localName);
        }
        return tag;
    }

    /**
     * The where clause is validated with useContained false, because this object is marked invalid
     * while validateState runs and a container check against it would fail. A failing where clause
     * fails this expression.
     */
    protected boolean
    validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
        {
            return false;
        }

        // The where clause is optional; validate it when present
        if (null != getWhereClause())
        {
            if (!getWhereClause().validate(converter,false))
            {
                return false;
            }
        }

        return true;
    }
}
