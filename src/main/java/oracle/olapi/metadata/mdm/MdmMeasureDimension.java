package oracle.olapi.metadata.mdm;

import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.transaction.Transaction;

/**
 * Wrapper class for a native CommonDimension that has a special role of
 * containing MdmMeasure objects.
 * 
 *
 */
public final class MdmMeasureDimension extends MdmPrimaryDimension
{
  /**
   * CommonDimension name 
   */
  public static final String MEASURE_DIMENSION_NAME = "MEASURE_DIMENSION";

  /**
   * XMLTags for the MEASURE_REF list property and the value calculation model
   */
  private static final XMLTag[] LOCAL_TAGS =
    {
      MdmXMLTags.MEASURE_REF,
      MdmXMLTags.VALUE_CALC_MODEL
    };

  MdmMeasureDimension(MdmMetadataProvider prov)
  {
    super(prov);
  }
  /**
   * Ensure the value calculation model exists when 11g metadata is read
   */
  protected void finishObjectCreation()
  {
    super.finishObjectCreation();
    MdmMetadataProvider mp = getMetadataProvider();
    // Without 11g metadata this method ensures no value calculation model, so getValueCalcModel
    // returns whatever the property already holds.
    if (!mp.getDataProvider().read11gMetadata())
      return;
    FundamentalMetadataProvider fmdp = mp.getDataProvider()
      .getFundamentalMetadataProvider();
    ensureCalcModel(MdmXMLTags.VALUE_CALC_MODEL, "Value",
                      fmdp.getValueDataType());
  }

  /**
   * Accept visitor
   * @param visitor The visitor
   * @param context Context info passed by acceptor
   * @return any object
   */
  public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
  {
    return visitor.visitMdmMeasureDimension(this, context);
  }

  /**
   * Get the list of MdmMeasures
   * @return List of MdmMeasures in this dimension
   */
  public final List getMeasures()
  {
    return (List) getPropertyListValues(MdmXMLTags.MEASURE_REF);
  }
  
  /**
   * Get all the members 
   */
  final List getMembers()
  { return getMeasures(); }


  protected XMLTag getXMLTag()
  { return MdmXMLTags.MEASURE_DIMENSION_TAG; }


  protected XMLTag getPropertyXMLTag(String nameSpaceURI, String localName)
  {
    // MEASURE_REF and VALUE_CALC_MODEL are matched here first, and other names fall through to the
    // superclass lookup.
    XMLTag result = findXMLTag(nameSpaceURI, localName, LOCAL_TAGS);
    if (null == result)
      result = super.getPropertyXMLTag(nameSpaceURI, localName);
    return result;
  }
  
  /**
   * Add a measure to this dimension
   * @param meas The measure
   */
  public void addMeasure(MdmMeasure meas)
  { addToListProperty(MdmXMLTags.MEASURE_REF, meas); }

  /**
   * Remove a measure from this dimension
   * @param meas The measure
   */
  public void removeMeasure(MdmMeasure meas)
  { removeFromListProperty(MdmXMLTags.MEASURE_REF, meas); }

  /**
   * Get the element type for this measure dimension.
   * This is the union of all the types of the measures contained in this dimension
   * @param txn Transaction object used to retrieve common type between two datatypes
   * @return SourceDefinition corresponding to the least common type of measures in this dimension.
   */
  final SourceDefinition getElementType(Transaction txn)
  {
    // Stays null when the dimension has no measures, so callers get null rather than a type.
    SourceDefinition sd = null;
    Iterator iter = getMeasures().iterator();
    while (iter.hasNext())
    {
      MdmMeasure meas = (MdmMeasure) iter.next();
      Source source = ((FundamentalMetadataObject) meas.getType()).getSource();
      SourceDefinition curSd = source.getDefinition();
      if (null == sd)
        sd = curSd;
      else
        sd = sd.getCommonType(curSd, txn);
    }
    return sd;
  }
  
  /**
   * Get the value calculation model for this dimension
   * @return MdmDimensionCalculationModel representing the value calculation model
   * for this dimension
   */
  public final MdmDimensionCalculationModel getValueCalcModel()
  { return (MdmDimensionCalculationModel)
    getPropertyObjectValue(MdmXMLTags.VALUE_CALC_MODEL); }

  /**
   * Set the value calculation model for this dimension
   * @param mdcm MdmDimensionCalculationModel used to set the value calculation
   * model for this dimension
   */
  public final void setValueCalcModel(MdmDimensionCalculationModel mdcm)
  { setPropertyObjectValue(MdmXMLTags.VALUE_CALC_MODEL, mdcm); }

  /**
   * Create a custom measure in this dimension
   * @param name
   * @param source
   * @param mapType Map type
   * @return Mdm measure
   */
  public MdmMeasure createCustomMeasure(String name, Source source, int mapType)
  {
    // The factory is taken from the base metadata provider, and the new measure is created with
    // this dimension passed in.
    MdmMetadataProvider mmp = (MdmMetadataProvider) getBaseMetadataProvider();
    MdmCustomObjectFactory ocf = mmp.getMdmCustomObjectFactory();
    return ocf.createCustomMeasure(name, this, source, mapType);
  }

  /**
   * Create a custom measure in this dimension
   * @param name
   * @param sdType
   * @param source
   * @param mapType Map type
   * @return Mdm measure
   */
  public MdmMeasure createCustomMeasure(String name, MdmSchema sdType, Source source, int mapType)
  {
    MdmMetadataProvider mmp = (MdmMetadataProvider) getBaseMetadataProvider();
    MdmCustomObjectFactory ocf = mmp.getMdmCustomObjectFactory();
    return ocf.createCustomMeasure(name, this, sdType, source, mapType);
  }

  /**
   * Picks one calculation model for extraction. If exactly one of the number, string, date and
   * boolean models has assignments or auto assignments, that model is returned. As soon as a
   * second non-empty one is found, the value model is returned instead. The value model is also
   * the result when all four are empty. Example: with the number and date models non-empty and the
   * string and boolean models empty, the value model is returned at the date check.
   */
  final MdmDimensionCalculationModel getExtractModel()
  {
    MdmDimensionCalculationModel result = null;
    MdmDimensionCalculationModel model = getNumberCalcModel();
    if (model.getAssignments().size() > 0 ||
        model.getAutoAssignments().size() > 0)
      result = model;
    model = getStringCalcModel();
    if (model.getAssignments().size() > 0 ||
        model.getAutoAssignments().size() > 0)
    {
        if (result != null)
          return getValueCalcModel();
        else
          result = model;
    }
    model = getDateCalcModel();
    if (model.getAssignments().size() > 0 ||
        model.getAutoAssignments().size() > 0)
    {
        if (result != null)
          return getValueCalcModel();
        else
          result = model;
    }        
    model = getBooleanCalcModel();
    if (model.getAssignments().size() > 0 ||
        model.getAutoAssignments().size() > 0)
    {
        if (result != null)
          return getValueCalcModel();
        else
          result = model;
    }    
    if (null == result)
      result = getValueCalcModel();
    return result;
  }

  /**
   * Get the MdmCube that contains this measure dimension
   * @return MdmCube that contains this measure dimension
   */
   public final MdmCube getCube()
   {
       // The cast throws ClassCastException if the containing object is not an MdmCube.
       return (MdmCube) getContainedByObject();
   }

}
