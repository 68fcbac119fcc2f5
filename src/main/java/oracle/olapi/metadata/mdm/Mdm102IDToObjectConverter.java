package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.syntax.parser.Identifier;

/**
 * This class converts 10.2 AWXML identifiers into
 * metadata objects by deriving fetch identifiers from them,
 * fetching the metadata objects and resolving the 10.2 object from the fetched ones.
 */
final class Mdm102IDToObjectConverter
{
  private MdmMetadataProvider m_MdmMetadataProvider;
  
  /**
   * Constructor.
   * @param metadataProvider The metadata provider used to fetch the metadata objects.
   */
  Mdm102IDToObjectConverter(MdmMetadataProvider metadataProvider)
  {
    m_MdmMetadataProvider = null;
    m_MdmMetadataProvider = metadataProvider;
  }
  
  /**
   * Convert a list of IDs from AWXML 10.2 to 10.3 namespaces.
   * @param ids The 10.2 identifiers to convert to 10.3 namespaces.
   * @return A list of MdmObject objects corresponding to the 
   *         identifiers in ids. The list may contain values of null.
   */
  List<MdmObject> convertIDs(String[] ids)
  {
    ArrayList iDHolders = new ArrayList();
    ArrayList fetchIDsList = new ArrayList();
    for(int i=0; i < ids.length; i++)
    {
      IDHolder iDHolder = new IDHolder(this, ids[i]);
      iDHolders.add(iDHolder);
      parse102ID(iDHolder);
      Iterator fetchIDIter = iDHolder.getFetchIDs().iterator();
      while(fetchIDIter.hasNext())
      {
        String fetchID = (String)fetchIDIter.next();
        fetchIDsList.add(fetchID);
      }
    }
    
    String[] fetchIDsArray = new String[fetchIDsList.size()];
    for(int i=0; i < fetchIDsArray.length; i++)
    {
      fetchIDsArray[i] = (String)fetchIDsList.get(i);
    }
    // One provider call covers every input ID; the results are split back per holder below.
    List fetchedObjects = getMdmMetadataProvider().getMetadataObjects(fetchIDsArray);
    ArrayList l = new ArrayList(ids.length);
    Iterator fetchedObjectIter = fetchedObjects.iterator();
    for(int iDHolderIdx = 0; iDHolderIdx < iDHolders.size(); iDHolderIdx++)
    {
      IDHolder iDHolder = (IDHolder)iDHolders.get(iDHolderIdx);
      ArrayList fetchIDs = iDHolder.getFetchIDs();
      MdmObject obj = null;
      Iterator fetchIDIter = fetchIDs.iterator();
      int fetchIDIdx = 0;
      while(fetchIDIter.hasNext())
      {
        // Fetched objects come back in the order of the concatenated fetch IDs, so each holder
        // must consume exactly as many as it produced fetch IDs, even after a match, or every
        // later holder would read another holder's objects.
        MdmObject fetchedObject = (MdmObject)fetchedObjectIter.next();
        if(null == obj)
        {
          // The first fetch ID that resolves wins, so the order built in generateFetchIDs sets the
          // priority. A holder with no fetch IDs adds null, which keeps one result per input ID,
          // in input order.
          obj = lookupObject(iDHolder, fetchedObject, iDHolder.getFetchIDClassTypes(fetchIDIdx));
        }
        // This only advances the count; the loop never ends without it.
        fetchIDIter.next();
        fetchIDIdx++;
      }
      l.add(obj);
    }
    return l;
  }
  
  /**
   * Parses a 10.2 identifier into its components.
   * @param iDHolder The 10.2 identifier holder to parse from the original 10.2 ID into potential
   *                 fetch IDs.
   */
  private void parse102ID(IDHolder iDHolder)
  {
    int numComps = iDHolder.getNum102IDComponents();
    String comp0 = iDHolder.get102IDComponent(0);

    
    // A single "RootSchema" component maps straight to the root schema.
    if(1 == numComps && comp0.equals("RootSchema"))
    {
      iDHolder.addFetchIDComponent("RootSchema");
      iDHolder.addFetchClassType(MdmSchema.class);
    }
    else if(comp0.startsWith("MEASUREDIMENSION"))
    {
      parse102MeasureDimensionID(iDHolder);
    }
    else if(comp0.startsWith("D_"))
    {
      parse102DimensionID(iDHolder);
    }
    else if(comp0.startsWith("M_"))
    {
      parse102MeasureID(iDHolder);
    }
    else if(comp0.startsWith("C_"))
    {
      parse102SchemaID(iDHolder);
    }
  }
  
