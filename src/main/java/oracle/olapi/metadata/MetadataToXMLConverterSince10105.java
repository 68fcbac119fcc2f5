/*
 * Queues metadata objects with a send state and writes the modified ones as XML to an XMLWriter,
 * in one of two layouts chosen by the format fixed at construction. addAboutToSendState records
 * each object once, in first-queued order, and keeps its latest state. generateXML walks that
 * queue and skips objects whose state is NOT_MODIFIED or CHILDREN_MODIFIED. In the non-10g layout
 * each remaining object is replaced by its topmost container, and it is dropped when a container
 * is already modified or already covered. The set of covered tree nodes outlives each generateXML
 * call: resetState clears it, rollbackState does not.
 */
package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.version.Version;

public abstract class MetadataToXMLConverterSince10105 extends MetadataToXMLConverter
{
  /**
   * Maps each queued object to its latest state; whether a key is present decides if the object
   * still needs a place in the list.
   */
  private HashMap m_AboutToSendMap = null;
  /**
   * Holds queued objects in first-queued order, and output follows this order.
   */
  private ArrayList m_AboutToSendList = null;

  /**
   * The two states are compared with != by identity, so only these exact instances mean
   * unmodified, not any other Integer equal to 0 or 1.
   */
  final static Integer NOT_MODIFIED = new Integer(0);
  final static Integer CHILDREN_MODIFIED = new Integer(1);
  private MetadataXMLFormat m_XMLFormat = null;
  /**
   * Objects already emitted or passed through while climbing containers in the nested layout; it
   * stops a second object from emitting the same tree.
   */
  private HashSet m_ModifiedTreeNodes = null;

  protected MetadataToXMLConverterSince10105(DataProvider dataProvider)
  {
      this(dataProvider, dataProvider.getServerVersion());
  }

  protected MetadataToXMLConverterSince10105(DataProvider dataProvider, Version dataProviderVersion)
  {
    m_AboutToSendMap = new HashMap(40);
    m_AboutToSendList = new ArrayList();

    m_ModifiedTreeNodes = new HashSet(40);

    // The format is chosen once here, and generateXML later reads its mode, version and database
    // version.
    initializeXMLFormat(dataProvider, dataProviderVersion);
  }

  /**
   * An empty hook that generateXML calls before any body output; subclasses may override it.
   */
  protected void generateXMLHeader()
  {
  }

  /**
   * Writes the modified objects flat, in queue order, inside one METADATA element with no version
   * attributes; the element is opened only when the first object is found, so an empty or fully
   * unmodified queue writes nothing.
   */
  private void generate10gXML()
  {
    boolean isFirst = true;
    Iterator iter = getAboutToSendList().iterator();

    while (iter.hasNext())
    {
      BaseMetadataObject obj = (BaseMetadataObject) iter.next();
      Object obj1 = getAboutToSendState(obj);
                                                                                
      if (obj1 != NOT_MODIFIED && obj1 != CHILDREN_MODIFIED)
      {
        if (isFirst)
        {
          beginElement(BaseMetadataXMLTags.METADATA_TAG);
          closeTag();
          isFirst = false;
        }
        else
        {
          newLine();
        }
                                                                                
        obj.appendXMLString(this, null);
      }
    }
                                                                                
    if(!isFirst)
    {
      endElement(BaseMetadataXMLTags.METADATA_TAG);
    }
  }

  private void generateNestedObjectXML()
  {
    ArrayList al = new ArrayList();
    ArrayList dbObjects = new ArrayList();
    Iterator iter = getAboutToSendList().iterator();

    while (iter.hasNext())
    {
      BaseMetadataObject obj = (BaseMetadataObject) iter.next();
      Object obj1 = getAboutToSendState(obj);

      if (obj1 != NOT_MODIFIED && obj1 != CHILDREN_MODIFIED)      {
        // transform list of objects about to send to
        // list of objects about to send with nested objects.
        // If an object has a parent which itself has a parent,
        // then the top parent will replace the bottom-most parent.
        m_ModifiedTreeNodes.add(obj);
        BaseMetadataObject parent = obj.getContainedByObject();
        // Example: schema S holds cube C, which holds measure M, and M and C are queued as
        // modified. M climbs to C, finds it modified and is dropped. C climbs to S, which is
        // unmodified and not yet covered, so S is emitted. Queued the other way round, the result
        // is again S alone.
        while(null != parent)
        {
          if(isModifiedObject(parent) || isObjectInModifiedTree(parent))
          {
            obj = null;
            break;
          }
          else
          {
            m_ModifiedTreeNodes.add(parent);
            obj = parent;
            parent = obj.getContainedByObject();
          }
        }
      
        if(null != obj)
        {
          // Schemas are collected apart so they can follow all other top-level objects.
          if(obj instanceof MdmDatabaseSchema)
          {
            dbObjects.add(obj);
          }
          else
          {
            al.add(obj);
          }          
        }
      }
    }

    // add DatabaseSchemas after other objects.
    al.addAll(dbObjects);
    boolean isFirst = true;
    int size = al.size();
    for (int i = 0; i < size; i++)
    {
      BaseMetadataObject obj = (BaseMetadataObject)  al.get(i);

      if(isFirst)
      {
        beginElement(BaseMetadataXMLTags.METADATA_TAG);
        appendAttribute(BaseMetadataXMLTags.METADATA_VERSION, getXMLFormat().getVersion());
        // The database version attribute is written only when the format version is 1.0 or later,
        // so the VERSION_0_1 fallback gets only the version attribute.
        if (isMetadataXMLVersionSameOrLaterThan(MetadataXMLFormat.VERSION_1_0))
        {
          appendAttribute(BaseMetadataXMLTags.METADATA_DB_VERSION, getXMLFormat().getDatabaseVersion());
        }
        closeTag();
        isFirst = false;
      }
      else
      {
        newLine();
      }

      obj.appendXMLString(this, null);
    }

    if(!isFirst)
    {
      endElement(BaseMetadataXMLTags.METADATA_TAG);
    }
  }

