/*
 * Represents a legacy XML reference to a model, used as a calculation specification whose
 * aggregation dimension comes from the referenced model. It supplies no solve command and no
 * precompute condition. Validation reports the type as unsupported, yet the object still passes
 * once the superclass checks succeed.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ConsistentSolveCommand;

final class LegacyXMLModelRef extends LegacyXMLCalculationSpecification
{
    /**
     * The model reference is the only local tag; every other tag is looked up by the superclass.
     */
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.MODEL_REF};

    protected LegacyXMLModelRef(BaseMetadataProvider p)
    {
        super(p);
    }

    LegacyXMLModel
    getModel()
    {
        return (LegacyXMLModel)getPropertyObjectValue(LegacyXMLTags.MODEL_REF);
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
        return LegacyXMLTags.MODEL_REF_TAG;
    }

    /**
     * Superclass checks run first and their failure is returned. Otherwise the
     * unsupported-conversion error is reported but true is returned, so the object still counts as
     * valid.
     */
    protected boolean
    validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
        {
            return false;
        }

        converter.reportError("UnsupportedTypeConversion", //$NON-NLS-1$
                              new String[]{"ModelRef", //$NON-NLS-1$
                                           getID()});

        return true;
    }

    ConsistentSolveCommand
    createConsistentSolveCommand()
    {
        return null;
    }

    Condition
    createPrecomputeCondition()
    {
        return null;
    }

    /**
     * Yields null when no model is referenced; otherwise it yields the model's dimension, which
     * may itself be null.
     */
    LegacyXMLDimension
    getAggregationDimension()
    {
        if (null != getModel())
        {
            return getModel().getDimension();
        }
        return null;
    }
}
