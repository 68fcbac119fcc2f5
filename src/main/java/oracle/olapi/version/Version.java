package oracle.olapi.version;

/**
 * Represents a generic, hierarchical version identification string.
 */
public class Version
{
  /**
   * Shared by every caller. It is created from the default string on the first getClientVersion
   * call unless a setter has already replaced it.
   */
  private static Version s_clientVersion = null;
  private int[] m_versionArray = null;  // integers separated by periods

  // Common versions
  public static final int VERSION_10_0[] = { 10, 0 };
  public static final int VERSION_10_1_0_3[] = { 10, 1, 0, 3 };
  public static final int VERSION_10_1_0_4[] = { 10, 1, 0, 4 };
  public static final int VERSION_10_1_0_5[] = { 10, 1, 0, 5 };
  public static final int VERSION_10_2[] = { 10, 2 };
  public static final int VERSION_11[] = { 11 };
  public static final int VERSION_11_1_0_7[] = { 11, 1, 0, 7 };
  public static final int VERSION_11_2[] = { 11, 2 };
  public static final int VERSION_11_2_0_2[] = { 11, 2, 0, 2 };
  public static final int VERSION_12_1_0_0[] = { 12, 1, 0, 0 };
  /**
   * Refers to the same array object as VERSION_12_1_0_0, not a copy.
   */
  public static final int VERSION_LATEST[] = VERSION_12_1_0_0;

  /**
   * Create a version from an int array
   * @param vi - the int array representing the version
   */
  public Version( int[] vi )
  {
    // The caller's array is kept as is, not copied, so later changes to it change this version.
    // getVersionArray hands out copies instead.
    m_versionArray = vi;
  }

  /**
   * Create a version from String
   * @param vs - a package style string see {@link #parseVersionString(String)}
   */
  public Version( String vs )
  {
    m_versionArray = parseVersionString( vs );
  }

  /**
   * Get the version array
   * @return the version array
   */
  public final int[] getVersionArray()
  {
    return (int[]) m_versionArray.clone();
  }

  /**
   * Get a String representation of this version
   * @return the version string
   */
  public String getVersionString()
  {
    StringBuffer sb = new StringBuffer();
    String separator = "";

    for ( int i = 0; i < m_versionArray.length; i++ )
    {
      sb.append( separator );
      sb.append( m_versionArray[i] );
      separator = ".";
    }

    return sb.toString();
  }

  /**
   * Is <code>this</code> version the same or later then the provided
   * version. A missing component is the same as a component with a
   * zero value, e.g. 11 == 11.0
   * @param rhs - the version to test this version agains
   * @return true if <code>this</code> version is the same or later then <code>rhs</code>
   */
  public boolean isSameOrLaterThan( Version rhs )
  {
    return isLhsSameOrLaterThanRhs( this.m_versionArray,
                                    rhs.m_versionArray );
  }

  /**
   * Is <code>this</code> version the same or later then the provided
   * version. A missing component is the same as a component with a
   * zero value, e.g. 11 == 11.0
   * @param rhs - the version array to test this version agains
   * @return true if <code>this</code> version is the same or later then <code>rhs</code>
   */
  public boolean isSameOrLaterThan( int[] rhs )
  {
    return isLhsSameOrLaterThanRhs( this.m_versionArray,
                                    rhs );
  }

  /**
   * Return the version returned by {@link #getClientVersion()} if <code>this</code>
   * version is the same or later than it, otherwise return <code>this</code> version.
   * @return the compatible version
   */
  public Version getClientCompatibleVersion()
  {
    // Yields the earlier of this version and the client version. With client 12.1.0.0.0, this 12.2
    // yields the client version and this 11.2 yields itself.
    Version clientVersion = getClientVersion();
    Version version = this;

    if ( isSameOrLaterThan( clientVersion ) )
    {
      version = clientVersion;
    }

    return version;
  }

  /**
   * Get the client version. Defaults to 12.1.0.0.0 unless
   * set by {@link #setClientVersion(String)} or {@link #setClientVersion(int[])}.
   * @return The client Version.
   */
  public static Version getClientVersion()
  {
    // The default has five components but compares equal to VERSION_12_1_0_0, since trailing zeros
    // count as missing components.
    if ( null == s_clientVersion )
      s_clientVersion = new Version( "12.1.0.0.0" );

    return s_clientVersion;
  }

  /**
   * Set the client version.
   * @param vi - the new client version as an int[]
   */
  public static void setClientVersion( int[] vi )
  {
    s_clientVersion = new Version( vi );
  }

  /**
   * Set the client version.
   * @param vs - the new client version as a String
   */
  public static void setClientVersion( String vs )
  {
    s_clientVersion = new Version( vs );
  }

