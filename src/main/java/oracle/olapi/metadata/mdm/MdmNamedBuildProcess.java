/*
 * A metadata object that stores a BuildProcess and an owning database schema as properties and is
 * serialized under the named-build-process XML tag. The public constructor gives it a null parent,
 * and it reports no containing property tag. Its XML ID comes from the generic MdmObject rule with
 * the node value left out. Referenced AW objects and persistent languages are computed on demand
 * from the stored build process and the object's own ID.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.PersistentLanguageFetcher;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.syntax.BuildProcess;

import org.xml.sax.SAXException;

public class MdmNamedBuildProcess extends MdmObject
{
    /**
     * OWNER and BUILD_PROCESS are matched here before the MdmObject tags such as NAME and DESC are
     * tried.
     */
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
        MdmXMLTags.OWNER,
        MdmXMLTags.BUILD_PROCESS
    };

    MdmNamedBuildProcess(MdmMetadataProvider mdp) {
        super(mdp);
    }

    public MdmNamedBuildProcess(String name, String id, short extra,
            BaseMetadataProvider provider) {
        super(provider, name, id, extra,null);
    }

    @Override
    protected XMLTag getXMLTag() {
        return MdmXMLTags.NAMED_BUILD_PROCESS_TAG;
    }

    @Override
    protected XMLTag getPropertyXMLTag(String namespace_uri, String node_name)
    {
        XMLTag tag = findXMLTag(namespace_uri, node_name, LOCAL_TAGS);
        if (null == tag)
            tag = super.getPropertyXMLTag(namespace_uri, node_name);
        return tag;
    }

    public static final XMLTag classGetContainedByPropertyTag() {
        return null;
    }
    public static String generateIDFromXML(BaseMetadataObject parent, XMLTag tag, String uri, String node_name, String value, MetadataXMLReader state) throws SAXException
    {
        // The node value is replaced with null before delegating, so the generated ID never
        // depends on it.
        return MdmObject.generateIDFromXML(parent, tag, uri, node_name, null, state);
    }

    public List <AW>getReferencedAWs()
    {
        // With no build process set, a fresh empty list is returned instead of null, so callers
        // can iterate without a null check.
        if (null == getBuildProcess())
            return new ArrayList<AW>();
        else
            return getBuildProcess().getReferencedAWs();
    }
    
    public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
    {
        if (visitor instanceof Mdm11_ObjectVisitor)
        {
            return ((Mdm11_ObjectVisitor) visitor).visitMdmNamedBuildProcess(this, context);
        }
        else
        {
            // Visitors that do not implement the 11 interface get null; there is no generic
            // fallback callback.
            return null;
        }
    }
    
    public final BuildProcess getBuildProcess() 
    {
        return (BuildProcess) getPropertyObjectValue(MdmXMLTags.BUILD_PROCESS);
    }
    
    public final void setBuildProcess(BuildProcess bp)
    {
        setPropertyObjectValue(MdmXMLTags.BUILD_PROCESS, bp);
    }

   /**
     * Returns the database schema that owns this object.
     */
    public final MdmDatabaseSchema getOwner()
    {
        return (MdmDatabaseSchema)getPropertyObjectValue(MdmXMLTags.OWNER);
    }
    
    public final void setOwner(MdmDatabaseSchema schema)
    {
        setPropertyObjectValue(MdmXMLTags.OWNER, schema);
    }  

    //----------------------------------------------------------------
    // Persistent Languages method
    //----------------------------------------------------------------

    public List getPersistentLanguages() {
        // The fetcher takes an array of IDs; this object supplies only its own.
        String [] ids = new String [] {getID()};
        return PersistentLanguageFetcher.fetchPersistentLanguages(ids, getMetadataProvider().getDataProvider());
    }


}