  /**
   * Parses a MeasureDimension
   * @param iDHolder The 10.2 ID holder containing the 10.2 ID components to parse.
   */
  private void parse102MeasureDimensionID(IDHolder iDHolder)
  {
    // The first component itself names the measure dimension, so parsing starts at index 0.
    iDHolder.addFetchIDComponent("RootSchema");
    parse102DimensionID( iDHolder, 0 );
  }

  
  /**
   * Parses a 10.2 identifier in the D_ namespace. This is used for AWXML 10.2 Dimensions, Hierarchies, and Attributes
   * @param iDHolder The 10.2 ID holder containing the 10.2 identifier components to parse.
   */
  private void parse102DimensionID(IDHolder iDHolder)
  {
    int numComps = iDHolder.getNum102IDComponents();
    // A single D_ component yields no fetch class types and therefore no fetch IDs, so the result
    // for it is null.
    if(numComps < 2)
    {
      return;
    }
    String comp0 = iDHolder.get102IDComponent(0);
    String comp1 = iDHolder.get102IDComponent(1);
    
    // Two components where the second is the measure dimension are fetched under RootSchema,
    // without the D_ owner or the dimension namespace.
    if(numComps == 2 && comp1.startsWith("MEASUREDIMENSION"))
    {
      iDHolder.addFetchIDComponent("RootSchema");
    }
    else
    {
      // Drops the two-character "D_" prefix.
      iDHolder.addFetchIDComponent(comp0.substring(2));
      iDHolder.setNamespaceType(IDHolder.DIMENSION_NAMESPACE);
    }
    parse102DimensionID(iDHolder, 1);
  }
  
