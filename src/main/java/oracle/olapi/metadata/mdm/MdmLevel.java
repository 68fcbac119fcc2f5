package oracle.olapi.metadata.mdm;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mtm.MtmLevelMap;
import static oracle.olapi.metadata.mdm.MdmXMLTags.*;

/**
 * A hierarchy level that also carries a level type, such as YEAR, MONTH or DAY.
 *
 * @hidden
 */
public class MdmLevel extends MdmHierarchyLevel
{
  MdmLevel(MdmMetadataProvider mdmMetadataProvider)
  {
    super(mdmMetadataProvider);
  }

  /**
   * Constructs a new MdmLevel contained by the given hierarchy.
   */
  MdmLevel(String name,short status, MdmLevelHierarchy owner)
  {
    super(name, status, owner);
  }

  protected oracle.olapi.metadata.XMLTag getPropertyXMLTag(String propertyName, String version)
  {
    XMLTag retTag = findXMLTag(propertyName, version, LOCAL_TAGS);
    if (null == retTag)
      return super.getPropertyXMLTag(propertyName, version);
    else
      return retTag;

  }

  /**
   * A visitor of the 11 visitor type treats this as a plain hierarchy level; any other visitor
   * gets visitMdmLevel.
   */
  public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
  {
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmHierarchyLevel(this,context);

    return visitor.visitMdmLevel(this, context);
  }

  /**
   * Returns the type of this level.
   */
  public String getLevelType() throws MetadataNotFoundException
  {
    MdmDimensionLevel dimLvl = getDimensionLevel();
    if (null == dimLvl)
      return getPropertyStringValue(DEPRECATED_LEVEL_TYPE);

    return dimLvl.getLevelType();
  }
  
  /**
   * Sets the type of this level on its dimension level; does nothing
   * if there is no dimension level.
   */
  public void setLevelType(String value) throws MdmInvalidValueException
  {
    // With no dimension level the value is dropped, so a later getLevelType still returns the
    // deprecated stored value.
    MdmDimensionLevel dimLvl = getDimensionLevel();
    if (null == dimLvl)
      return ;
      
    dimLvl.setLevelType(value);
  }


  /**
   * Returns the source map of this level as an MtmLevelMap.
   */
  public MtmLevelMap getLevelMap() throws MetadataNotFoundException
  {
    // Throws ClassCastException if the source map is not an MtmLevelMap.
    return (MtmLevelMap)getSourceMap();
  }

  private static final XMLTag LOCAL_TAGS[] = {DEPRECATED_LEVEL_TYPE,CONTAINER_PRIMARY_DIM};

  /**
   * The allowed level type strings; only STANDARD is not a time period.
   */
  public static final String LEVELTYPE_STANDARD  = "STANDARD";
  public static final String LEVELTYPE_YEAR      = "YEAR";
  public static final String LEVELTYPE_HALFYEAR  = "HALFYEAR";
  public static final String LEVELTYPE_QUARTER   = "QUARTER";
  public static final String LEVELTYPE_MONTH     = "MONTH";
  public static final String LEVELTYPE_WEEK      = "WEEK";
  public static final String LEVELTYPE_DAY       = "DAY";
  public static final String LEVELTYPE_HOUR      = "HOUR";
  public static final String LEVELTYPE_MINUTE    = "MINUTE";
  public static final String LEVELTYPE_SECOND    = "SECOND";
}
