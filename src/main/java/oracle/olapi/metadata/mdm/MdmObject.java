package oracle.olapi.metadata.mdm;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.internal.CopyException;
import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.internal.Copyable;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.PublicMetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * base class for many builder objects
 *
 */
public abstract class MdmObject extends PublicMetadataObject implements Copyable
{
    //----------------------------------------------------------------
    // Statics
    //----------------------------------------------------------------

    private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
        MdmXMLTags.NAME,
        MdmXMLTags.DESC,
        MdmXMLTags.SHORT_DESC,
        MdmXMLTags.CLASSIFICATIONS,
        MdmXMLTags.DESCRIPTIONS,
        MdmXMLTags.NEW_NAME
    };
    //----------------------------------------------------------------
    // Constructor
    //----------------------------------------------------------------

    /**
     * Creates a new MdmObject for the given metadata provider.
     * @param mdp the metadata provider
     */
    protected MdmObject(MdmMetadataProvider mdp)
    {
        super(mdp);
    }

    /**
     * Creates a new MdmObject with the given name and id below a parent object.
     * @param bmdp the metadata provider
     * @param name the name, or null to leave it unset
     * @param id the id
     * @param extra the extra flags
     * @param parent the parent object
     */
    public MdmObject(BaseMetadataProvider bmdp,
                         String name, String id, short extra,
                         BaseMetadataObject parent)
    {
        super(bmdp, id, extra, parent);
        // A null name leaves the NAME property unset, not set to null.
        if (null != name)
        {
            MdmXMLTags.NAME.initializeProperty(this, name, extra);
        }
    }

    /**
     * implement the visitor interface
     * @param v the visitor
     * @param context the context passed to the visitor
     * @return a context object
     */
    public abstract Object acceptVisitor(MdmObjectVisitor v, Object context);

    public String getName(short language)
    {
        return getPropertyStringValue(MdmXMLTags.NAME, language);
    }


    protected XMLTag getPropertyXMLTag(String namespace_uri, String node_name)
    {
        XMLTag tag = findXMLTag(namespace_uri, node_name, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(namespace_uri, node_name);
        }

        return tag;
    }

    protected final String generate102ID()
    {
        // A null is passed as the convention's first argument; ids come from the provider alone.
        return new Mdm9iNamingConvention(null, getMetadataProvider()).generateID(this);
    }

    //----------------------------------------------------------------
    // Column names
    //----------------------------------------------------------------

    public final String getColumnName(XMLTag tag)
    {
        return getPropertyStringValue(tag);
    }

    public final void setColumnName(XMLTag tag, String value)
    {
        setPropertyStringValue(tag, value);
    }

    //----------------------------------------------------------------
    // descriptions
    //----------------------------------------------------------------

    public final String getDescription() throws MetadataNotFoundException
    {
        if (!isServerVersionLaterThan(new int[] {11, 0, 0, 0})  || !getMetadataProvider().getDataProvider().read11gMetadata())
        {
            return getPropertyStringValue(MdmXMLTags.DESC);
        }
        else
        {
            return getDescription(MdmDescriptionType.getDescriptionDescriptionType());
        }
    }

    public final void setDescription(String value)
    {
        // This must take the same branch as getDescription, or a stored value would be read from
        // the other place.
        if (!isServerVersionLaterThan(new int[] {11, 0, 0, 0}) || !getMetadataProvider().getDataProvider().read11gMetadata())
        {
            setPropertyStringValue(MdmXMLTags.DESC, value);
        }
        else
        {
            setDescription(MdmDescriptionType.getDescriptionDescriptionType(), value);
        }
    }

    public String getShortDescription() throws MetadataNotFoundException
    {
        // Same version rule as getDescription, using SHORT_DESC.
        if (!isServerVersionLaterThan(new int[] {11, 0, 0, 0}) || !getMetadataProvider().getDataProvider().read11gMetadata())
        {
            return getPropertyStringValue(MdmXMLTags.SHORT_DESC);
        }
        else
        {
            return getDescription(MdmDescriptionType.getShortDescriptionDescriptionType());
        }

    }

    public void setShortDescription(String value) throws MetadataNotFoundException
    {
        // Must match the branch in getShortDescription.
        if (!isServerVersionLaterThan(new int[] {11, 0, 0, 0}) || !getMetadataProvider().getDataProvider().read11gMetadata())
        {
            setPropertyStringValue(MdmXMLTags.SHORT_DESC, value);
        }
        else
        {
            setDescription(MdmDescriptionType.getShortDescriptionDescriptionType(), value);
        }
    }

    //----------------------------------------------------------------
    // Name
    //----------------------------------------------------------------

    /**
     * Sets the name of this object.
     * @param name the name
     */
    public void setName(String name)
    {
        setNameOrNewName( name);
    }

    /**
     * @see Copyable
     */
    public Object copyLocal(CopyPolicy policy) throws CopyException
    {
        return MdmCopyVisitor.createCopy(this, policy);
    }

    /**
     * Returns a list of the names of classifications which have been 
     * applied to this object.
     */
    public final List getObjectClassifications()
    {
        return getPropertyListValues(MdmXMLTags.CLASSIFICATIONS);
    }
    
    /**
     * Adds the specified classification to the object.
     * <p>
     * Note that if you specify a classification that is
     * already assigned to this object, this method does nothing.
     * </p>
     */
    public final void addObjectClassification(String classification)
    {
        List l = getPropertyListValues(MdmXMLTags.CLASSIFICATIONS);
        // The list is checked first so a classification is never added twice.
        if (!l.contains(classification))	
        {
            addToListProperty(MdmXMLTags.CLASSIFICATIONS, classification);
        }
    }
    
    /**
     * Removes the specified classification from the object.
     * If the specified classification has not been applied
     * to the object, this method does nothing.
     */
    public final void removeObjectClassification(String classification)
    {
        removeFromListProperty(MdmXMLTags.CLASSIFICATIONS, classification);        
    }
        
    /**
     * Tests whether the specified classification has been 
     * applied to this object.
     */
    public final boolean isClassifiedAs(String classification)
    {
        List l = getPropertyListValues(MdmXMLTags.CLASSIFICATIONS);
        return l.contains(classification);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Language Related Methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Returns the appropriately translated value of the specified description type
     * for this object. The value will be for the default language of the current session.
     */
    public final String getDescription(MdmDescriptionType descType)
    {
        // The session's default language is used, so the result can change with the session.
        return getDescription(descType, getMetadataProvider().getDataProvider().getCurrentSession().getDefaultLanguage(false));
    }

    /**
     * Returns the translated value of the specified description type and language.
     */
    public final String getDescription(MdmDescriptionType descType, String language)
    {
        MdmDescription desc = getDescriptionObject(descType, language, true);
        // A missing description yields an empty string, not null.
        return desc == null ? "" : desc.getValue();
    }

    /**
     * Sets the value of the specified description type for the default
     * language of the current session.
     */

    public final void setDescription(MdmDescriptionType descType, String description)
    {
        setDescription(descType, getMetadataProvider().getDataProvider().getCurrentSession().getDefaultLanguage(false), description);
    }

    /**
     * Sets the translated value of the specified description type and language.
     */

    public final void setDescription(MdmDescriptionType descType, String language, String description)
    {
        findOrCreateDescription(descType, language, description);
    }

    public MdmDescription findOrCreateDescription(MdmDescriptionType descType,
                                                  String lang)
    {
        // The language is normalized first so each type and language map to one id.
        lang = MdmDescription.stripLanguage(lang);
        // Example: type "LONG" and language "ENGLISH" give a local id from "$DESC", "LONG",
        // "ENGLISH", then scoped under this object's id.
        String id = generateID(new String[] {"$DESC", descType.getDescriptiveType(), lang});
        String globalID = generateID(new String[] {getID(), id});
        // If missing, the object is created with its type and language properties set from these
        // arrays.
        MdmDescription descObj = (MdmDescription)findOrCreateContainedObject(globalID, id, (short)0,
                                                                             MdmXMLTags.DESCRIPTIONS,
                                                                             MdmDescription.class,
                            new XMLTag [] {MdmXMLTags.DESC_TYPE, MdmXMLTags.LANGUAGE},
                            new String [] {descType.getDescriptiveType(), lang});

        return descObj;
    }

    // find or create the description object and set its value
    public MdmDescription findOrCreateDescription(MdmDescriptionType descType,
                                                  String lang, 
                                                  String value)
    {
        MdmDescription descObj = findOrCreateDescription(descType, lang);
        descObj.setValue(value);
        return descObj;
    }

    /**
     * returns the description Object in this language or its fallback
     * @param descType the description type
     * @param language the language
     * @param bFallbackDefault whether to fall back to the default type
     * @return the matching description, or with bFallbackDefault the one of
     * the default type, or null
     */
    final MdmDescription getDescriptionObject(MdmDescriptionType descType, String language, boolean bFallbackDefault)
    {
        MdmDescriptionType defaultType = descType.getDescriptiveTypeDefault();
        MdmDescription backupDesc = null;

        Collection c = getDescriptions();
        for (Iterator it = c.iterator(); it.hasNext(); )
        {
            MdmDescription desc = (MdmDescription) it.next();
            // An exact type match in the language returns at once; a default-type match is kept
            // only as a fallback.
            if (descType.getDescriptiveType().equalsIgnoreCase(desc.getType()) &&
                desc.getLanguage().equals(language))
            {
                // Type compares ignore case, but language compares are exact.
                return desc;
            }
            if (bFallbackDefault && defaultType != null &&
                defaultType.getDescriptiveType().equalsIgnoreCase(desc.getType()) &&
                desc.getLanguage().equals(language))
            {
                backupDesc = desc;
            }
        }
        // Without fallback, null is returned even when a default-type match was seen.
        if (bFallbackDefault)
            return backupDesc;
        return null;
    }

    // get method for the descriptions attribute
    public final List getDescriptions()
    {
        return getPropertyListValues(MdmXMLTags.DESCRIPTIONS);
    }

    /**
     * Add the description only
     * @param description the description to add
     */
    public final void addDescription(MdmDescription description)
    {
        addToListProperty(MdmXMLTags.DESCRIPTIONS, description);
    }

        public final void removeDescription(MdmDescription description)
    {
        removeFromListProperty(MdmXMLTags.DESCRIPTIONS, description);
    }

    public MdmMetadataProvider getMetadataProvider()
    {
        // The cast assumes this object was built with an MdmMetadataProvider.
        return (MdmMetadataProvider)getBaseMetadataProvider();
    }

}
