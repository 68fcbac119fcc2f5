/*
 * Collects a key holder and a value holder from a pair element's attributes. When the element
 * ends, it hands both to the enclosing element state, together with the element's property tag and
 * action. enter resolves each named attribute through the metadata provider. exit adds the pair
 * only when both holders were found, then resets every field so the one instance can be reused for
 * the next pair.
 */
package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class MetadataXMLReaderPairState
  extends MetadataXMLReaderState
{
  /**
   * Holder named by the value attribute. It stays null until enter finds that attribute and is
   * reset to null on exit.
   */
  private MetadataObjectHolder m_ValueHolder = null;

  private MetadataObjectHolder m_KeyHolder = null;

  public MetadataXMLReaderPairState() {}

  protected void
  enter(String name, Attributes atts, TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;

    // read KEY attribute if there is one and turn it into a holder
    String keyName = reader.getAttributeValue(atts, BaseMetadataXMLTags.PAIR_KEY, false);
    if ( null != keyName )
    {
      MetadataObjectHolder key =
        reader.getMetadataProvider().getObjectHolder(keyName);
      setKeyHolder( key );
    }

    // read VALUE attribute if there is one and turn it into a holder
    String valName = reader.getAttributeValue(atts, BaseMetadataXMLTags.PAIR_VALUE, false);
    if ( null != valName )
    {
      MetadataObjectHolder val =
        reader.getMetadataProvider().getObjectHolder(valName);
      setValueHolder( val );
    }

    // The action is read according to whether the enclosing element is creating a new object.
    readPropertyAction(reader.getElementState(), atts, reader);
  }

  protected MetadataXMLReaderState
  exit(TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;
    
    MetadataXMLReaderElementState outer = reader.getElementState();
    // A pair that lacks either attribute is dropped without adding anything.
    if ( null != getKeyHolder() && null != getValueHolder() )
      outer.addPair(getPropertyTag(), getKeyHolder(),
                    getValueHolder(), getPropertyAction(), reader);
    
    // Clearing here keeps a later pair with an absent attribute from inheriting this pair's
    // holder.
    setKeyHolder( null );
    setValueHolder( null );
    setPropertyTag( null );
    setPropertyAction(null);
    
    return outer;
  }

  MetadataObjectHolder
  getValueHolder()
  {
    return m_ValueHolder;
  }

  MetadataObjectHolder
  getKeyHolder()
  {
    return m_KeyHolder;
  }

  private void
  setValueHolder(MetadataObjectHolder valueHolder)
  {
    m_ValueHolder = valueHolder;
  }

  private void
  setKeyHolder(MetadataObjectHolder keyHolder)
  {
    m_KeyHolder = keyHolder;
  }
}
