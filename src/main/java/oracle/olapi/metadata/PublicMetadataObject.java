/*
 * Base for metadata objects that own a list of metadata properties, each a contained object keyed
 * by a property key. findOrCreateMetadataProperty builds a local name from the key and a full name
 * from this object's ID plus that local name. It then finds or creates the contained property
 * under the metadata-properties tag. getPropertyXMLTag resolves that tag by name before deferring
 * to the superclass. The add, remove, clear and get methods all work on the same list property.
 */
package oracle.olapi.metadata;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmMetadataProperty;
import oracle.olapi.metadata.mdm.MdmXMLTags;

public abstract class PublicMetadataObject
  extends BaseMetadataObject
{
  /**
   * Tags this class adds; they are searched before the superclass tags.
   */
  private static final XMLTag[] LOCAL_TAGS =
   { MdmXMLTags.METADATA_PROPERTIES };

  protected PublicMetadataObject(BaseMetadataProvider provider)
  {
    super(provider);
  }

  protected PublicMetadataObject(BaseMetadataProvider provider,
                                 String longName,
                                 short persistenceFlag,
                                 BaseMetadataObject parent)
  {
    super(provider, longName, persistenceFlag,
          parent,
          (XMLTag[]) null,
          (String[]) null);
  }

   protected PublicMetadataObject(BaseMetadataProvider provider,
                                 String longName,
                                 short persistenceFlag,
                                 BaseMetadataObject parent,
                                 XMLTag[] keyTags,
                                 String[] keyValues)
   {
     super(provider, longName, persistenceFlag,
           parent, keyTags, keyValues);
   }


  public final MdmMetadataProperty
  findOrCreateMetadataProperty(String key)
  {
    MdmMetadataProperty prop = null;

    final String variable;
    // A property owned by another metadata property uses the bare key as its local name. Other
    // owners prefix the key with "$PROPERTY".
    if ( this instanceof MdmMetadataProperty )
    {
      variable = generateID( new String[]
                                       { key } );
    }
    else
    {
      final String localName =
        generateID( new String[]
                                       { "$PROPERTY", key } );
      variable = localName;
    }
    // The full name joins this object's ID with the local name through generateID.
    final String localeName =
      generateID( new String[]
                                     { this.getID(), variable } );

    // The key is also passed as the value of the property-key tag.
    prop = (MdmMetadataProperty)
      this.findOrCreateContainedObject(localeName, variable,
                                       (short) 0,
                                       MdmXMLTags.METADATA_PROPERTIES,
                                       MdmMetadataProperty.class,
                                       new XMLTag[]
                                       {
                                         MdmXMLTags.PROPERTY_KEY
                                       },
                                       new String[]
                                       {
                                         key
                                       });

    return prop;
  }

  protected XMLTag
  getPropertyXMLTag(String local, String version)
  {
    // Local tags win; a null result falls through to the superclass lookup.
    XMLTag me = findXMLTag(local, version, LOCAL_TAGS);

    if (null == me)
      me = super.getPropertyXMLTag(local, version);

    return me;
  }

  final public void
  addMetadataProperty(MdmMetadataProperty value)
  {
    addToListProperty(MdmXMLTags.METADATA_PROPERTIES, value);
  }

  final public void
  removeMetadataProperty(MdmMetadataProperty value)
  {
    removeFromListProperty(MdmXMLTags.METADATA_PROPERTIES, value);
  }

  final public void
  clearMetadataProperties()
  {
    clearListProperty(MdmXMLTags.METADATA_PROPERTIES);
  }

  public List<MdmMetadataProperty>
  getMetadataProperties()
  {
    return getPropertyListValues(MdmXMLTags.METADATA_PROPERTIES);
  }
}
