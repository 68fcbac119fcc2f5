/*
 * Represents a forecast solve definition with references to a time dimension, seasonal and
 * semi-seasonal target measures, and a list of forecast arguments. It adds those four tags to the
 * inherited solve definition properties. Its validation reports each instance as a type that
 * cannot be converted.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLForecastDefinition extends LegacyXMLSolveDefinition {
   final LegacyXMLDimension getTimeDimension(){
      return (LegacyXMLDimension)getPropertyObjectValue( LegacyXMLTags.TIME_DIMENSION_REF );
   }
   final LegacyXMLMeasure getSeasonalTarget(){
      return (LegacyXMLMeasure)getPropertyObjectValue( LegacyXMLTags.SEASONAL_TARGET_REF );
   }
   final LegacyXMLMeasure getSemiSeasonalTarget(){
      return (LegacyXMLMeasure)getPropertyObjectValue( LegacyXMLTags.SEMI_SEASONAL_TARGET_REF );
   }
   final List<LegacyXMLForecastArgument> getForecastArguments(){
      return getPropertyListValues( LegacyXMLTags.FORECAST_ARGUMENTS );
   }
   protected LegacyXMLForecastDefinition(BaseMetadataProvider mp){
      super(mp);
   }

   protected XMLTag getPropertyXMLTag(String name,String pNamespace){
      XMLTag tag = findXMLTag(name,pNamespace,LOCAL_TAGS);
      if(null == tag){
         tag = super.getPropertyXMLTag(name, pNamespace);
      }
      return tag;
   }

   protected XMLTag getXMLTag(){
      return LegacyXMLTags.FORECAST_DEFINITION_TAG;
   }

   /**
    * Once the superclass checks pass, an UnsupportedTypeConversion error naming ForecastDefinition
    * and this object's ID is reported every time. True is still returned, so false comes only from
    * the superclass.
    */
   protected boolean validateState(LegacyXMLConverter converter){
      if(!super.validateState(converter)){
         return false;
      }
      converter.reportError("UnsupportedTypeConversion",new String[] { "ForecastDefinition",getID() });
      return true;
   }

   private static final XMLTag[] LOCAL_TAGS = {
      LegacyXMLTags.TIME_DIMENSION_REF,
      LegacyXMLTags.SEASONAL_TARGET_REF,
      LegacyXMLTags.SEMI_SEASONAL_TARGET_REF,
      LegacyXMLTags.FORECAST_ARGUMENTS
   };

}
