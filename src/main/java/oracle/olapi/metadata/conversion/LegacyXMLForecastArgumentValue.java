/*
 * Holds the keyword and value strings of a forecast argument value. They are read as string
 * properties under the two tags in LOCAL_TAGS, and the object is identified by the forecast
 * argument value element tag.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLForecastArgumentValue extends LegacyXMLBaseObject {
   final String getKeyWord(){
      return getPropertyStringValue( LegacyXMLTags.KEY_WORD );
   }
   final String getValue(){
     return getPropertyStringValue( LegacyXMLTags.VALUE );
   }

  protected LegacyXMLForecastArgumentValue(BaseMetadataProvider mp){
      super(mp);
   }

   /**
    * Falls back to the superclass only when neither local tag matches.
    */
   protected XMLTag getPropertyXMLTag(String name,String pNamespace){
      XMLTag tag = findXMLTag(name,pNamespace,LOCAL_TAGS);
      if(null == tag){
         tag = super.getPropertyXMLTag(name, pNamespace);
      }
      return tag;
   }

   protected XMLTag getXMLTag(){
      return LegacyXMLTags.FORECAST_ARGUMENT_VALUE_TAG;
   }
 private static final XMLTag[] LOCAL_TAGS = {
      LegacyXMLTags.KEY_WORD,
      LegacyXMLTags.VALUE
   };

}
