package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import static oracle.olapi.metadata.mdm.MdmXMLTags.*;

/**
 * @hidden
 */
public abstract class MdmDimensionedObject extends MdmSource
{
  MdmDimensionedObject(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }
  
  public MdmDimensionedObject(String id,String name, short persistenceType, BaseMetadataProvider metadataProvider, BaseMetadataObject parent)
  {
    super(id,name,persistenceType,metadataProvider,parent);
  }

  /**
   * Returns the dimensionality on the 11g path and null on the legacy path. A repeated dimension
   * gets a count suffix: the first TIME is named "TIME", the second finds one match and becomes
   * "TIME_1", the third "TIME_2".
   */
  public final MdmDimensionality addDimension(MdmDimension dim)
  {
    //11g or later server reading 11g metadata
    if (isServerVersionLaterThan(new int[]{11, 0, 0, 0}))
    {
      if (this.getMetadataProvider().getDataProvider().read11gMetadata())
      {
        int cnt = 0;
        //see if there is already a reference to the given dimension
        for (Object o : getDimensions())
        {
          // Identity comparison, so only the same dimension object counts as a repeat.
          if (dim == o)
            cnt++;
        }
        String dityName = dim.getName();
        if (cnt > 0)
          dityName += "_" + cnt;
        // Because lookup is by name, an existing dimensionality with this name is reused and its
        // dimension reset.
        MdmDimensionality rv = findOrCreateDimensionality(dityName);
        rv.setDimension(dim);
        return rv;
      }
    }

    // The legacy path appends the dimension with no repeat check here.
    addToListProperty(PRIMARY_DIM_DMLTY_REF,dim);
    return null;
  }

  /**
   * On the 11g path a new list is built each call, holding each dimensionality's dimension in list
   * order.
   */
  public final List getDimensions()
  {
    //11g or later server reading 11g metadata
    if (isServerVersionLaterThan(new int[]{11, 0, 0, 0}))
    {
      if (this.getMetadataProvider().getDataProvider().read11gMetadata())
      {
        List types = getDimensionality();
        List retVal = new ArrayList();
        Iterator i = types.iterator();
        while(i.hasNext())
        {
          retVal.add(((MdmDimensionality) i.next()).getDimension());
        }
        return retVal;
      }
    }
    
    return getPropertyListValues(PRIMARY_DIM_DMLTY_REF);
  }

  public List getDimensionality()
  {
    return getPropertyListValues(DIMENSIONALITY);
  }

  public void addDimensionality(MdmDimensionality dity)
  {
    addToListProperty(DIMENSIONALITY, dity);
  }

  public void removeDimensionality(MdmDimensionality dity)
  {
    removeFromListProperty(DIMENSIONALITY, dity);
  }
  
  /**
   * True if the explicit flag is set, or if the DATA_TYPE property is the very object the
   * fundamental provider uses as its boolean type. A missing data type gives false.
   */
  public final boolean isBooleanValued()
  {
    if (getPropertyBooleanValue(IS_BOOLEAN_VALUED))
    {
      return true;
    }
    else
    {
      MetadataObject dt = (MetadataObject)getPropertyObjectValue(DATA_TYPE);
      if (dt != null)
      {
        if (getMetadataProvider().getDataProvider().getFundamentalMetadataProvider().getBooleanDataType() == dt)
        {
          return true;
        }
      }
    }
    return false;
  }

  public final void setBooleanValued(boolean value)
  {
    setPropertyBooleanValue(IS_BOOLEAN_VALUED, value);
  }

  /**
   * Uses the DIMENSIONALITY list and status 0.
   */
  public final MdmDimensionality findOrCreateDimensionality(String name)
  {
    return findOrCreateDimensionality(DIMENSIONALITY, name, (short) 0);
  }

  protected final MdmDimensionality findOrCreateDimensionality(XMLTag parentTag, String name, short status)
  {
    // The ID is derived from this object and the name, so the same name yields the same ID and
    // finds the existing object rather than a second one.
    MdmDimensionality dmlty = (MdmDimensionality) this.findOrCreateContainedObject(this.generateID(this, name), name, status, parentTag, MdmDimensionality.class);
    return dmlty;
  }
  
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]{DIMENSIONALITY, PRIMARY_DIM_DMLTY_REF,IS_BOOLEAN_VALUED};

  protected XMLTag getPropertyXMLTag(String propertyName, String version)
  {
    XMLTag retTag = findXMLTag(propertyName, version, LOCAL_TAGS);
    if (null == retTag)
      return super.getPropertyXMLTag(propertyName, version);
    else
      return retTag;
  }
}
