package oracle.olapi.metadata.deployment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.PersistentLanguageFetcher;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmOrganizationalSchema;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

import org.xml.sax.SAXException;

/**
 * Deployment metadata for an analytic workspace; its dimensions, cubes and organizational schemas
 * are found by scanning the owner schema, not stored on the AW itself.
 */
public class AW extends BaseMetadataObject
{
    /**
     * Only these property tags are resolved here; any other tag falls through to the superclass in
     * getPropertyXMLTag.
     */
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[] { DeploymentXMLTags.NAME,
                                                              DeploymentXMLTags.OWNER,
                                                              DeploymentXMLTags.TABLESPACE_NAME,
                                                              DeploymentXMLTags.VERSION };

    /**
     * Package-private constructor taking only the provider; the id and name are filled in
     * afterwards, as when reading from XML.
     */
    AW(MdmMetadataProvider mdmMetadataProvider)
    {
        super(mdmMetadataProvider);
    }

    /**
     * public constructor to create an AW object
     * @param name AW name
     * @param id AW id
     * @param durationType duration type for the AW
     * @param metadataProvider metadata provider
     */
    public AW(String name,
              String id,
              short durationType,
              BaseMetadataProvider metadataProvider)
    {
        // An AW has no containing object, so the owner argument is null.
        super(metadataProvider, id, durationType, null);
        DeploymentXMLTags.NAME.initializeProperty(this, name, durationType);
    }

    protected XMLTag getXMLTag()
    {
        return DeploymentXMLTags.AW_TAG;
    }

    protected XMLTag getPropertyXMLTag(String ns,
                                       String localName)
    {
        XMLTag localTag = findXMLTag(ns, localName, LOCAL_TAGS);
        if (null == localTag)
        {
            return super.getPropertyXMLTag(ns, localName);
        }
        return localTag;
    }

    /**
     * Returns the name.
     * @return localized name
     * @see MetadataObject#getName
     */
    public final String getName()
    {
        return getPropertyStringValue(DeploymentXMLTags.NAME);
    }

    /**
     * Set the name of this AW.
     * @param name
     */
    public final void setName(String name)
    {
        setPropertyStringValue(DeploymentXMLTags.NAME, name);
    }

    /**
     * Returns the database schema where this AW resides.
     * @return database schema object
     */
    public final MdmDatabaseSchema getOwner()
    {
        return (MdmDatabaseSchema) (getPropertyObjectValue(DeploymentXMLTags.OWNER));
    }

    /**
     * Sets the MdmDatabaseSchema object where AW will be created
     * @param db MdmDatabaseSchema object
     */
    public final void setOwner(oracle.olapi.metadata.mdm.MdmDatabaseSchema db)
    {
        setPropertyObjectValue(DeploymentXMLTags.OWNER, db);
    }

    /**
     * Returns tablespace name
     * @return tablespace name
     */
    public final String getTablespace()
    {
        return getPropertyStringValue(DeploymentXMLTags.TABLESPACE_NAME);
    }

    /**
     * Sets tablespace name
     * @param tablespace name
     */
    public final void setTablespace(String tablespace)
    {
        setPropertyStringValue(DeploymentXMLTags.TABLESPACE_NAME, tablespace);
    }

    // The local ID is not passed on; the AW component is the only by-value.
    public static String generateIDFromXML(BaseMetadataObject object, XMLTag tag, String propertyName, String ID, String localID, MetadataXMLReader parser) throws SAXException
    {
        ArrayList<String> byValues = new ArrayList<String>();
        byValues.add(AW_COMPONENT);

        return generateIDFromXML(object, tag, propertyName, ID, null, parser, byValues);
    }

    /**
     * Returns a list of MdmPrimaryDimension instances in this AW
     * @return list of MdmPrimaryDimension instances
     */
    public final List getDimensions()
    {
        ArrayList result = new ArrayList();
        // Throws NullPointerException if no owner schema has been set.
        List allDims = getOwner().getDimensions();
        Iterator listIter = allDims.iterator();
        while (listIter.hasNext())
        {
            MdmPrimaryDimension dim = (MdmPrimaryDimension) (listIter.next());
            PrimaryDimensionOrganization dimOrg = dim.getOrganization();
            if (dimOrg instanceof AWPrimaryDimensionOrganization)
            {
                // Matches by reference, so an equal but distinct AW object will not match;
                // dimensions with any other kind of organization are skipped.
                if (((AWPrimaryDimensionOrganization) dimOrg).getAW() == this)
                {
                    result.add(dim);
                }
            }
        }
        return result;
    }

    /**
     * Returns a list of cubes in this AW
     * @return list of MdmCube instances
     */
    public final List getCubes()
    {
        ArrayList result = new ArrayList();
        List allCubes = getOwner().getCubes();
        Iterator listIter = allCubes.iterator();
        while (listIter.hasNext())
        {
            MdmCube cube = (MdmCube) (listIter.next());
            CubeOrganization cubeOrg = cube.getOrganization();
            if (cubeOrg instanceof AWCubeOrganization)
            {
                // Reference comparison, as in getDimensions; cubes not organized in an AW are
                // skipped.
                if (((AWCubeOrganization) cubeOrg).getAW() == this)
                {
                    result.add(cube);
                }
            }
        }
        return result;
    }

    
    /**
     * Fetches and returns list of all persistent languages in 
     * the AW's dimensions and cubes
     * <p>
     * <b>Note:</b> Requires a connection to the data storage
     * @return  List of persistent languages
     */                                     
    public List getPersistentLanguages()
    {
        List cubes = getCubes();
        List dims = getDimensions();

        int idsSize = cubes.size() + dims.size();
        // Sized exactly to the combined count, so toArray fills this array rather than allocating
        // a new one.
        String ids[] = new String[idsSize];
        List idsList = new ArrayList();
        addIDs(cubes,idsList);
        addIDs(dims,idsList);        
        idsList.toArray(ids);
        return PersistentLanguageFetcher.fetchPersistentLanguages(ids, getBaseMetadataProvider().getDataProvider());        
    }
    
    private void addIDs(List objects, List ids)
    {
        Iterator list = objects.iterator();
        MdmObject obj;
        
        while (list.hasNext())
        {
            obj = (MdmObject)(list.next());
            ids.add(obj.getID());
        }
    }

    /**
     * Returns a list of organizational schemas in this AW
     * @return list of MdmOrganizationalSchema instances
     */
    public final List getOrganizationalSchemas()
    {
        ArrayList result = new ArrayList();
        List allOS = getOwner().getOrganizationalSchemas();
        Iterator listIter = allOS.iterator();
        while (listIter.hasNext())
        {
            MdmOrganizationalSchema os = (MdmOrganizationalSchema) (listIter.next());
            // Reference comparison, as in getDimensions.
            if (os.getAW() == this)
            {
                result.add(os);
            }
        }
        return result;
    }

    /**
     * Returns null because an AW is not contained in any other metadata object.
     */
    public final static XMLTag classGetContainedByPropertyTag()
    {
        return null;
    }

    public final String getVersion()
    {
        return getPropertyStringValue(DeploymentXMLTags.VERSION);
    }

    public static final String AW_COMPONENT = "AW";
}
