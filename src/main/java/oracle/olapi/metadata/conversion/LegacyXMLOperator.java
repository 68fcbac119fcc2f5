/*
 * Represents a legacy operator node: an op code, the derived measure inputs it refers to, and
 * nested operators, so operators form a tree. Tag lookup tries the local list first and then the
 * superclass. Validation reports the operator as an unsupported conversion but returns true when
 * the superclass checks pass.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLOperator extends LegacyXMLBaseObject
{
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.OP_CODE,
                                          LegacyXMLTags.DERIVED_MEASURE_INPUTS_REF,
                                          LegacyXMLTags.OPERATORS,};

    protected LegacyXMLOperator(BaseMetadataProvider p)
    {
        super(p);
    }

    String
    getOpCode()
    {
        return (String)getPropertyStringValue(LegacyXMLTags.OP_CODE);
    }

    List<LegacyXMLBaseObject>
    getDerivedMeasureInputs()
    {
        return getPropertyListValues(LegacyXMLTags.DERIVED_MEASURE_INPUTS_REF);
    }

    /**
     * Child operators of this same type, which give the nested structure.
     */
    List<LegacyXMLOperator>
    getOperators()
    {
        return getPropertyListValues(LegacyXMLTags.OPERATORS);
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

    protected XMLTag
    getXMLTag()
    {
        return LegacyXMLTags.OPERATOR_TAG;
    }

    /**
     * Nested operators and inputs are not validated here; only this node's superclass checks
     * decide the result.
     */
    protected boolean
    validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
        {
            return false;
        }

        converter.reportError("UnsupportedTypeConversion", //$NON-NLS-1$
                              new String[]{"Operator", //$NON-NLS-1$
                                           getID()});

        return true;
    }
}
