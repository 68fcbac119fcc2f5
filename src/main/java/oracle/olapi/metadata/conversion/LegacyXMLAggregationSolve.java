/*
 * Represents a legacy XML aggregation solve: a source measure, an aggregation definition and a
 * list of target measures, all held as properties. The typed accessors cast whatever is stored
 * under each reference tag. getPropertyXMLTag resolves those three tags locally before deferring
 * to LegacyXMLSolve, and getXMLTag names the element's own tag.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/*
 * AggregationSolve.
 * @property LegacyXMLMeasure Source
 * @property LegacyXMLAggregationDefinition AggregationDefinition
 * @property List<LegacyXMLMeasure> Targets
 */

final class LegacyXMLAggregationSolve extends LegacyXMLSolve
{

  /**
   * Reference tags specific to an aggregation solve; tags shared by all solves are resolved in
   * LegacyXMLSolve.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    LegacyXMLTags.SOURCE_REF,
    LegacyXMLTags.AGGREGATION_DEFINITION_REF,
    LegacyXMLTags.TARGETS_REF
  };

  LegacyXMLMeasure
  getSource()
  {
    return (LegacyXMLMeasure)this.getPropertyObjectValue(
                                                LegacyXMLTags.SOURCE_REF);
  }

  LegacyXMLAggregationDefinition
  getAggregationDefinition()
  {
    return (LegacyXMLAggregationDefinition)this.
      getPropertyObjectValue(LegacyXMLTags.AGGREGATION_DEFINITION_REF);
  }


  /**
   * Targets is the list-valued property, read as a list of measures under TARGETS_REF.
   */
  List<LegacyXMLMeasure>
  getTargets()
  {
    return this.getPropertyListValues(LegacyXMLTags.TARGETS_REF);
  }

  protected LegacyXMLAggregationSolve(BaseMetadataProvider mp) {
    super(mp);
  }


  /**
   * Looks in LOCAL_TAGS first and asks the superclass only when no local tag matches.
   */
  protected XMLTag
  getPropertyXMLTag(String namespace,
                    String localName)
  {
    XMLTag xmlTag = LegacyXMLAggregationSolve.findXMLTag(
                                  namespace,
                                  localName,
                                  LOCAL_TAGS);

    if (null == xmlTag)
    {
      xmlTag = super.getPropertyXMLTag(namespace, localName);
    }

    return xmlTag;
  }

  
  protected XMLTag
  getXMLTag()
  {
    return LegacyXMLTags.AGGREGATION_SOLVE_TAG;
  }


};
