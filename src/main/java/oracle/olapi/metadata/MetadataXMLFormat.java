/*
 * Holds the XML layout mode and the XML version used for metadata XML, and maps each known version
 * string to its paired database version string. setVersionStr stores one of the known version
 * constants and falls back to VERSION_0_1 for any other input. isSameOrLaterThan instead compares
 * against a Version parsed from the raw string given. The mode is an int that the three is-mode
 * predicates test against the MODE_ constants.
 */
package oracle.olapi.metadata;

import oracle.olapi.version.Version;

public final class MetadataXMLFormat
{
  // XML MODES
  public static final int MODE_10G = 0;
  public static final int MODE_11G_FULL_XML = 1;
  public static final int MODE_11G_PARTIAL_XML = 2;

  public static final String VERSION_2_0 = "2.0";
  public static final String VERSION_LATEST = VERSION_2_0;
  public static final String DB_VERSION_12_1_0_0 = "12.1.0.0";
  
  public static final String VERSION_1_3 = "1.3";
  public static final String DB_VERSION_11_2_0_2 = "11.2.0.2";

  public static final String VERSION_1_2 = "1.2";
  public static final String DB_VERSION_11_2_0_1 = "11.2.0.1";

  public static final String VERSION_1_1 = "1.1";
  public static final String DB_VERSION_11_1_0_7 = "11.1.0.7";

  public static final String VERSION_1_0 = "1.0";
  public static final String DB_VERSION_11_1_0_6 = "11.1.0.6";

  public static final String VERSION_0_1 = "0.1";

  private int m_Mode;
  private String m_VersionStr = null;
  private String m_DatabaseVersionStr = null;
  private Version m_Version = null;

  /**
   * With no mode given, the format defaults to MODE_11G_FULL_XML.
   */
  public MetadataXMLFormat(String versionStr)
  {
    this(MODE_11G_FULL_XML, versionStr);
  }

  public MetadataXMLFormat(int mode, String versionStr)
  {
    setMode(mode);
    setVersionStr(versionStr);
  }

  public int getMode()
  {
    return m_Mode;
  }

  /**
   * The mode is not checked, so a value outside the three constants makes all three is-mode
   * predicates return false.
   */
  public void setMode(int mode)
  {
    m_Mode = mode;
  }

  public String getVersion()
  {
    return m_VersionStr;
  }

  public String getDatabaseVersion()
  {
    return m_DatabaseVersionStr;
  }

  public void setVersionStr(String versionStr)
  {
    // Each test calls equals on the constant, so a null argument reaches the fallback branch
    // without failing in these comparisons.
    if (VERSION_2_0.equals(versionStr))
    {
      m_VersionStr = VERSION_2_0;
      m_DatabaseVersionStr = DB_VERSION_12_1_0_0;
    }
    else if (VERSION_1_3.equals(versionStr))
    {
      m_VersionStr = VERSION_1_3;
      m_DatabaseVersionStr = DB_VERSION_11_2_0_2;
    }
    else if (VERSION_1_2.equals(versionStr))
    {
      m_VersionStr = VERSION_1_2;
      m_DatabaseVersionStr = DB_VERSION_11_2_0_1;
    }
    else if (VERSION_1_1.equals(versionStr))
    {
      m_VersionStr = VERSION_1_1;
      m_DatabaseVersionStr = DB_VERSION_11_1_0_7;
    }
    else if (VERSION_1_0.equals(versionStr))
    {
      m_VersionStr = VERSION_1_0;
      m_DatabaseVersionStr = DB_VERSION_11_1_0_6;
    }
    else
    {
      m_VersionStr = VERSION_0_1;
      m_DatabaseVersionStr = "";
    }

    // The Version is built from the argument, not from the stored constant. For example, "1.4"
    // stores getVersion "0.1", while comparisons use a Version made from "1.4".
    m_Version = new Version(versionStr);
  }

  public boolean is10gMode()
  {
    boolean result = false;
                                                                                
    if (getMode() == MetadataXMLFormat.MODE_10G)
    {
      result = true;
    }
                                                                                
    return result;
  }

  public boolean is11gFullXMLMode()
  {
    boolean result = false;
                                                                                
    if (getMode() == MetadataXMLFormat.MODE_11G_FULL_XML)
    {
      result = true;
    }
                                                                                
    return result;
  }                                                   

  public boolean is11gPartialXMLMode()
  {
    boolean result = false;
                                                                                
    if (getMode() == MetadataXMLFormat.MODE_11G_PARTIAL_XML)
    {
      result = true;
    }
                                                                                
    return result;
  }

  /**
   * A new Version is parsed from the argument on each call and compared with the one stored by
   * setVersionStr.
   */
  public boolean isSameOrLaterThan(String versionStr)
  {
    Version version = new Version(versionStr);
    return m_Version.isSameOrLaterThan(version); 
  }
}
