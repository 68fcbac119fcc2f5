/*
 * Wraps an optional user parser callback for metadata XML reading and fits its answers to whether
 * the reader works on the server or the client. The constructor picks the side from the reader's
 * persistence type. On the server the user's action must be one of a fixed set, and the set's
 * first entry is the default; on the client any nonzero action passes through and the default is
 * 0. The rename and attribute-suppression hooks run only on the client, and only when the user
 * callback implements XML11_2_ParserCallback.
 */
package oracle.olapi.metadata;

import oracle.olapi.metadata.mapping.ObjectMap;
import oracle.olapi.syntax.parser.Identifier;

public final class MetadataXMLParserCallback implements XMLParserCallback
{
  private XMLParserCallback m_UserCallback = null;
  private int[] m_ValidActions = null;
  private int m_DefaultAction = 0;
  private BaseMetadataObject m_CurrObject = null;
  private String m_CurrAttribute = null;
  private boolean m_IsForServer = false;
  private BaseMetadataXMLReader m_XMLReader = null;
 
  public MetadataXMLParserCallback(BaseMetadataXMLReader xmlReader)
  {
    m_XMLReader = xmlReader;

    short type = getXMLReader().getPersistenceType();
    // Persistence types 1 and 3 are read on the server side.
    if(1 == type || 
       3 == type)
    {
      // The first accepted action also serves as the default on the server side.
      m_ValidActions = new int[]{2, 3};
      m_DefaultAction = m_ValidActions[0];
      m_IsForServer = true;
    }
    else
    {
      // A null list means no restriction on client-side actions.
      m_ValidActions = null;
      m_DefaultAction = 0;
    }
  }


  XMLParserCallback getUserCallback()
  {
    return m_UserCallback;
  }

  /**
   * Returns null both when no callback is set and when the callback is not the
   * XML11_2_ParserCallback subtype.
   */
  XML11_2_ParserCallback get11_2_UserCallback()
  {
    XML11_2_ParserCallback retCallback = null;
    if(null != getUserCallback())
    {
      XMLParserCallback callback = getUserCallback();
      if(callback instanceof XML11_2_ParserCallback)
      {
        retCallback = (XML11_2_ParserCallback) callback;
      }
    }

    return retCallback;
  }

  public void setUserCallback(XMLParserCallback userCallback)
  {
    m_UserCallback = userCallback;
  }

  void setCurrentObject(BaseMetadataObject obj)
  {
    m_CurrObject = obj;
  }

  void setCurrentAttribute(String attr)
  {
    m_CurrAttribute = attr;
  }

  /**
   * Without a user callback the default action is returned; with one, its answer is filtered
   * through getValidAction.
   */
  public int processError(String id, String attr, String key)
  {
    int result = getDefaultAction();
    if(null != getUserCallback())
    {
      result = getValidAction(getUserCallback().processError(id, attr, key)); 
    }

    return result;
  }
  public int processSyntaxIdentifiersError(String id, String attr, String key,
                                           String[] tokens)
  {
    int result = getDefaultAction();
    if(null != getUserCallback())
    {
      result = getValidAction(getUserCallback().processSyntaxIdentifiersError(id, attr, key, tokens));
    }
    
    return result;
  }

  /**
   * Needs setCurrentObject and setCurrentAttribute to have been called first, since it fills the
   * id and attribute from them.
   */
  public int processSyntaxIdentifiersError(String key, String[] tokens)
  {
    return processSyntaxIdentifiersError(getCurrentObjectID(), getCurrentAttribute(), key, tokens);
  }

  boolean suppressXMLAttribute(String id, Class className, String attr, String value)
  {
    boolean result = false;

    // Only called on the client.
    if(!isForServer() && null != get11_2_UserCallback())
    {
      XML11_2_ParserCallback userCallback = get11_2_UserCallback();
      result = userCallback.suppressXMLAttribute(id, className, attr, value);
    }
    return result;
  }

  String renameObject(Identifier objName, Class className)
  {
    String result = null;

    // Only called on the client.
    if(!isForServer() && null != get11_2_UserCallback())
    {
      XML11_2_ParserCallback userCallback = get11_2_UserCallback();
      // The callback receives the full identifier text and the bare name; only the bare name is
      // compared with its answer.
      String name = objName.getName();
      // Assume user callback will return the new name.
      result = userCallback.renameObject(objName.toString(),
                                         name,
                                         className);
      // If the name hasn't changed then just return null.
      if(name.equals(result))
      {
        result = null;
      }
    }

    return result;
  } 

  public Identifier applyRenameForSyntaxID(Identifier id,
                                           Identifier ownerID,
                                           Class className)
  {
    Identifier result = id;

    // Only called on the client; object maps are not renamed.
    if(!isForServer() && !(getCurrentObject() instanceof ObjectMap))
    {
      // The Java class is mapped to its MetadataObjectClass before the reader applies the rename.
      MetadataObjectClass oClass = MetadataObjectClass.getMetadataObjectClass(className);
      result = getXMLReader().applyRenameForID(id, ownerID, oClass, true);
    }

    return result;
  }

  private String getCurrentObjectID()
  {
    return getCurrentObject().getID();
  }

  private BaseMetadataObject getCurrentObject()
  {
    return m_CurrObject;
  }
  
  private String getCurrentAttribute()
  {
    return m_CurrAttribute;
  }

  private int[] getValidActions()
  {
    return m_ValidActions;
  }
  
  private int getDefaultAction()
  {
    return m_DefaultAction;    
  }

  /**
   * Example on the server, accepted {2, 3}: 3 stays 3, while 5 or 0 is not found and becomes the
   * default 2. On the client no list applies, so 7 stays 7 and 0 becomes the default 0.
   */
  private int getValidAction(int userAction)
  {
    int result = userAction;      
              
    if(null != getValidActions())
    {
      boolean isFound = false;

      for(int i = 0; i < getValidActions().length; i++)
      {
        if(getValidActions()[i] == result)
        {
          isFound = true;
          break;
        }
      }

      if(!isFound)
      {
        result = getDefaultAction();
      }
    }

    if(0 == result)
    {
      result = getDefaultAction();
    }

    return result;
  }


  private boolean isForServer()
  {
    return m_IsForServer;
  }

  public BaseMetadataXMLReader getXMLReader()
  {
    return m_XMLReader;
  }
}
