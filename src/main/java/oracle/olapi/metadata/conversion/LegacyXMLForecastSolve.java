/*
 * Represents a forecast solve that references a source measure, a target measure and the forecast
 * definition to apply. These are read as object properties under the three tags in LOCAL_TAGS, on
 * top of the inherited solve properties.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLForecastSolve extends LegacyXMLSolve {
   /**
    * Each getter casts the referenced object, so a reference to another kind of object raises
    * ClassCastException.
    */
   final LegacyXMLMeasure getSource(){
      return (LegacyXMLMeasure)getPropertyObjectValue( LegacyXMLTags.SOURCE_REF );
   }
   final LegacyXMLMeasure getTarget(){
      return (LegacyXMLMeasure)getPropertyObjectValue( LegacyXMLTags.TARGET_REF );
   }
   final LegacyXMLForecastDefinition getForecastDefinition(){
      return (LegacyXMLForecastDefinition)getPropertyObjectValue( LegacyXMLTags.FORECAST_DEFINITION_REF );
   }
   protected LegacyXMLForecastSolve(BaseMetadataProvider mp){
      super(mp);
   }

   /**
    * Local tags take precedence over the inherited solve tags.
    */
   protected XMLTag getPropertyXMLTag(String name,String pNamespace){
      XMLTag tag = findXMLTag(name,pNamespace,LOCAL_TAGS);
      if(null == tag){
         tag = super.getPropertyXMLTag(name, pNamespace);
      }
      return tag;
   }

   protected XMLTag getXMLTag(){
      return LegacyXMLTags.FORECAST_SOLVE_TAG;
   }
   private static final XMLTag[] LOCAL_TAGS = {
      LegacyXMLTags.SOURCE_REF,
      LegacyXMLTags.TARGET_REF,
      LegacyXMLTags.FORECAST_DEFINITION_REF
   };

}
