package oracle.olapi.metadata;

/**
 * This class holds info about a metadata object that has an error.
 */
public class InvalidMetadataObjectInfo
{
  private String m_ObjectID;
  private String m_Facility;
  private int m_Number;
  private String m_Message;
  private String m_DDL;

  /**
   * Package-private so only this package creates error entries; facility may be null and number -1
   * when the message had no "XXX-NNNNN:" prefix.
   */
  InvalidMetadataObjectInfo(String id, 
                            String facility,
                            int errorNumber, 
                            String message,
                            String ddl)
  {
    m_ObjectID = id;
    m_Facility = facility;
    m_Number = errorNumber;
    m_Message = message;
    m_DDL = ddl;
  }

  /**
   * The ID of the object in error.
   * @return The ID string of the object in error.
   */
  public String getObjectID()
  {
    return m_ObjectID;
  }

  /**
   * The facility in the error message.
   * @return The facility string of the error.
   */
  public String getFacility()
  {
    return m_Facility;
  }

  /**
   * The error number within the facility. 
   * @return The error number within the facility.
   */
  public int getNumber()
  {
    return m_Number;
  }

  /**
   * Message for the error
   * @return the message for the error.
   */
  public String getMessage()
  {
    return m_Message;
  }

  /**
   * The DDL that was sent which caused the error.
   * 
   * @return DDL that caused an error.
   */
  public String getDDL()
  {
    return m_DDL;
  }
}