  /**
   * Parses a 10.2 Dimension, Hierarchy, Level, or Attribute or an attribute model.
   * @param iDHolder The 10.2 ID holder containing the 10.2 ID components to parse.
   * @param compIdx The index of the 10.2 identifier component that is considered to represent a 
   *                possible abstract dimension or value base or a 10.2 dimension, hierarchy, level, or attribute.
   */
  private void parse102DimensionID(IDHolder iDHolder, int compIdx)
  {
    int numComps = iDHolder.getNum102IDComponents();
    String comp = iDHolder.get102IDComponent(compIdx);
    String attrIdSuffix = null;
    if(comp.endsWith("PARENT_ATTRIBUTE"))
    {
      attrIdSuffix = "PARENT_ATTRIBUTE";
    }
    else if(comp.endsWith("ANCESTORS_ATTRIBUTE"))
    {
      attrIdSuffix = "ANCESTORS_ATTRIBUTE";
    }
    else if(comp.endsWith("LEVEL_ATTRIBUTE"))
    {
      attrIdSuffix = "LEVEL_ATTRIBUTE";
    }
    else if(comp.endsWith("LEVELDEPTH_ATTRIBUTE"))
    {
      attrIdSuffix = "LEVELDEPTH_ATTRIBUTE";
    }
    else if(comp.endsWith("LOCAL_VALUE_ATTRIBUTE"))
    {
      attrIdSuffix = "LOCAL_VALUE_ATTRIBUTE";
    }
    else if(comp.endsWith("HIERARCHY_ATTRIBUTE"))
    {
      attrIdSuffix = "HIERARCHY_ATTRIBUTE";
    }
    else if(comp.endsWith("ISCUSTOMMEMBER_ATTRIBUTE"))
    {
      attrIdSuffix = "ISCUSTOMMEMBER_ATTRIBUTE";
    }
    else if(comp.endsWith("VALUE_LINEAGE_ATTRIBUTE"))
    {
      attrIdSuffix = "VALUE_LINEAGE_ATTRIBUTE";
    }

    // A suffix only counts when its component is the last one, or is followed by nothing but
    // MODEL. Otherwise the suffix text stays part of the object name.
    if(null == attrIdSuffix 
      || ((compIdx+1 != numComps) 
          && !(compIdx+2 == numComps && iDHolder.get102IDComponent(compIdx+1).equals("MODEL"))))
    {
       attrIdSuffix = null;
    }
    else
    {
      // For example, a component "GEOGPARENT_ATTRIBUTE" becomes "GEOG".
      comp = comp.substring(0, comp.length()-attrIdSuffix.length());
    }

    if(comp.equals("MEASUREDIMENSION"))
    {
      iDHolder.addFetchIDComponent("MEASURE_DIMENSION");
      if(compIdx + 1 == numComps && null == attrIdSuffix )
      {
        // 10.2 MeasureDimension
        iDHolder.addFetchClassType(MdmMeasureDimension.class);
        return;
      }
    }
    else
    {
      iDHolder.addFetchIDComponent(comp);
      if(compIdx + 1 == numComps && null == attrIdSuffix  )
      {
        // 10.2 Dimension
        iDHolder.addFetchClassType(MdmPrimaryDimension.class);
        return;
      }
    }
    if((compIdx + 1) == numComps )
    {
      // 10.2 built in/derived attribute
      if("ANCESTORS_ATTRIBUTE" == attrIdSuffix )
      {
        iDHolder.set102ClassType(MdmMultiValuedDerivedAttribute.class);
      }
      else
      {
        iDHolder.set102ClassType(MdmDerivedAttribute.class);
      }
      iDHolder.addFetchClassType(MdmPrimaryDimension.class);
    }
    else if(compIdx + 2 == numComps)
    {
      if(null == attrIdSuffix) 
      {
        // 10.2 level based attribute
        iDHolder.addFetchIDComponent(iDHolder.get102IDComponent(compIdx+1));
        iDHolder.addFetchClassType(MdmHierarchy.class);
        iDHolder.addFetchClassType(MdmAttribute.class);
      }
      else
      {
        // 10.2 model for a derived attribute
        iDHolder.set102ClassType(MdmAttributeModel.class);
        iDHolder.addFetchClassType(MdmPrimaryDimension.class);
      }
    }
    else if(compIdx + 3 == numComps)
    {
      String comp1 = iDHolder.get102IDComponent(compIdx+1);
      String comp2 = iDHolder.get102IDComponent(compIdx+2);
      if(comp1.equals("CALCMODEL"))
      {
        // dimension calculation model
        iDHolder.set102ClassType(MdmDimensionCalculationModel.class);
        iDHolder.addFetchClassType(MdmPrimaryDimension.class);
      }
      else if(comp2.equals("MODEL"))
      {
        // 10.2 level based attribute model
        iDHolder.addFetchIDComponent(comp1);
        iDHolder.set102ClassType(MdmAttributeModel.class);
        iDHolder.addFetchClassType(MdmAttribute.class);
      }
    }
    else if(compIdx + 4 == numComps)
    {
      String comp1 = iDHolder.get102IDComponent(compIdx+1);
      String comp2 = iDHolder.get102IDComponent(compIdx+2);
      String comp3 = iDHolder.get102IDComponent(compIdx+3);
      if(comp2.equals("L"))
      {
        // 10.2 level
        iDHolder.addFetchIDComponent(comp1);
        iDHolder.addFetchIDComponent(comp3);
        iDHolder.addFetchClassType(MdmHierarchyLevel.class);
      }
    }
  }
  
  /**
   * Parses a 10.2 identifier in the M_ namespace. This is used for AWXML 10.2 Measures and measure models.
   * @param iDHolder The 10.2 ID holder containing the 10.2 ID components to parse.
   */
  private void parse102MeasureID(IDHolder iDHolder)
  {
    int numComps = iDHolder.getNum102IDComponents();
    // Three components name a measure and four a measure model; any other count yields no fetch
    // IDs. Only the first three components form the fetch ID, with "M_" dropped.
    if(3 == numComps)
    {
      iDHolder.addFetchClassType(MdmMeasure.class);
    }
    else if(4 == numComps)
    {
      iDHolder.set102ClassType(MdmMeasureModel.class);
      iDHolder.addFetchClassType(MdmMeasure.class);
    }
    else
    {
      return;
    }
    
    iDHolder.setNamespaceType(IDHolder.MEASURE_NAMESPACE);
    iDHolder.addFetchIDComponent(iDHolder.get102IDComponent(0).substring(2));
    iDHolder.addFetchIDComponent(iDHolder.get102IDComponent(1));
    iDHolder.addFetchIDComponent(iDHolder.get102IDComponent(2));
  }
  
