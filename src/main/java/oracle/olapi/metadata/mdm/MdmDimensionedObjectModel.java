/*
 * Model over a dimensioned object that subclasses supply through getMdmDimensionedObject; every
 * concrete method delegates to that object. getInputs turns the dimension list into the
 * dimensions' Source objects, keeping their order.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.XMLTag;

/**
 * @hidden
 */
public abstract class MdmDimensionedObjectModel extends MdmModel
{
  public MdmDimensionedObjectModel(MdmMetadataProvider mdmMetadataProvider)
  {
    super(mdmMetadataProvider);
  }

  public abstract MdmDimensionedObject getMdmDimensionedObject();
  
  public final MdmSource getMdmSource()
  {
    return getMdmDimensionedObject();
  }

  public final List getDimensions()
  {
    return getMdmDimensionedObject().getDimensions();
  }

  public final Source getType()
  {
    return getMdmDimensionedObject().getSource().getType();
  }

  /**
   * Each element is cast to MdmDimension, so a list element of another type raises
   * ClassCastException.
   */
  public final List getInputs()
  {
    List rv = new ArrayList();
    Iterator i = getDimensions().iterator();
    while (i.hasNext())
    {
      rv.add(((MdmDimension)i.next()).getSource());
    }
    return rv;
  }

  protected XMLTag getPropertyXMLTag(String s, String s1)
  {
    return super.getPropertyXMLTag(s,s1);
  }
}
