package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObjectFactory;

/**
 * The MdmObjectFactory provides the factory methods used to create
 * MDM objects.
 */
public final class MdmObjectFactory extends BaseMetadataObjectFactory
{

  /**
   * Constructor. Creates a MdmObjectFactory.
   *
   * @param provider - the metadata provider that new objects write to
   */
  public MdmObjectFactory(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Constructor. Creates a MdmObjectFactory.
   *
   * @param provider - the metadata provider that new objects write to
   * @param etag - the etag value passed on to the base factory
   */
  public MdmObjectFactory(MdmMetadataProvider provider, short etag)
  {
    super(provider, etag);
  }

  /**
   * Creates an instance of oracle.olapi.metadata.mdm.MdmLevel.
   *
   * @param localName - the local name the new object is registered with
   * @return the new object.
   */
  public MdmLevel createLevel(String localName)
  {
    // The object is built against this factory's provider before it is registered, so it is never
    // registered under a name without a provider.
    MdmLevel result = new MdmLevel(getMdmMetadataProvider());
    
    // Registration under localName is what makes the new object known; every create method below
    // repeats this construct-then-register order.
    registerObject(result, localName);
    
    return result;
  }

  /**
   * Creates an instance of oracle.olapi.metadata.mdm.MdmLevelHierarchy.
   *
   * @param localName - the local name the new object is registered with
   * @return the new object.
   */
  public MdmLevelHierarchy createLevelHierarchy(String localName)
  {
    MdmLevelHierarchy result = new MdmLevelHierarchy(getMdmMetadataProvider());
    
    registerObject(result, localName);
    
    return result;
  }

  /**
   * Creates an instance of oracle.olapi.metadata.mdm.MdmOrganizationalSchema.
   *
   * @param localName - the local name the new object is registered with
   * @return the new object.
   */
  public MdmSchema createSchema(String localName)
  {
    // The declared return type is the general MdmSchema, but the object created is always an
    // MdmOrganizationalSchema.
    MdmOrganizationalSchema result = new MdmOrganizationalSchema(getMdmMetadataProvider());
    
    registerObject(result, localName);
    
    return result;
  }

  /**
   * Creates an instance of oracle.olapi.metadata.mdm.MdmValueHierarchy.
   *
   * @param localName - the local name the new object is registered with
   * @return the new object.
   */
  public MdmValueHierarchy createValueHierarchy(String localName)
  {
    MdmValueHierarchy result = new MdmValueHierarchy(getMdmMetadataProvider());
    
    registerObject(result, localName);
    
    return result;
  }

  /**
   * Returns the MDM metadata provider.
   *
   * @return the provider
   */
  public MdmMetadataProvider getMdmMetadataProvider()
  {
    // The cast holds only because both constructors accept an MdmMetadataProvider; a base factory
    // given another provider type would make this throw ClassCastException.
    return (MdmMetadataProvider)getMetadataProvider();
  }

  /**
   * Creates an instance of oracle.olapi.metadata.mdm.MdmMeasureDimension.
   *
   * @param localName - the local name the new object is registered with
   * @return the new object.
   */
  public MdmMeasureDimension createMeasureDimension(String localName)
  {
    MdmMeasureDimension result = new MdmMeasureDimension(getMdmMetadataProvider());
    
    registerObject(result, localName);
    
    return result;
  }

  /**
   * Creates an instance of oracle.olapi.metadata.mdm.MdmStandardDimension.
   *
   * @param localName - the local name the new object is registered with
   * @return the new object.
   */
  public MdmStandardDimension createStandardDimension(String localName)
  {
    MdmStandardDimension result = new MdmStandardDimension(getMdmMetadataProvider());
    
    registerObject(result, localName);
    
    return result;
  }

  /**
   * Creates an instance of oracle.olapi.metadata.mdm.MdmTimeDimension.
   *
   * @param localName - the local name the new object is registered with
   * @return the new object.
   */
  public MdmTimeDimension createTimeDimension(String localName)
  {
    MdmTimeDimension result = new MdmTimeDimension(getMdmMetadataProvider());
    
    registerObject(result, localName);
    
    return result;
  }
  /**
   * Unlike the methods above, this has no doc comment, but it follows the same
   * construct-then-register order with the same provider.
   */
  public MdmDimensionCalculationModel createDimensionCalculationModel(String localName){
    MdmDimensionCalculationModel result = new MdmDimensionCalculationModel(getMdmMetadataProvider());
    registerObject(result, localName);
    return result;
  }
  public MdmAttributeModel createAttributeModel(String localName){
    MdmAttributeModel result = new MdmAttributeModel(getMdmMetadataProvider());
    registerObject(result, localName);
    return result;
  }
  public MdmMeasureModel createMeasureModel(String localName){
    MdmMeasureModel result = new MdmMeasureModel(getMdmMetadataProvider());
    registerObject(result, localName);  
    return result;      
  }
  

	  /**
	   * Creates an instance of oracle.olapi.metadata.mdm.MdmStandardMember.
	   *
	   * @param localName - the local name the new object is registered with
	   * @return the new object.
	   *
	   */
	  public MdmStandardMember createStandardMember(String localName)
	  {
	    // Members are created and registered the same way as dimensions and hierarchies, so a
	    // member is known by localName as soon as this returns.
	    MdmStandardMember result = new MdmStandardMember(getMdmMetadataProvider());
	    registerObject(result, localName);
	    return result;
	  }
	  
	  /**
	   * Creates an instance of oracle.olapi.metadata.mdm.MdmTimeMember.
	   *
	   * @param localName - the local name the new object is registered with
	   * @return the new object.
	   *
	   */
	  public MdmTimeMember createTimeMember(String localName)
	  {
	    MdmTimeMember result = new MdmTimeMember(getMdmMetadataProvider());
	    registerObject(result, localName);
	    return result;
	  }
	

}
