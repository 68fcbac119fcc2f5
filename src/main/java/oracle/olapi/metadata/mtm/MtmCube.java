/*
 * Abstract base for MTM cubes, holding a cube name as a string property and two lists of dimension
 * map and measure map references, all kept under MtmXMLTags keys in the property store inherited
 * from MtmObject. getPropertyXMLTag maps an incoming XML name and namespace to one of these three
 * tags and defers to the superclass otherwise.
 */
package oracle.olapi.metadata.mtm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

abstract public class MtmCube extends MtmObject
{
  MtmCube(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }
  
  public String getName() {
    return getPropertyStringValue(MtmXMLTags.CUBE_NAME);
  }
  
  public List getDimensionMaps() {
   List list = getPropertyListValues(MtmXMLTags.DIM_MAP_REF);
   return list;
  }
  
  public List getMeasureMaps() {
    return getPropertyListValues(MtmXMLTags.MEAS_MAP_REF);
  }
  
  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    if (MtmXMLTags.DIM_MAP_REF.matches(localName, namespace)) {
      return MtmXMLTags.DIM_MAP_REF;
    }
    if (MtmXMLTags.MEAS_MAP_REF.matches(localName, namespace)) {
      return MtmXMLTags.MEAS_MAP_REF;
    }
    if (MtmXMLTags.CUBE_NAME.matches(localName, namespace)) {
      return MtmXMLTags.CUBE_NAME;
    }
    return super.getPropertyXMLTag(localName, namespace);
  }

  public void setName(String value) {
    setPropertyStringValue(MtmXMLTags.CUBE_NAME, value);
  }
}
