package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Calculation model of an MdmMeasure
 * 
 *
 */
public class MdmMeasureModel extends MdmDimensionedObjectModel
{

   /**
    * Constructor
    * @param prov MdmMetadataProvider
    */
   public MdmMeasureModel(MdmMetadataProvider prov)
   {
      super(prov);
   }

   /**
    * Get the XMLTag
    * @return The XML Tag
    */
   protected XMLTag getXMLTag()
   {
      return MdmXMLTags.MEASURE_MODEL_TAG;
   }



  /**
   * Accept visitor
   * @param visitor The visitor
   * @param param Context info passed by acceptor
   * @return Any object
   */
  public Object acceptVisitor(MdmObjectVisitor visitor, Object param)
  {
    // Visitors that do not implement Mdm10_1_0_3_ObjectVisitor are not visited, and null is
    // returned for them instead of an exception.
    Mdm10_1_0_3_ObjectVisitor tmpVis;
    try
    { tmpVis = (Mdm10_1_0_3_ObjectVisitor) visitor; }
    catch (ClassCastException e)
    { return null; }
    return tmpVis.visitMdmMeasureModel(this, param);
  }                                            

  /**
   * Get the measure for which this model is defined
   * @return MdmMeasure for which this model is defined
   */
  public final MdmMeasure getMdmMeasure()
  { return (MdmMeasure) getPropertyObjectValue(MdmXMLTags.CONTAINER_MEASURE); }


  /**
   * Get the MdmDimensionedObject to which this model belongs
   * @return MdmDimensionedObject to which this model belongs
   */
  public final MdmDimensionedObject getMdmDimensionedObject()
  { return getMdmMeasure(); }

  /**
   * Return auto assignment actions based on the mapping of this measure - none
   * @return List of AutoAssigmentActions
   */
  public List getAutoAssignments()
  { return new ArrayList<AutoAssignmentAction>(); }

  /**
   * Return parent models of this model
   * @return List of parent models
   */
  public final List getParentModels()
  {
    MdmMeasure meas = getMdmMeasure();
    FundamentalMetadataObject fmd = meas.getDataType();
    FundamentalMetadataProvider fmdp = getType().getDataProvider()
      .getFundamentalMetadataProvider();
    // 1 = boolean, 2 = string, 3 = date, 4 = number calculation model
    int mapType;
    // Data types are compared by identity against the provider's fundamental types. Any type that
    // is not the boolean, string or date type selects the number calculation model.
    if (fmd == fmdp.getBooleanDataType())
        mapType = 1;
    else if (fmd == fmdp.getStringDataType())
        mapType = 2;
    else if (fmd == fmdp.getDateDataType())
        mapType = 3;
    else
        mapType = 4;
    ArrayList<MdmDimensionCalculationModel> result =
      new ArrayList<MdmDimensionCalculationModel>();
    // Yields one parent model per dimension, in the order of getDimensions, and every entry is of
    // the kind chosen from the measure's data type.
    Iterator iter = getDimensions().iterator();

    while (iter.hasNext())
    {
      MdmPrimaryDimension pd = (MdmPrimaryDimension) iter.next();
      MdmDimensionCalculationModel model = null;
      switch (mapType)
      {
      case 1:
        model = pd.getBooleanCalcModel();
        break;
      case 2:
        model = pd.getStringCalcModel();
        break;
      case 3:
        model = pd.getDateCalcModel();
        break;
      case 4:
        model = pd.getNumberCalcModel();
        break;
      default:
        break;
      }
      result.add(model);
    }
    return result;
  }

  /**
   * Set the measure for which this calculation model is used
   * @param meas MdmMeasure for which this calculation model is used
   */
  public final void setMdmMeasure(MdmMeasure meas)
  { setPropertyObjectValue(MdmXMLTags.CONTAINER_MEASURE, meas); }

  public static final XMLTag classGetContainedByPropertyTag()
  { return MdmXMLTags.CONTAINER_MEASURE; }
  
  protected XMLTag getPropertyXMLTag(String nameSpaceURI, String localName)
  {
    // The containing-measure tag is resolved here before the superclass tags are searched.
    if (MdmXMLTags.CONTAINER_MEASURE.matches(nameSpaceURI, localName))
      return MdmXMLTags.CONTAINER_MEASURE;
    return super.getPropertyXMLTag(nameSpaceURI, localName);
  }
  
}