  public final void generateXML(XMLWriter writer)
  {
    // The writer is installed only for this call and cleared afterwards, so the emit helpers work
    // only during generateXML.
    setWriter(writer);
    generateXMLHeader();
                                                                                
    if (!getXMLFormat().is10gMode())
    {
      generateNestedObjectXML();
    }
    else
    {
      generate10gXML();
    }
    setWriter(null);
  }

  public void resetState()
  {
    super.resetState();
    // Unlike rollbackState, this also clears the superclass state and the covered tree nodes.
    m_AboutToSendMap.clear();
    getAboutToSendList().clear();
    m_ModifiedTreeNodes.clear();
  }

  public void rollbackState()
  {
    // Drops the queue and the states, but keeps the covered tree nodes and the superclass state.
    m_AboutToSendMap.clear();
    getAboutToSendList().clear();    
  }                                                                                                                                                                                

  public MetadataXMLFormat getXMLFormat()
  {
    return m_XMLFormat;
  }

  private void setXMLFormat(MetadataXMLFormat xmlFormat)
  {
    m_XMLFormat = xmlFormat;
  }

  private void initializeXMLFormat(DataProvider dataProvider, Version dataProviderVersion)
  {
    MetadataXMLFormat xmlFormat = null;
    // read11gMetadata selects partial 11g XML at the provider's metadata XML version; otherwise
    // 10g mode is used with VERSION_0_1. MODE_11G_FULL_XML is never chosen here.
    if (dataProvider.read11gMetadata())
    {
      xmlFormat = new MetadataXMLFormat(MetadataXMLFormat.MODE_11G_PARTIAL_XML,
                                        dataProviderVersion.getMetadataXMLVersion());
                                                                                
    }
    else
    {
      xmlFormat = new MetadataXMLFormat(MetadataXMLFormat.MODE_10G,
                                        MetadataXMLFormat.VERSION_0_1);      
    }

    setXMLFormat(xmlFormat);
  }
                                                                                
  public String getXMLVersion()
  {
    return getXMLFormat().getVersion();
  }

  final boolean isModifiedObject(BaseMetadataObject obj)
  {
    Object obj1 = getAboutToSendState(obj);

    // An object that was never queued has a null state and counts as not modified.
    if (obj1 != NOT_MODIFIED && obj1 != CHILDREN_MODIFIED && obj1 != null)
    {
      return true;
    }

    return false;
  }

  final boolean isObjectInModifiedTree(BaseMetadataObject obj)
  {
    if(m_ModifiedTreeNodes.contains(obj))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  final void addAboutToSendState(BaseMetadataObject obj, Object state)
  {
    // A repeated add keeps the object's first list position but overwrites its state. Example:
    // add(A, X), add(B, Y), add(A, NOT_MODIFIED) leaves the list as [A, B], and A is now skipped.
    if (!m_AboutToSendMap.containsKey(obj))
    {
      m_AboutToSendList.add(obj);
    }
    m_AboutToSendMap.put(obj, state);
  }
                                                                                                                                                                                                                                                                                                       
final Object getAboutToSendState(BaseMetadataObject obj)
  {
    return m_AboutToSendMap.get(obj);
  }
                                                                                                                                                                                                                                                                                                       
  /**
   * Returns the live list, so callers and the clear calls in resetState and rollbackState act on
   * the same object.
   */
  final List getAboutToSendList()
  {
    return m_AboutToSendList;    
  }

}
