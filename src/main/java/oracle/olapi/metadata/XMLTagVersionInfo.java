package oracle.olapi.metadata;

/**
 * Maps each listed XML version to a visibility rule; parallel arrays, index i of one matches index
 * i of the other, and lookups take the first entry the format is the same as or later than, so
 * versions are expected newest first.
 */
public final class XMLTagVersionInfo
{
    // supported visibility rules
    public static final int VISIBLE_TYPE_PUBLIC = 0;        // always visible
    public static final int VISIBLE_TYPE_CLIENT_RO = 1;     // readable unless the reader's persistence type is 0,
                                                            // never writable
    public static final int VISIBLE_TYPE_NONE = 2;          // this tag is never visible, XML can't be read or written
        
    private String[] m_Versions = null;
    private int[] m_VisibilityTypes = null;

    public XMLTagVersionInfo(String[] versions, int[] visibilities)
    {
        // The two arrays must pair up one to one, otherwise lookups by index would read past the
        // shorter one.
        if (versions.length != visibilities.length)
            throw new RuntimeException("Length mismatch in XMLTagVersionInfo");
        m_Versions = versions;
        m_VisibilityTypes = visibilities;
    }
    
    public XMLTagVersionInfo(String version, int visibility)
    {
        this(new String[]{version}, new int[]{visibility});
    }

    public XMLTagVersionInfo(String version)
    {
        this(version, VISIBLE_TYPE_PUBLIC);
    }
        
    String getOldestVersion()
    {
        // Walks from the end, the oldest entry, and skips versions marked never visible.
        for (int i=(m_Versions.length-1); i>=0; i--)
        {
            if (VISIBLE_TYPE_NONE != m_VisibilityTypes[i])
                return m_Versions[i];
        }
        // Reached only when every listed version is VISIBLE_TYPE_NONE.
        throw new RuntimeException("Oldest version not found");
    }
    
    // Returns whether this tag may be read by the given reader,
    // based on the reader's XML format.
    boolean isReadableForVersion(BaseMetadataXMLReader reader)
    {
        return isReadableForVersion(reader, reader.getXMLFormat());
    }
    
    private boolean isReadableForVersion(BaseMetadataXMLReader reader, MetadataXMLFormat format)
    {
        // A format older than every listed version gets VISIBLE_TYPE_NONE, so it is not readable.
        int vistype = getVisibleType(format);

        if (VISIBLE_TYPE_PUBLIC == vistype)
        {
            return true;
        }
        else if (VISIBLE_TYPE_CLIENT_RO == vistype)
        {
            // not readable for persistence type 0
            if (0 == reader.getPersistenceType())
                return false;
            return true;
        }
        else
            return false;
    }
    
    boolean isWritableForVersion(MetadataToXMLConverter converter)
    {
        // Client read-only tags are never written, only public ones.
        int vistype = getVisibleType(converter.getXMLFormat());
        if (VISIBLE_TYPE_PUBLIC == vistype)
            return true;
        return false;
    }

    // Finds the first listed version that the reader's format is the same as
    // or later than, then returns the next listed version after it that is
    // readable by the reader, or null if there is none.
    String getPriorValidXmlVersion(BaseMetadataXMLReader reader)
    {
        int ridx = 0;
        // If the format matches no version, ridx ends at the array length and the next loop does
        // not run, giving null.
        for (ridx=0; ridx<m_Versions.length; ridx++)
        {
            if (reader.getXMLFormat().isSameOrLaterThan(m_Versions[ridx]))
                break;
        }
        
        // search from that point in array forwards for a
        // a valid visibility type
        for (int i=(ridx+1); i<m_Versions.length; i++)
        {
            // Each candidate is tested as if the reader used that older version's format.
            MetadataXMLFormat format = new MetadataXMLFormat(m_Versions[i]);
            if (isReadableForVersion(reader, format))
                return m_Versions[i];
        }
        return null;
    }
    
    // Visibility of the first listed version that the format is the same as
    // or later than; not visible if there is no such version.
    private int getVisibleType(MetadataXMLFormat format)
    {
        for (int i=0; i<m_Versions.length; i++)
        {
            if (format.isSameOrLaterThan(m_Versions[i]))
                return m_VisibilityTypes[i];
        }
        return VISIBLE_TYPE_NONE;
    }
}
