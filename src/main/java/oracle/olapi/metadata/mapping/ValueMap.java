package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmXMLTags;
import oracle.olapi.syntax.Expression;

/**
 * Base for maps that bind a named value to an Expression; its own properties are listed in
 * LOCAL_TAGS and are looked up before the ObjectMap ones.
 */
abstract public class ValueMap extends ObjectMap
{
  ValueMap( MdmMetadataProvider provider )
  {
    // Leaves the ID, type, name and parent unset; only classes in this package can call it.
    super(provider);
  }

  /**
   * Instantiate a new instance of ValueMap.
   *
   * @param name The new name to be used to refer to the object
   * @param type The type code for the object being mapped
   * @param parent The ObjectMap that should be used as the
   * parent of this new one
   *
   */
  public ValueMap(String name, short type, ObjectMap parent)
  {
    //use the parent's provider
    super( parent.getBaseMetadataProvider(),
           generateID(parent, name),
           type,
           parent);

    // Set after the super call because generateID has already used the name to build the ID.
    setName(name);
  }

  protected XMLTag getPropertyXMLTag( String pid, String rpid )
  {
    //cache the local XMLTags to avoid unnecessary array creates
    XMLTag result = findXMLTag( pid, rpid, LOCAL_TAGS );

    // A pid/rpid pair not owned by this class is resolved by ObjectMap.
    if ( null == result )
    {
      result = super.getPropertyXMLTag( pid, rpid );
    }

    return result;
  }

  public void setExpression(Expression expr)
  {
    setPropertyObjectValue( MappingXMLTags.EXPRESSION, expr );
  }

  /**
   * Get the expression
   *
   * @return syntax term
   */
  public Expression getExpression() {
    return (Expression) getPropertyObjectValue( MappingXMLTags.EXPRESSION );
  }

  public String getName()
  {
    return getPropertyStringValue( MappingXMLTags.NAME );
  }

  public void setName(String name)
  {
    // Goes through setNameOrNewName, so depending on object state the value may be stored under
    // NAME or under NEW_NAME, which is why both tags are in LOCAL_TAGS.
    setNameOrNewName( name );
  }

  //list of all XMLTags owned directly by this class
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]
  {
    MappingXMLTags.EXPRESSION,
    MappingXMLTags.NAME,
    MdmXMLTags.NEW_NAME
  };
}