  /**
   * Parses a 10.2 identifier in the C_ namespace. This is used for AWXML 10.2 Schemas.
   * @param iDHolder The 10.2 ID holder containing the 10.2 ID components to parse.
   */
  private void parse102SchemaID(IDHolder iDHolder)
  {
    int numComps = iDHolder.getNum102IDComponents();
    if(1 != numComps)
    {
      return;
    }
    // The schema is resolved later from RootSchema's subschemas; a C_ ID with more than one
    // component yields null.
    iDHolder.set102ClassType(MdmOrganizationalSchema.class);
    iDHolder.addFetchClassType(MdmSchema.class);
    iDHolder.addFetchIDComponent("RootSchema");
  }
  
  /**
   * Looks up a 10.2 object from a fetched 10.3 metadata object. 
   * @param iDHolder The 10.2 ID holder.
   * @param fetchedObject The 10.3 fetched metadata object corresponding to the 10.2 identifier.
   * @param fetchClassTypes A list of the classes of the set of legal 10.3 objects corresponding
   *                        to the 10.2 identifier.
   * @return A 10.3 metadata object corresponding to the 10.2 identifier which may be null.
   */
  private MdmObject lookupObject(IDHolder iDHolder, MdmObject fetchedObject, ArrayList fetchClassTypes)
  {
    // The fetched object must be an instance of one of the allowed classes; otherwise, or when it
    // is null, the next fetch ID is tried.
    if(null == fetchedObject)
    {
      return null;
    }
    Iterator typeIter = fetchClassTypes.iterator();
    boolean isFetchedClassPathK = false;
    while(typeIter.hasNext())
    {
      Class type = (Class)typeIter.next();
      if(type.isInstance(fetchedObject))
      {
        isFetchedClassPathK = true;
        break;
      }
    }
    if(!isFetchedClassPathK)
    {
      return null;
    }
    
    int numComps = iDHolder.getNum102IDComponents();
    if((MdmMultiValuedDerivedAttribute.class != iDHolder.get102ClassType()) && (MdmDerivedAttribute.class != iDHolder.get102ClassType()))
    {
      if(MdmAttributeModel.class == iDHolder.get102ClassType())
      {
        if(fetchedObject instanceof MdmAttribute)
        {
          return ((MdmAttribute)fetchedObject).getAttributeModel();
        }
        // This is reached for derived attribute models, whose fetch class is MdmPrimaryDimension.
        MdmAttribute derivedAttribute = lookupDerivedAttribute(iDHolder, (MdmPrimaryDimension)fetchedObject);
        if(null == derivedAttribute)
        {
          return null;
        }
        return derivedAttribute.getAttributeModel();
      }
      if(MdmDimensionCalculationModel.class == iDHolder.get102ClassType())
      {
        MdmPrimaryDimension dim = (MdmPrimaryDimension)fetchedObject;
        // The last component must be exactly "DataType!" followed by the type name; any other
        // value gives null.
        String dataType = iDHolder.get102IDComponent(numComps-1);
        String dataTypeK = "DataType!";
        if(dataType.equals(dataTypeK + "String"))
        {
          return dim.getStringCalcModel();
        }
        if(dataType.equals(dataTypeK + "Boolean"))
        {
          return dim.getBooleanCalcModel();
        }
        if(dataType.equals(dataTypeK + "Date"))
        {
          return dim.getDateCalcModel();
        }
        if(dataType.equals(dataTypeK + "Number"))
        {
          return dim.getNumberCalcModel();
        }
        if(dataType.equals(dataTypeK + "Value"))
        {
          // The Value model only exists on a measure dimension.
          return ((MdmMeasureDimension)dim).getValueCalcModel();
        }
        return null;
      }
      if(MdmMeasureModel.class == iDHolder.get102ClassType())
      {
        return ((MdmMeasure)fetchedObject).getMeasureModel();
      }
      if(MdmOrganizationalSchema.class == iDHolder.get102ClassType())
      {
        //In AWXML 10.2 this is C_<SchemaName>.
        MdmSchema fetchedSchema = (MdmSchema)fetchedObject;
        // Drops the two-character "C_" prefix.
        String schemaName = iDHolder.get102IDComponent(0).substring(2);
         
        MdmSchema object = null;
        CubeUpgradeInfoSelector upgradeSelector = CubeUpgradeInfoSelector.getInstance(getMdmMetadataProvider());
        Identifier awSchemaID = Identifier.parseID(
                               (new MdmAWXMLNamingConvention(null, getMdmMetadataProvider())).generateSchemaID(schemaName));
        Iterator subschIt = fetchedSchema.getSubSchemas().iterator();
        
        while (subschIt.hasNext())
        {
          MdmSchema currentSubSch = (MdmSchema) subschIt.next();
          String schemaOwner = Mdm9iNamingConvention.getOwnerName(getMdmMetadataProvider(), currentSubSch);
          String newSchemaName = upgradeSelector.getNewName(schemaOwner,awSchemaID);
          // A match on the new name ends the search. A match on the old name is only a fallback,
          // and the first such match is kept.
          if ((null != newSchemaName) && currentSubSch.getName().equals(newSchemaName))
          {
            //prefer object containing the new schema name when known
            object = currentSubSch;
            break;
          }
          if(object == null && currentSubSch.getName().equals(schemaName))
          {
            object = currentSubSch;
          }

        }          
        return object;        
      }
      return fetchedObject;
    }
    MdmAttribute derivedAttribute = lookupDerivedAttribute(iDHolder, (MdmPrimaryDimension)fetchedObject);
    return derivedAttribute;
  }
  
