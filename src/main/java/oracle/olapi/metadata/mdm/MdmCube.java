package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.ArraySet;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.PersistentLanguageFetcher;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.deployment.DeploymentException;
import oracle.olapi.metadata.deployment.RolapCubeOrganization;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.syntax.BaseQuery;
import oracle.olapi.syntax.Buildable;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.Query;
import oracle.olapi.transaction.Branch;

/**
 * The <code>MdmCube</code> is the "logical" equivalent of a ET measure folder (MF) definition.
 * As per it's ET Measure Folder equivalent, A Cube is a logical structure that appears like
 * a database "cube", and returns measures calculated from data stored in some source database
 * (or consistent set of database objects - an ET Star Schema (SS) or ET Table Definition),
 * dimensioned by one or more dimension values.
 * The data and dimensionality that can be accessed through the cube are defined by a set of
 * {@link CubeMap <code>cube maps</code>}.  Each cube map associates a set of measures with a set
 * of dimension attributes and an underlying physical data structure (ET measure table).
 * <p>
 * Measures are explicitly selected from within the structure that may
 * be queried, and the distinction between {@link MdmBaseMeasure <code>base measures</code>} and
 * {@link MdmDerivedMeasure <code>derived measures</code>} distinguishes measures that are
 * derived from other measures.
 * </p>
 * <code>MdmCube</code> objects can be defined in Java, and provisioned in the MDM data store.
 * Once defined they can be built (as per ET SS and MFs) in the OLAP-DB, and new cube maps should
 * be added corresponding to the SS, ET TD and physical cube data that has been thus defined.
 * <p>
 * @see "OLAP Java API Developer's Guide"
 */
public class MdmCube extends MdmDimensionedObject implements MdmQuery, Buildable {
    /** An array of XML tags */
    private static final XMLTag LOCAL_TAGS[] = new XMLTag[] {
        MdmXMLTags.MEASURES,
        MdmXMLTags.DEFAULT_MEASURE,
        MdmXMLTags.CONSISTENT_SOLVE,
        MdmXMLTags.MEASURE_DIMENSION,
        MdmXMLTags.CUBE_MAPS,
        MdmXMLTags.OWNER,
        MdmXMLTags.NAMESPACE,
        MdmXMLTags.CUBE_ORGANIZATION,
        MdmXMLTags.ET_VIEW_NAME
    };
    /** The Query for this object, a full "select all" query */
    private BaseQuery m_Query = null;
    
    /** Creates a new instance of a MdmCube - used by the object factory.
     * <p>
     */
    MdmCube(MdmMetadataProvider provider) {
        super(provider);
    }
    
    /** Creates an unpersisted instance of a <code>MdmCube</code> object, using
     * the specified ID, name and status.
     * @param id the ID of the object
     * @param name the name of the object
     * @param status the status of the <code>MdmCube</code> object - UNPERSISTED
     * or REMOVED.
     * @param mdmMetadataProvider the MDM Metadata Provider in which the
     * object is defined.
     */
    public MdmCube(String id, String name, short status, BaseMetadataProvider mdmMetadataProvider)
    {
        super(id, name, status, mdmMetadataProvider, null);
    }
    
    /*
     * Looks up the cube's own property tags first, then those of the superclass.
     */
    protected XMLTag getPropertyXMLTag(String namespace, String tag)
    {
        XMLTag xmlTag = (XMLTag)findXMLTag(namespace, tag, LOCAL_TAGS);
        return ( xmlTag == null ? super.getPropertyXMLTag(namespace, tag) : xmlTag );
    }
    
    /**
     * Returns the tag space's container by property tag.
     */
    public static final XMLTag classGetContainedByPropertyTag()
    {
        return null;
    }
    
    /**
     * Only visitors that implement Mdm11_ObjectVisitor can visit a cube; any other visitor version
     * gets null.
     */
    public Object acceptVisitor(MdmObjectVisitor visitor, Object param) {
        //Handle visits for Mdm visitors of different versions.
        if(visitor instanceof Mdm11_ObjectVisitor) {
            return ((Mdm11_ObjectVisitor)visitor).visitMdmCube(this, param);
        }
        
        return null;
    }
    
