package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.olapi.OLAPIRuntimeException;

/**
 * OLAPI will throw an {@link InvalidMetadataException} when the server returns
 * error messages for metadata objects. The errors are kept per object ID.
 */
public class InvalidMetadataException extends OLAPIRuntimeException
{
  
  /**
   * Maps object ID to a List of InvalidMetadataObjectInfo; a key with an empty list marks an
   * object that is invalid but has no message.
   */
  private HashMap _idToErrorInfoList = new HashMap();
  private boolean _hasMoreErrors = false;

  /**
   * Constructs a {@link InvalidMetadataException} with no errors.
   */
  public InvalidMetadataException()
  {
    super("MetadataErrorHeader");
  }

  /**
   * Constructs a {@link InvalidMetadataException} for a single invalid object
   * with no error messages.
   */
  public InvalidMetadataException(String id)
  {
    super("MetadataErrorHeader");
    _idToErrorInfoList.put(id, new ArrayList());
  }

  /**
   * Constructs an OLAPI {@link InvalidMetadataException} by adapting an Express Server {@link InvalidMetadataException}.
   */
  public InvalidMetadataException(oracle.express.idl.ExpressModule.InvalidMetadataException expressException)
  {
    super("MetadataErrorHeader");
    _hasMoreErrors = expressException.hasMoreErrors;
    // The errorObjects and errorMessages arrays are read in step, so errorMessages must be at
    // least as long as errorObjects.
    for (int i = 0; i < expressException.errorObjects.length; i++)
    {
      String errorMessage = expressException.errorMessages[i];
      String facility = null;
      int errorNumber = -1;
      // Messages of the form "XXX-NNNNN: ..." carry a facility and a number
      if (errorMessage.charAt(3) == '-' && errorMessage.charAt(9) == ':')
      {
        facility = errorMessage.substring(0, 3);
        errorNumber = Integer.parseInt(errorMessage.substring(4, 9));
      }
      add(expressException.errorObjects[i], facility, errorNumber, errorMessage, null);
    }
  }

  
  /**
   * Errors for the same ID accumulate in the order added; duplicates are kept.
   */
  public void add(String id, String facility, int errorNumber, String errorMessage, String DDL)
  {
    if (!_idToErrorInfoList.containsKey(id))
    {
      _idToErrorInfoList.put(id, new ArrayList());
    }
    ((List)_idToErrorInfoList.get(id)).add(new InvalidMetadataObjectInfo(id, facility,
                                                                        errorNumber, errorMessage,
                                                                        DDL));
  }

  /**
   * @return the IDs of the invalid objects.
   */
  public Set getInvalidObjectIds()
  {
    // Returns the live key set, so changes through it alter this exception.
    return _idToErrorInfoList.keySet();   
  }
  
  /**
   * Returns the error info object list associated with the specified id.
   * Each object in the list corresponds to a metadata error. 
   * 
   * @param id the ID of the metadata object
   * @return the error info object list associated with the specified id
   */
  public List getErrorInfoList(String id)
  {
    List result = (List)_idToErrorInfoList.get(id);
    // An unknown ID gets a fresh empty list, never null, so callers can iterate without checking;
    // adding to that list is not kept.
    if (result == null)
    {
      result = new ArrayList();
    }
    return result;
  }

  /**
   * Returns the error info object list associated with the specified metadata object.
   * Each object in the list corresponds to a metadata error. 
   * 
   * @param obj the metadata object
   * @return the error info object list associated with the specified metadata object
   */
  public List getErrorInfoList(MetadataObject obj)
  {
    return getErrorInfoList(obj.getID());
  }

  /**
   * Returns the list of metadata errors associated with the specified ID.
   * A metadata object can incur multiple errors. This method returns a
   * list of error messages. 
   * 
   * @param id the ID of the metadata object
   * @return the list of Strings that describe each error that occurred
   */
  public List getErrorMessages(String id)
  {
    List errorInfoList = (List)getErrorInfoList(id);
    List errors = new ArrayList();
    for (Iterator i = errorInfoList.iterator();i.hasNext();)
    {
      InvalidMetadataObjectInfo errorInfo = (InvalidMetadataObjectInfo)i.next();
      errors.add(errorInfo.getMessage());
    }
    return errors;
  }

  /**
   * Returns the list of metadata errors associated with the specified metadata object.
   * A metadata object can have more than one errors specified. 
   * 
   * @param obj the metadata object
   * @return the list of Strings that describe each error that occurred
   */
  public List getErrorMessages(MetadataObject obj)
  {
    return getErrorMessages(obj.getID());
  }

  /**
   * Returns <code>true</code> if this exception has more errors objects
   * than those that are listed.
   * 
   * @return <code>true</code> if more errors objects exist
   */
  public boolean hasMoreErrors()
  {
    return _hasMoreErrors;
  }

  /**
   * Returns the message for the given locale, followed by the errors
   * of each invalid object.
   * 
   * @param loc
   *            locale to use for this message
   */
  public String getLocalizedMessage(Locale loc)
  {
    String retVal = super.getLocalizedMessage(loc);

    // Sorted so the message lists objects in a stable order by ID regardless of hash order.
    Object[] keys = _idToErrorInfoList.keySet().toArray();
    Arrays.sort(keys);
    for (int i=0;i<keys.length;i++)
    {
      String id = (String)keys[i];
      List list = (List)_idToErrorInfoList.get(id);
      Iterator iterator = list.iterator();
      // An invalid object with no messages still gets one line, with an empty error text.
      if (list.isEmpty())
      {
        retVal += getMessage("MetadataError_2", new Object[]{id, ""}, loc);
      }
      else
      {
        while (iterator.hasNext())
        {
          InvalidMetadataObjectInfo info = (InvalidMetadataObjectInfo)iterator.next();
          String errorAndDDLMessage = "";
          // When DDL is present it is printed on its own line ahead of the error text.
          if (info.getDDL() != null && info.getDDL().length() > 0)
          {
            errorAndDDLMessage += info.getDDL() + "\n";
            errorAndDDLMessage += info.getMessage();
          }
          else
          {
            errorAndDDLMessage += info.getMessage();
          }
          retVal += getMessage("MetadataError_2", new Object[]{id, errorAndDDLMessage}, loc);
        }
      }
    }
    if (hasMoreErrors())
    {
      retVal += getMessage("MetadataHasMoreErrors", new Object[]{}, loc);  
    }
    return retVal;
  }
  
  
}