  /**
   * Looks up a 10.2 attribute corresponding to a given 10.3 dimension.
   * @param iDHolder The 10.2 ID holder containing the 10.2 identifier.
   * @param dim The 10.3 dimension containing the attribute corresponding to the identifier.
   * @return A 10.3 attribute.
   */
  private MdmAttribute lookupDerivedAttribute(IDHolder iDHolder, MdmPrimaryDimension dim)
  {
    // For D_ IDs the attribute suffix sits in component 1; for measure dimension IDs it sits in
    // component 0.
    String comp = iDHolder.get102IDComponent(0);
    if(comp.startsWith("D_"))
    {
      comp = iDHolder.get102IDComponent(1);
    }
    if(comp.endsWith("PARENT_ATTRIBUTE"))
    {
      return dim.getParentAttribute();
    }
    if(comp.endsWith("ANCESTORS_ATTRIBUTE"))
    {
      return dim.getAncestorsAttribute();
    }
    if(comp.endsWith("LEVEL_ATTRIBUTE"))
    {
      return dim.getLevelAttribute();
    }
    if(comp.endsWith("LEVELDEPTH_ATTRIBUTE"))
    {
      return dim.getLevelDepthAttribute();
    }
    if(comp.endsWith("LOCAL_VALUE_ATTRIBUTE"))
    {
      return dim.getLocalValueAttribute();
    }
    if(comp.endsWith("HIERARCHY_ATTRIBUTE"))
    {
      return dim.getHierarchyAttribute();
    }
    if(comp.endsWith("ISCUSTOMMEMBER_ATTRIBUTE"))
    {
      return dim.getIsCustomMemberAttribute();
    }
    if(comp.endsWith("VALUE_LINEAGE_ATTRIBUTE"))
    {
      return dim.getValueLineageAttribute();
    }
    return null;
  }
  
  MdmMetadataProvider getMdmMetadataProvider()
  {
    return m_MdmMetadataProvider;
  }
  
  /**
   * A class to contain information about the 10.2 identifier and its matching fetched
   * 10.3 objects.
   */
  private final class IDHolder
  {
    /**
     * A namespace type denoting the lack of a special namespace
     */
    static final int DEFAULT_NAMESPACE = 0;
    /**
     * A namespace type denoting the D_ prefix to a namespace.
     */
    static final int DIMENSION_NAMESPACE = 1;
    
