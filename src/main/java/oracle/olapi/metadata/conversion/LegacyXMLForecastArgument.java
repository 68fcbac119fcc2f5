/*
 * Holds one forecast argument read from legacy XML: a keyword string and a nested argument value
 * object. Both are looked up through the two property tags this class adds in LOCAL_TAGS.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLForecastArgument extends LegacyXMLBaseObject {
   final String getForecastKeyWord(){
     return getPropertyStringValue( LegacyXMLTags.FORECAST_KEY_WORD );
   }

   final LegacyXMLForecastArgumentValue getForecastArgumentValue(){
      return (LegacyXMLForecastArgumentValue)getPropertyObjectValue( LegacyXMLTags.FORECAST_ARGUMENT_VALUE );
   }

   /**
    * Own tags are checked first, so a name matched here never reaches the superclass lookup.
    */
   protected XMLTag getPropertyXMLTag(String name,String pNamespace){
      XMLTag tag = findXMLTag(name,pNamespace,LOCAL_TAGS);
      if(null == tag){
         tag = super.getPropertyXMLTag(name, pNamespace);
      }
      return tag;
   }

   protected XMLTag getXMLTag(){
      return LegacyXMLTags.FORECAST_ARGUMENT_TAG;
   }
   protected LegacyXMLForecastArgument(BaseMetadataProvider mp){
      super(mp);
   }

   private static final XMLTag[] LOCAL_TAGS = {
      LegacyXMLTags.FORECAST_KEY_WORD,
      LegacyXMLTags.FORECAST_ARGUMENT_VALUE
   };

}
