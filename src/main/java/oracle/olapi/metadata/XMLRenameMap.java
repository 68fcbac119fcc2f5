/*
 * Two-way lookup between identifiers as written in parsed XML and the identifiers that objects
 * receive after renaming. The forward map groups in one RenameNode every new identifier recorded
 * for a given XML identifier, each paired with the object class it was recorded for, so one XML
 * name can map to different new names for different classes. The reverse map sends each new
 * identifier back to its XML identifier. addRename writes both maps together, which keeps
 * containsNewId and getXmlIdFromNewId in step with the forward entries.
 */
package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmQueryColumn;
import oracle.olapi.syntax.parser.Identifier;

/**
 * <p>The class containing the mapping methods to create the rename map
 * that is used to rename objects encountered when parsing XML.</p>
 */
final class XMLRenameMap
{
//----------------------------------------------------------------------
  /**
   * <p>Constructs a <code>XMLRenameMap</code>.</p>
   *
   */
  XMLRenameMap()
  {
    super();
    // Both maps exist from construction, so the accessors never return null.
    m_RenameMapXMLIDToNewID = new HashMap<Identifier, RenameNode>();
    m_RenameMapNewIDToXMLID = new HashMap<Identifier, Identifier>();
  }

//----------------------------------------------------------------------
  /**
   * <p>Add a rename.</p>
   *
   * @param xmlID the identifier used in the XML
   * @param objectName the new identifier of the object
   * @param category the object class of the object
   */
  void addRename(Identifier xmlID,
                 Identifier objectName,
                 MetadataObjectClass category)
  {
    // The node is created on first use of an XML identifier and reused afterwards, so later
    // renames of that identifier for other classes append to the same node.
    RenameNode renameNode = getRenameNode(xmlID);
    renameNode.addID(objectName, category);
    // If one new identifier is added for two XML identifiers, the later call wins in the reverse
    // map.
    getReverseRenameMap().put(objectName, xmlID);
  }

//----------------------------------------------------------------------
  Identifier getNewIdFromXmlId(Identifier xmlID, MetadataObjectClass moc)
  {
    // The XML identifier must already be present, which containsXmlId can check. An unknown one
    // has no node, so the get returns null before getID is reached.
    return getRenameMap().get(xmlID).getID(moc);
  }

//----------------------------------------------------------------------
  Identifier getXmlIdFromNewId(Identifier newName)
  {
    return getReverseRenameMap().get(newName);
  }

//----------------------------------------------------------------------
  boolean containsXmlId(Identifier xmlID)
  {
    return getRenameMap().containsKey(xmlID);
  }

//----------------------------------------------------------------------
  boolean containsNewId(Identifier newName)
  {
    return getReverseRenameMap().containsKey(newName);
  }

//----------------------------------------------------------------------
  private Map<Identifier, RenameNode> getRenameMap()
  {
    return m_RenameMapXMLIDToNewID;
  }

//----------------------------------------------------------------------
  private Map<Identifier, Identifier> getReverseRenameMap()
  {
    return m_RenameMapNewIDToXMLID;
  }

//----------------------------------------------------------------------
  private RenameNode getRenameNode(Identifier xmlID)
  {
    return getRenameNodeFromMap(getRenameMap(), xmlID);
  }

//----------------------------------------------------------------------
  private RenameNode getRenameNodeFromMap(Map<Identifier, RenameNode> map, Identifier xmlID)
  {
    if (map.containsKey(xmlID))
      return map.get(xmlID);
    else
    {
      RenameNode node = new RenameNode();
      map.put(xmlID, node);
      return node;
    }
  }

//----------------------------------------------------------------------
  static final class RenameNode
  {
    ArrayList<Identifier> m_IDs = new ArrayList<Identifier>();
    ArrayList<MetadataObjectClass> m_ObjectClasses = new ArrayList<MetadataObjectClass>();

//----------------------------------------------------------------------
    void addID(Identifier objectName, MetadataObjectClass moc)
    {
      m_IDs.add(objectName);
      m_ObjectClasses.add(moc);
    }

//----------------------------------------------------------------------
    Identifier getID(MetadataObjectClass moc)
    {
      // Entries are scanned in the order they were added and the first whose class matches wins;
      // with no match the result is null.
      for (int i = 0; i < m_IDs.size(); i++)
      {
        Identifier ID = (Identifier)m_IDs.get(i);
        MetadataObjectClass otherMoc = (MetadataObjectClass)m_ObjectClasses.get(i);

        if (isAssignableFrom(moc, otherMoc))
          return ID;
      }

      // Didn't find anything
      return null;
    }

//----------------------------------------------------------------------
    private boolean isAssignableFrom(MetadataObjectClass moc,
                                     MetadataObjectClass otherMoc)
    {
      // A request for MdmQueryColumn accepts an entry recorded for a measure or attribute class,
      // or a subclass of either. For example, a node holding (A, MdmMeasure) answers A for a
      // query-column lookup. Every other request defers to MetadataObjectClass.isAssignableFrom.
      if (MdmQueryColumn.class == moc.getObjectClass() &&
          (MdmMeasure.class.isAssignableFrom(otherMoc.getObjectClass()) ||
           MdmAttribute.class.isAssignableFrom(otherMoc.getObjectClass())))
      {
        return true;
      }

      return moc.isAssignableFrom(otherMoc);
    }
  };

//----------------------------------------------------------------------
  private Map<Identifier, RenameNode> m_RenameMapXMLIDToNewID = null;
  /**
   * Keyed by new identifier; holds only one XML identifier per key.
   */
  private Map<Identifier, Identifier> m_RenameMapNewIDToXMLID = null;
};