    /**
     * A namespace type denoting the M_ prefix to a namespace.
     */
    static final int MEASURE_NAMESPACE = 2;
    
    /**
     * A namespace type denoting the C_ prefix to a namespace.
     */
    static final int SCHEMA_NAMESPACE = 3;
    
    
    private Mdm102IDToObjectConverter m_IDConverter = null;
    
    /**
     * The 10.2 identifier as an identifier object.
     */
    private Identifier m_102ID = null;
    
    /**
     * A potential fetch ID as an identifier object.
     */
    private Identifier m_FetchID = new Identifier();
    
    /**
     * The possible renamed variants of the fetch IDs. 
     * May contain many null elements.
     */
    private Identifier m_RenamedFetchIDs[] = null;
    
    /**
     * The possible classes of the 10.3 objects corresponding to the fetch ID.
     */
    private ArrayList m_FetchClassTypes =  new ArrayList();
    
    /**
     * The 10.2 class type.
     */
    private Class m_102ClassType = null;
    
    /**
     * The namespace prefix type allowed for the 10.2 identifier.
     */
    private int m_NamespaceType = DEFAULT_NAMESPACE;
    
    /**
     * A set of IDs to consider when fetching metadata objects.
     */
    private ArrayList m_FetchIDs = null;
    
    /**
     * The set of types corresponding to the m_FetchIDs.
     */
    private ArrayList m_FetchIDClassTypes = null;
    
    /**
     * Constructor.
     * @param id 10.2 identifier in string form.
     */
    IDHolder(Mdm102IDToObjectConverter idConverter, String id)
    {
      m_IDConverter = idConverter;
      m_102ID =  Identifier.parseID(id);
    }
    
    Mdm102IDToObjectConverter getIDConverter()
    {
      return m_IDConverter;
    }
    
    String get102IDComponent(int index)
    {
      return m_102ID.getComponent(index);
    }
    
    int getNum102IDComponents()
    {
      return m_102ID.getNumComponents();
    }
    
    void addFetchIDComponent(String comp)
    {
      m_FetchID.addComponent(comp);
    }
    
    void set102ClassType(Class type)
    {
      m_102ClassType = type;
    }
    
    Class get102ClassType()
    {
      return m_102ClassType;
    }
    
    void addFetchClassType(Class type)
    {
      getFetchClassTypes().add(type);
    }
    
    ArrayList<Class> getFetchClassTypes()
    {
       return m_FetchClassTypes;  
    }
    
    Class getFetchClassType(int i)
    {
       return (Class) m_FetchClassTypes.get(i);  
    }
    
    void setNamespaceType(int nt)
    {
      m_NamespaceType = nt;
    }
    
    private int getNamespaceType()
    {
      return m_NamespaceType;
    }
    
    private void addRenamedFetchID(Identifier newFetchID, int i)
    {
      if (null == m_RenamedFetchIDs)
      {
        m_RenamedFetchIDs = new Identifier[getFetchClassTypes().size()];
      }
      
      // The array is sized to the class type count on first use and indexed like
      // m_FetchClassTypes, so all class types must be added before fetch IDs are generated.
      m_RenamedFetchIDs[i] = newFetchID;
    }

    private Identifier [] getRenamedFetchIDs()
    {
      return m_RenamedFetchIDs;
    }
    
    private Identifier getRenamedFetchID(int i)
    {
      if (null == m_RenamedFetchIDs)
      {
        return null;
      }
      return (Identifier) m_RenamedFetchIDs[i];
    }
    
    ArrayList<String> getFetchIDs()
    {
      // The IDs are generated once. A holder without class types keeps null and returns a fresh
      // empty list on each call.
      if(null == m_FetchIDs)
      {
        generateFetchIDs();
      }
      if(null == m_FetchIDs)
      {
        return new ArrayList<String>();
      }
      return m_FetchIDs;
    }
    