    /**
     * Returns the <code>MdmCube's</code> XML tag for metadata persistence.
     * @return
     * The XML tag object associated with the
     * MdmCube type.
     */
    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.CUBE_TAG;
    }
    
    /**
     * Finds a measure by name in this cube.
     * @param measureName the name of the measure to find.
     * @return the measure object with the corresponding name in this cube, or null if no such
     * measure is contained in this cube.
     */
    public final MdmMeasure getMeasure(String measureName)
    {
        // A null name never matches, and the lookup is case-sensitive.
        if (measureName == null)
        {
            return null;
        }
        for (MdmMeasure measure : this.getMeasures())
        {
            if (measureName.equals(measure.getName()))
            {
                return measure;
            }
        }
        return null;
    }
    
    
    public final List<MdmMeasure> getMeasures() 
    {
        return (List<MdmMeasure>) this.getPropertyListValues(MdmXMLTags.MEASURES);
    } 
        
    public void addMeasure(MdmMeasure measure)
    {
        this.addToListProperty(MdmXMLTags.MEASURES, measure);
    }
    
    public void removeMeasure(MdmMeasure measure)
    {
       this.removeFromListProperty(MdmXMLTags.MEASURES, measure);       
    }
    
    public void setDefaultMeasure(MdmMeasure measure)
    {
        this.setPropertyObjectValue(MdmXMLTags.DEFAULT_MEASURE, measure);
    }
    
    
    public MdmMeasure getDefaultMeasure()
    {
        return (MdmMeasure) this.getPropertyObjectValue(MdmXMLTags.DEFAULT_MEASURE);
    }
    
    /**
     * Obtains the database schema that owns this cube.
     * @return the database schema which owns this cube
     */
    public final MdmDatabaseSchema getOwner()
    {
        return (MdmDatabaseSchema) this.getPropertyObjectValue(MdmXMLTags.OWNER);
    }
    
    /**
     * Sets the database schema that owns this cube.
     * @param schema the database schema to use as owner of this cube.
     */
    public final void setOwner(MdmDatabaseSchema schema)
    {
        this.setPropertyObjectValue(MdmXMLTags.OWNER,schema);
    }
    
    /**
     * Gets the namespace within which this cube's name has been defined.
     * @return the namespace in which this cube's name has been defined.
     *
     */
    public final String getNamespace()
    {
        return this.getPropertyStringValue(MdmXMLTags.NAMESPACE);
    }
    
    /**
     * Sets the namespace in which this cube's name has already been defined.
     * @param namespace the namespace in which this cube's name has already been defined.
     * <!--This method is for internal use-->
     */
    protected final void setNamespace(String namespace)
    {
        this.setPropertyStringValue(MdmXMLTags.NAMESPACE, namespace);
    }
    
    /**
     * Gets the cube maps defined for this cube.  Each cube map associates a set of measures with a set
     * of dimension attributes and an underlying physical data structure (ET measure table or
     * a <code>PhysicalChunk</code>) within a given {@link MdmDatabaseSchema database schema}.  These are effectively the
     *  logical equivalent of a set of ET MF Maps.
     *@return the cube maps for this cube.
     */
    public final List getCubeMaps()
    {
        return this.getPropertyListValues(MdmXMLTags.CUBE_MAPS);
    }
    
    /**
     * Adds a cube map definition to the metadata container.
     * @param cubeMap the cube map definition to add.
     */
    public final void addCubeMap(CubeMap cubeMap)
    {
        this.addToListProperty(MdmXMLTags.CUBE_MAPS, cubeMap);
    }
    
    /**
     * Removes a cube map definition from the metadata container.
     * @param cubeMap the cube map definition to remove.
     */
    public final void removeCubeMap(CubeMap cubeMap)
    {
        this.removeFromListProperty(MdmXMLTags.CUBE_MAPS, cubeMap);
    }
    
    /**
     * Synchronized, with a null check inside, so threads calling getQuery at the same time build
     * only one BaseQuery.
     */
    private synchronized void createQuery() {
        if(null != m_Query) return;
        m_Query = new BaseQuery(this);
    }
    
    protected final Set getInputDefinitions() {
        return new ArraySet();
    }
    
    /**
     * Returns a List of the generated output objects for the cube.
     */
    protected final List getOutputDefinitions() {
        return new ArrayList();
    }
    
    protected final SourceDefinition getTypeDefinition() {
        return getDataType().getSource().getDefinition();
    }
    
    
    public final CubeOrganization getOrganization() {
        return (CubeOrganization)getPropertyObjectValue(MdmXMLTags.CUBE_ORGANIZATION);
    }
    
    private final void setOrganization(CubeOrganization dimOrg) {
        
        //  Only the create methods for the organization subclasses set this property.
        
        setPropertyObjectValue(MdmXMLTags.CUBE_ORGANIZATION, dimOrg);
        
        
    }
    
    public final  AWCubeOrganization createAWOrganization(AW cubeAW, boolean replace) {
        Branch branch = getBaseMetadataProvider().getDataProvider().getCurrentSession().getBranch();
        // A previous organization blocks the call when replace is false. It also blocks when
        // replace is true but a branch is active; in that case the AW checks below decide.
        boolean exists = (null != getOrganization() && (!replace || null != branch));
        if(exists) {
            boolean fail = !replace;
            if(!fail) {
                // With replace set and a branch active, replacing still fails if the new AW, or
                // the AW of the current AW organization, is one of the branch's AWs.
                if(branch.getAWs().contains(cubeAW)) fail = true;
                else if((getOrganization() instanceof AWCubeOrganization) &&
                branch.getAWs().contains(((AWCubeOrganization)getOrganization()).getAW())) fail = true;
            }
            if(fail)
                throw new DeploymentException("DimensionAlreadyDeployed", getID());
        }   //  if(exists)
        String aworgName = "$AW_ORGANIZATION";
        // The organization is always named "$AW_ORGANIZATION", so the cube has only one and its ID
        // is derived from the cube.
        AWCubeOrganization den = new AWCubeOrganization(generateID(this, aworgName), aworgName, (short) 0, this);
        den.setAW(cubeAW);
        setOrganization(den);
        // Isolation state is created only when a branch is active and it contains the target AW.
        if(null != branch && branch.getAWs().contains(cubeAW))
            createIsolationState(branch);
        return den;
    }
    
    public final AWCubeOrganization findOrCreateAWCubeOrganization(AW cubeAW) {
        String aworgName = "$AW_ORGANIZATION";
        // Reuses an organization with the same generated ID if one exists; the AW is set again on
        // every call.
        AWCubeOrganization den = (AWCubeOrganization)findOrCreateContainedObject(generateID(this, aworgName), aworgName, (short) 0,
        MdmXMLTags.CUBE_ORGANIZATION, AWCubeOrganization.class);
        den.setAW(cubeAW);
        Branch branch = getBaseMetadataProvider().getDataProvider().getCurrentSession().getBranch();
        if(null != branch && branch.getAWs().contains(cubeAW))
            createIsolationState(branch);
        return den;
    }
    
    public final RolapCubeOrganization createRolapOrganization(boolean replace) {
        // Unlike the AW variant, no branch is involved here: replace alone allows overwriting an
        // existing organization.
        boolean exists = (null != getOrganization() && !replace);
        if(exists)
            throw new DeploymentException("DimensionAlreadyDeployed", getID());
        String rolapOrgName = "$ROLAP_ORGANIZATION";
        RolapCubeOrganization den = new RolapCubeOrganization(generateID(this, rolapOrgName), rolapOrgName, (short) 0, this);
        setOrganization(den);
        return den;
    }
    
    public final RolapCubeOrganization findOrCreateRolapCubeOrganization() {
        String rolapOrgName = "$ROLAP_ORGANIZATION";
        return (RolapCubeOrganization)findOrCreateContainedObject(generateID(this, rolapOrgName), rolapOrgName, (short) 0,
        MdmXMLTags.CUBE_ORGANIZATION, RolapCubeOrganization.class);
    }
    
    /**
     *  Used by AW and SQL Code that deals with consistent solving.<br>
     *  <code>ConsistentSolveSpecification</code> used to specify members that must be loaded from the rdbms when
     *  creating queries against a deployed cube.
     */
    public final ConsistentSolveSpecification getConsistentSolveSpecification() {
        
        return (ConsistentSolveSpecification)getPropertyObjectValue(MdmXMLTags.CONSISTENT_SOLVE);
        
    }
    
    /**
     *  Used by AW and SQL Code that deals with consistent solving.<br>
     *  @param css consistent solve specification.
     */
    public final void setConsistentSolveSpecification(ConsistentSolveSpecification css) {
        
        setPropertyObjectValue(MdmXMLTags.CONSISTENT_SOLVE, css);
        
    }
    
    /**
     *  Used by AW and SQL Code.
     *  Same as {@link #getETViewName}.<br>
     *  The measure folder view to use to load cube data instead of the underlying stored star schema tables.
     */
    public final String getViewName() {
        return  getPropertyStringValue(MdmXMLTags.ET_VIEW_NAME);
    }
    
    /**
     *  Used by AW and SQL Code.
     *  Same as {@link #setETViewName}.<br>
     *  @param viewName The name of the measure folder view to use to load cube data instead
     *         of the underlying stored star schema tables.
     */
    public final void setViewName(String viewName) {
        
        setPropertyStringValue(MdmXMLTags.ET_VIEW_NAME, viewName);
    }
    
    /**
     *  Used by AW and SQL Code.
     *  The measure folder name to use to load cube data instead of the
     *  underlying stored star schema tables.
     */
    public final String getETViewName() {
        return  getPropertyStringValue(MdmXMLTags.ET_VIEW_NAME);
    }
    
    /**
     *  Used by AW and SQL Code.
     *  @param viewName The name of the measure folder name to use to load cube data instead
     *         of the underlying stored star schema tables.
     */
    public final void setETViewName(String viewName) {
        
        setPropertyStringValue(MdmXMLTags.ET_VIEW_NAME, viewName);
    }
    
    //BEGIN QUERY SUPPORT
    public final Query getQuery() {
        // The null check outside the lock is a quick path; createQuery checks again under the
        // lock.
        if(null == m_Query) createQuery();
        return m_Query;
    }
    
    public final List<MdmQueryColumn> getQueryColumns() {
        // Columns come out in order: all dimension columns first, then measure columns, in list
        // order.
        List dims = getDimensionality();
        List  measures = getMeasures();
        List  columns = new ArrayList();
        
        for (MdmDimensionality dim : (List<MdmDimensionality>)dims)
        {
            // getETColumn is used because getETMemberColumn can return null, and that would put
            // null entries in the list.
            columns.add(dim.getETColumn());  // caution when changing to dim.getETMemberColumn which can be null
        }
        
        for(MdmMeasure measure : (List<MdmMeasure>) measures)
        {
            // this is the column from the ET definition for this measure
            if (measure.getETMeasureColumn() != null)  // caution: in the case of inherited measures, it might not be set up
            {
                columns.add(measure.getETMeasureColumn());
            }
        }
        
        return ((List<MdmQueryColumn>)columns);
    }
    
    public final String getQueryName() {
        return getID();
    }
    
    public MdmQueryColumn getQueryColumn(String mappedName) {
        if(null == mappedName) return null;
        List queryColumns = getQueryColumns();
        for(Iterator i = queryColumns.iterator(); i.hasNext();) {
            MdmQueryColumn col = (MdmQueryColumn)i.next();
            // Exact, case-sensitive name match; the first match wins. The column list is rebuilt
            // on every call.
            if(col.getName().equals(mappedName))
                return col;
        }
        return null;
    }
    
    public MetadataObject getType() {
        // always the value data type of the fundamental metadata provider
        return getMetadataProvider().getDataProvider().getFundamentalMetadataProvider().getValueDataType();
    }
    
    //END QUERY SUPPORT
    
    public MdmBaseMeasure findOrCreateBaseMeasure(String name)
    {
        MdmBaseMeasure bm = null;
        String id = generateID(this, name);
        // Double-checked lookup: an unlocked fetch first, then a second fetch while holding the
        // provider lock, so two threads cannot both create a measure under the same ID.
        MetadataObject obj = getMetadataProvider().fetchMetadataObject(id);
        
        if (obj == null)
        {
            synchronized (getMetadataProvider())
            {
                obj = getMetadataProvider().fetchMetadataObject(id);
                if (obj == null)
                {
                    bm = new MdmBaseMeasure(name, (short) 0, this);
                    this.addMeasure(bm);
                    
                    return bm;
                }
            }
        }
        
        // An existing object of the right type is added to the cube again; an object of another
        // type under the same ID throws DuplicateMetadataIDException.
        if (obj instanceof MdmBaseMeasure)
        {
            bm = (MdmBaseMeasure)obj;
            this.addMeasure(bm);
        }
        else if (obj != null)
        {
            throw new DuplicateMetadataIDException(obj.getID());
        }
        
        return bm;
    }
    
    public MdmDerivedMeasure findOrCreateDerivedMeasure(String name)
    {
        MdmDerivedMeasure dm = null;
        String id = generateID(this, name);
        MetadataObject obj = getMetadataProvider().fetchMetadataObject(id);
        
        if (obj == null)
        {
            synchronized (getMetadataProvider())
            {
                obj = getMetadataProvider().fetchMetadataObject(id);
                if (obj == null)
                {
                    dm = new MdmDerivedMeasure(name, (short) 0, this);
                    this.addMeasure(dm);
                    
                    return dm;
                }
            }
        }
        
        if (obj instanceof MdmDerivedMeasure)
        {
            dm = (MdmDerivedMeasure)obj;
            this.addMeasure(dm);
        }
        else if (obj != null)
        {
            throw new DuplicateMetadataIDException(obj.getID());
        }
        
        return dm;
    }
    
    /**
     * Creates a new cube map whose name follows the convention MAP1, MAP2,.. based on the
     * number of cube maps already defined.
     */
    public CubeMap createCubeMap()
    {
        
        int maxNum = 1;
        
        List maps = getCubeMaps();
        if (maps != null)
        {
            // The number starts at the map count plus one, for example 2 maps give "MAP3", and
            // is raised until the name is not used by an existing map.
            maxNum = maps.size() +1;
            for (int i = 0; i < maps.size(); i++)
            {
                if (("MAP" + maxNum).equals(((CubeMap) maps.get(i)).getName()))
                {
                    maxNum++;
                    i = -1;
                }
            }
        }
        
        String defaultMapName = "MAP" + maxNum;
        
        CubeMap map = new CubeMap(defaultMapName, (short) 0, this);
        this.addCubeMap(map);
        return map;
    }
    
    public final CubeMap findOrCreateCubeMap(String name)
    {
        String id = generateID(this, name);
        return (CubeMap)this.findOrCreateContainedObject(id, name, (short) 0, MdmXMLTags.CUBE_MAPS, CubeMap.class);
    }
    
    /* (non-Javadoc)
     * @see oracle.olapi.metadata.MetadataObject#getPersistentLanguages()
     */
    public List getPersistentLanguages() {
        String[] ids = {getID()};
        return PersistentLanguageFetcher.fetchPersistentLanguages(ids,getMetadataProvider().getDataProvider());
    }
    
    /* (non-Javadoc)
     * @see oracle.olapi.metadata.MetadataObject#generateInternalID()
     */
    protected String generateInternalID()
    {
        // The buffer size is only the initial capacity, taken from the current internal ID length.
        StringBuffer idBuffer = new StringBuffer(getInternalID().length());
        
        // no type for cube
        String namespace = getNamespace();
        // The ID is built as namespace.."owner".name, with empty or null parts skipped; for
        // example, namespace N, owner O and name C give "N..O.C".
        if(namespace != null && namespace.length()>0){
            idBuffer.append(namespace);
            idBuffer.append("..");
        }
        
        String owner = getOwnerName();
        if(owner != null && owner.length()>0){
            idBuffer.append(owner);
            idBuffer.append(".");
        }
        
        idBuffer.append(getName());
        
        String genID = idBuffer.toString();
        // Returns null when the generated ID equals the current internal ID, meaning no change.
        if(genID.equals(getInternalID())){
            return null;
        }else{
            return genID;
        }
    }
}
