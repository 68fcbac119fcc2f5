/*
 * Represents a legacy OLAP measure: its definition text, operator name, a stored validity flag and
 * its list of measure inputs. Tags are looked up in this class's own list before the superclass.
 * Validation runs the superclass measure checks and then reports the type as an unsupported
 * conversion, yet the object still passes.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLOlapMeasure extends LegacyXMLMeasure
{
    /**
     * Tags matched here before the lookup defers to the measure superclass.
     */
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.BI_BEANS_DEFINITION,
                                          LegacyXMLTags.OLAP_OPERATOR,
                                          LegacyXMLTags.IS_VALID,
                                          LegacyXMLTags.OLAP_MEASURE_INPUTS,};

    protected LegacyXMLOlapMeasure(BaseMetadataProvider p)
    {
        super(p);
    }

    String
    getBIBeansDefinition()
    {
        return (String)getPropertyStringValue(LegacyXMLTags.BI_BEANS_DEFINITION);
    }

    String
    getOlapOperator()
    {
        return (String)getPropertyStringValue(LegacyXMLTags.OLAP_OPERATOR);
    }

    /**
     * Returns the IS_VALID property read from the XML. This value is separate from the validation
     * result that isValid returns.
     */
    boolean
    getIsValid()
    {
        return getPropertyBooleanValue(LegacyXMLTags.IS_VALID);
    }

    List<LegacyXMLOlapMeasureInput>
    getOlapMeasureInputs()
    {
        return getPropertyListValues(LegacyXMLTags.OLAP_MEASURE_INPUTS);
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
        return LegacyXMLTags.OLAP_MEASURE_TAG;
    }

    /**
     * Returns false only when superclass validation fails; otherwise the error is reported and
     * true is returned.
     */
    protected boolean
    validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
        {
            return false;
        }

        converter.reportError("UnsupportedTypeConversion", //$NON-NLS-1$
                              new String[]{"OlapMeasure",//$NON-NLS-1$
                                           getID()});

        return true;
    }
}