    ArrayList<Class> getFetchIDClassTypes(int i)
    {
      Object result = m_FetchIDClassTypes.get(i);
      // A null entry means the fetch ID may match any of the holder's class types.
      if (null == result)
      {
        return getFetchClassTypes();
      }
      else
      {
        ArrayList intermediate = new ArrayList();
        intermediate.add(result);
        return intermediate;
      }
    }

    private void addFetchID(Identifier fetchID, Class fetchClass)
    {
      addFetchID(null, fetchID, fetchClass);
    }
    
    private void addFetchID(String awxmlPrefix, Identifier fetchID, Class fetchClass )
    {
      if(null == m_FetchIDs)
      {
        m_FetchIDs = new ArrayList<String>();
        m_FetchIDClassTypes = new ArrayList<Class>();
      }

      // Set the prefix only while the ID string is produced.
      if (null != awxmlPrefix)
      {
        fetchID.setNamespace( awxmlPrefix );
      }
      m_FetchIDs.add(fetchID.toString());
      if (null != awxmlPrefix)
      {
        // m_FetchID is shared by every entry, so the namespace must be cleared again or the next
        // unprefixed string would carry the prefix.
        fetchID.setNamespace( null );
      }
      m_FetchIDClassTypes.add(fetchClass);
    }
    
    private void generateFetchIDs()
    {
      if(getFetchClassTypes().size() == 0)
      {
        return;
      }
      if (DEFAULT_NAMESPACE == getNamespaceType())
      {
        addFetchID(m_FetchID, null);
        return;
      }
      String namespacePrefixes[] = null;
      
      if (DIMENSION_NAMESPACE == getNamespaceType())
      {
        String awxmlNS = "AWXML_DIMENSION";
        String cwmNS = "CWM_DIMENSION";
        namespacePrefixes = new String[] { awxmlNS, cwmNS };
      }
      else if (MEASURE_NAMESPACE == getNamespaceType())
      {
        String awxmlNS = "AWXML_CUBE";
        String cwmNS = "CWM_CUBE";
        namespacePrefixes = new String[] { awxmlNS, cwmNS };
      }
      
      // The fetch IDs are ordered like this. Renamed IDs come first, each limited to its own class
      // type. Then comes the unchanged ID, then one prefixed set per namespace. With renames
      // present, the AWXML prefix gets one entry per class type, using the unchanged ID where that
      // type has no rename. The CWM prefix only gets the unchanged ID. Because convertIDs keeps
      // the first match, new names take priority over old ones.
      generateRenameFetchIDs();
      
      if ( null != getRenamedFetchIDs() ) 
      { 
        for (int i = 0; i < getRenamedFetchIDs().length; i++ )
        {
          if ( null != getRenamedFetchID( i ) ) 
          {
            addFetchID( getRenamedFetchID( i ), getFetchClassType(i));
          }
        }
      }
      addFetchID(m_FetchID, null);
      
      for(int i=0; i<namespacePrefixes.length; i++)
      {
        String namespace = namespacePrefixes[i];

        // Identity comparison relies on namespace coming from the literal arrays above; a prefix
        // built at run time would always take the plain branch.
        if (null != getRenamedFetchIDs() && ("AWXML_DIMENSION" == namespace || "AWXML_CUBE" == namespace))
        {
          for (int renamedFIDidx = 0; renamedFIDidx < getRenamedFetchIDs().length; renamedFIDidx++)
          {
            Identifier renamedFetchID = getRenamedFetchID(renamedFIDidx);
            Class fetchedClass = getFetchClassType(renamedFIDidx);
                 
            if(null == renamedFetchID)
            {
              renamedFetchID = m_FetchID;
            }
            addFetchID(namespace, renamedFetchID, fetchedClass);
          }
        }
        else
        {
          addFetchID(namespace, m_FetchID, null);
        }  
      }
    }
    
