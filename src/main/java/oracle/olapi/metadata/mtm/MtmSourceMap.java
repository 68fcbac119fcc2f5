/*
 * Base class for maps that tie an MdmSource to a physical source. It stores the source under
 * MDM_SOURCE and resolves that tag before handing other names to MtmObject.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmSource;

/**
 * Maps an MdmSource to its physical source.
 */
abstract public class MtmSourceMap extends MtmObject
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.MDM_SOURCE};

  MtmSourceMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public MdmSource getMdmSource() {
    // The stored value is cast, so anything under MDM_SOURCE that is not an MdmSource throws
    // ClassCastException here.
    return (MdmSource)getPropertyObjectValue(MtmXMLTags.MDM_SOURCE);
  }

  public void setMdmSource(MdmSource value) {
    setPropertyObjectValue(MtmXMLTags.MDM_SOURCE, value);
  }
}
