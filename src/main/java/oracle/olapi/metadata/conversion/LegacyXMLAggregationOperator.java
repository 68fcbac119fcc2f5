/*
 * Abstract base for aggregation operator elements. It declares no tags of its own, so every
 * property lookup falls through to LegacyXMLBaseObject, and each subclass supplies the
 * FunctionDescriptor for its operator.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.FunctionDescriptor;

/*
 * Base class of aggregation operators.
 */

abstract class LegacyXMLAggregationOperator extends LegacyXMLBaseObject {
  private static final XMLTag[] LOCAL_TAGS = { };

  protected LegacyXMLAggregationOperator(BaseMetadataProvider mdp) {
    super(mdp);
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag xmlTag = findXMLTag(localName, namespace, LOCAL_TAGS);
    if (null == xmlTag)
    {
      xmlTag = super.getPropertyXMLTag(localName, namespace);
    }
    return xmlTag;
  }
  
  /**
   * Each concrete operator returns the descriptor of the function it applies.
   */
  abstract FunctionDescriptor getFunctionDescriptor();
}