  /**
   * Does the left hand side of the comparision represent
   * the same or a later version than the right hand side.
   * Missing components of a version are assumed to be zeros.
   * @param lhs - an array of ints representing a version on the lelf hand side
   * @param rhs - an array of ints representing a version on the right hand side
   * @return true if lhs is the same or later version than rhs
   *
   */
  protected static boolean isLhsSameOrLaterThanRhs( int[] lhs,
                                                    int[] rhs )
  {
    boolean result = false;

    int len = Math.min( lhs.length,
                        rhs.length );
    int i = 0;
    // step thru the common components until their is a difference
    for ( ; i < len; i++ )
    {
      if ( lhs[i] > rhs[i] )
      {
        return true;
      }
      else if ( lhs[i] < rhs[i] )
      {
        return false;
      }
    }

    if ( lhs.length != rhs.length )
    {
      // see if the remaining elements in the longer array are 0. Any
      // non-zero element in the longer array makes that version later.
      result = true;  // assume
      int[] longer = ( lhs.length > rhs.length )
        ? lhs
        : rhs;

      for ( ; i < longer.length; i++ )
      {
        if ( 0 != longer[i] )
        {
          result =  ( longer == lhs );  // longer LHS means >=
          break;
        }
      }
    }
    else
    {
      // the version arrays are the same length with all elements
      // the same, therefore they must be the same version.
      result = true;
    }

    return result;
  }

  /**
   * Parse a version string into individual components. The components of a version
   * are separated by '.'.
   * @return the integer array representing the version
   */
  protected static int[] parseVersionString( String vs )
  {
    // determine the number of components in the version
    int pos = -1;
    int periodCount = 0;
    while ( 0 <= ( pos = vs.indexOf( '.', pos + 1 ) ) )
      periodCount++;

    int[] vi = new int[periodCount + 1];

    int start = 0;
    int nextPeriod = -1;
    int i = 0;
    // Each piece between periods must parse as an int, otherwise Integer.parseInt throws
    // NumberFormatException, e.g. for "11..2" or "11.x". A trailing period, as in "11.", leaves
    // the last slot at 0.
    while ( start < vs.length() )
    {
      nextPeriod = vs.indexOf( '.', start );
      if ( nextPeriod < 0 )
        nextPeriod = vs.length();

      String component = vs.substring( start, nextPeriod );
      vi[i++] = Integer.parseInt( component );
      start = nextPeriod + 1;
    }

    return vi;
  }

  /**
   * Test if support for ZeroBasedPositions
   * @return true if <code>this</code> version >= {@link #VERSION_10_0}
   */
  public boolean supportsZeroBasedPositions()
  {
    return isSameOrLaterThan( VERSION_10_0 );
  }

  /**
   * Get the XML metadata version to use based on the version of the OLAP API
   * @return the supported metadata version
   */
  public String getMetadataXMLVersion()
  {
    String v = "0.1";
    // Checked from newest to oldest so the first match is the highest threshold reached; in
    // another order 12.1 would map to "1.0". Anything below 11 gets "0.1".
    if ( isSameOrLaterThan( VERSION_12_1_0_0 ) )
      v =  "2.0";
    else if ( isSameOrLaterThan( VERSION_11_2_0_2 ) )
      v =  "1.3";
    else if ( isSameOrLaterThan( VERSION_11_2 ) )
      v =  "1.2";
    else if ( isSameOrLaterThan( VERSION_11_1_0_7 ) )
      v =  "1.1";
    else if ( isSameOrLaterThan( VERSION_11 ) )
      v =  "1.0";

    return v;
  }

  /**
   * Test if support for a XML prolog
   */
  public boolean supportsXMLProlog()
  {
    return isSameOrLaterThan( VERSION_10_1_0_3 );
  }

  /**
   * Test if support for tag/definition_manager
   */
  public boolean supportsDefinitionManagerTag()
  {
    return isSameOrLaterThan( VERSION_10_2 );
  }

  /**
   * Test if support for tag/recommended_materializations
   */
  public boolean supportsRecommendedMaterializations()
  {
    return isSameOrLaterThan( VERSION_10_2 );
  }

  /**
   * Test if support for java.util.Date as
   * a native column datatype
   */
  public boolean supportsNativeDate()
  {
    return isSameOrLaterThan( VERSION_10_1_0_5 );
  }


  /**
   * Test if support for sharing data providers across source dimension, cubes and source cubes.
   */
  public boolean supportsDataProviderSharing()
  {
    return isSameOrLaterThan( VERSION_10_2 );
  }

  /**
   * Test if support for cached dimension exposed via generic_hierarchies
   */
  public boolean supportsGeneric()
  {
    return isSameOrLaterThan( VERSION_11 );
  }

  /**
   * Test if support for namespaces
   */
  public boolean supportsNamespaces()
  {
    return isSameOrLaterThan( VERSION_11_1_0_7 );
  }

  /**
   * Test if support for renaming
   */
  public boolean supportsRenaming()
  {
    return isSameOrLaterThan( VERSION_11_1_0_7 );
  }

  /**
   * Test whether source definitions are flushed on root commit.
   */
  public boolean flushesSourceDefinitionsOnRootCommit()
  {
    return isSameOrLaterThan( VERSION_11_1_0_7 );
  }
}