    private void generateRenameFetchIDs()
    {
      String namespace = m_FetchID.getOwner();
      MdmMetadataProvider mdmProvider = getIDConverter().getMdmMetadataProvider();
      CubeUpgradeInfoSelector renameSelector = CubeUpgradeInfoSelector.getInstance( mdmProvider );
      MdmAWXMLNamingConvention namingConvention = new MdmAWXMLNamingConvention( namespace, mdmProvider );

      for (int i = 0; i < getFetchClassTypes().size(); i++)
      {
        // Example for a level fetch ID [X, DIM, HIER, LVL]: the loop checks LVL as a hierarchy
        // level (compIdx 3), HIER as a hierarchy (2) and DIM as a dimension (1), then stops at the
        // single remaining component. Any renamed component is replaced in the copy.
        Identifier newID = new Identifier(m_FetchID);
        Identifier parentID = m_FetchID;
        Class fetchClass = (Class)getFetchClassTypes().get(i);
        boolean idChanged = false;

        int compIdx = newID.getNumComponents() - 1;
        // walk up the ID, replacing each component that has a new name
        while (parentID.getNumComponents() > 1)
        {
          Identifier fid = getAwxmlID(parentID, fetchClass, namingConvention);
          if (fid != null)
          {
            String newName = renameSelector.getNewName( namespace, fid );
            if (null != newName)
            {
              newID.setComponent(compIdx, newName);
              idChanged = true;
            }
          }
          parentID = parentID.getParentID();
          fetchClass = getParentClassType(fetchClass);
          // compIdx follows parentID, so a new name always lands on the last component of the
          // level being checked.
          compIdx--;
        }
        if (idChanged)
        {
          addRenamedFetchID(newID, i);
        }
      }
    }
    
    private Identifier getAwxmlID(Identifier relativeID, Class fetchClass, MdmAWXMLNamingConvention namingConvention)
    {
      // The level ID is built from components 1 and 3, skipping the hierarchy at 2.
      int deltaExpected = 0;
      boolean hasDimPrefix = true;
      String generatedID2 = null;
      if (MdmHierarchyLevel.class == fetchClass)
      {
        generatedID2 = namingConvention.generateLevelID(relativeID.getComponent(1), relativeID.getComponent(3));
        deltaExpected = 4;
      }
      else if (MdmHierarchy.class == fetchClass)
      {
        generatedID2 = namingConvention.generateHierarchyID(relativeID.getComponent(1), relativeID.getComponent(2));
        deltaExpected = 3;
      }
      else if (MdmAttribute.class == fetchClass)
      {
        generatedID2 = namingConvention.generateAttributeID(relativeID.getComponent(1), relativeID.getComponent(2));
        deltaExpected = 3;
      }
      else if (MdmPrimaryDimension.class == fetchClass)
      {
        generatedID2 = namingConvention.generatePrimaryDimensionID(relativeID.getComponent(1));
        deltaExpected = 2;
      }
      else if (MdmMeasure.class == fetchClass)
      {
        generatedID2 = namingConvention.generateMeasureID(relativeID.getComponent(1), relativeID.getComponent(2));
        deltaExpected = 3;
        hasDimPrefix = false;
      }
      else if (MdmCube.class == fetchClass)
      {
        generatedID2 = namingConvention.generateCubeID(relativeID.getComponent(1));
        deltaExpected = 2;
        hasDimPrefix = false;
      }
      else
      {
        return null;
      }
      if (hasDimPrefix)
      {
        // Dimension-side IDs whose component 1 is MEASURE_DIMENSION get no rename lookup.
        if (relativeID.getComponent(1).equals("MEASURE_DIMENSION"))
        {
          // measure dimension IDs have MEASURE_DIMENSION in component 1
          return null;
        }
      }
      
      // A component count that differs from the depth expected for fetchClass means the ID is not
      // of that kind, so no rename is looked up.
      int computedDelta = relativeID.getNumComponents();
      if (deltaExpected != computedDelta)
      {
        return null;
      }
      
      Identifier aNewID = Identifier.parseID(generatedID2);
      return aNewID;
    }
    
    /**
     * Dimensions and cubes map to null, so any further walk up finds no AWXML ID.
     */
    private Class getParentClassType(Class fetchClass)
    {
      if (MdmHierarchyLevel.class == fetchClass)
      {
        return MdmHierarchy.class;
      }
      if ((MdmHierarchy.class == fetchClass)||(MdmAttribute.class == fetchClass))
      {
        return MdmPrimaryDimension.class;
      }
      if (MdmMeasure.class == fetchClass)
      {
        return MdmCube.class;
      }
      return null;
    }
    
  }
  
}
