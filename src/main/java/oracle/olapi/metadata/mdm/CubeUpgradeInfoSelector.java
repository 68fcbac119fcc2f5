package oracle.olapi.metadata.mdm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.olapi.syntax.parser.Identifier;

/**
 * CubeUpgradeInfoSelector performs selects on the CUBE_UPGRADE_INFO table.
 * Instances of this class maintain a per-owner cache of records from the
 * CUBE_UPGRADE_INFO table.
 */
final class CubeUpgradeInfoSelector
{
  /**
   * Constructor.
   */
  public CubeUpgradeInfoSelector(MdmMetadataProvider mdmMetadataProvider)
  {
    m_NamingConvention = new MdmAWXMLNamingConvention(null, mdmMetadataProvider);
    m_Nodes = new ArrayList<UpgradeInfoNode>();
  }

  /**
   * Lazy singleton with no synchronization; the provider is used only on the first call and later
   * arguments are ignored.
   */
  public static CubeUpgradeInfoSelector getInstance(MdmMetadataProvider mdmMetadataProvider)
  {
    if (null == m_Instance)
      m_Instance = new CubeUpgradeInfoSelector(mdmMetadataProvider);

    return m_Instance;
  }

  /**
   * Get the new name recorded for an old AWXML ID of the given owner.
   */
  public String getNewName(String owner, Identifier oldAwxmlID)
  {
    UpgradeInfoNode node = getNode(owner);
    return node.getNewName(oldAwxmlID);
  }

  /**
   * Get the old name corresponding to an AWXML ID of an object from a
   * 10g AW.  @param owner The owner.  @param newAwxmlID Identifier of
   * the object in the upgraded 10g cube @return The old name, or null
   * if no record exists in CUBE_UPGRADE_INFO.
   */
  public String getOldName(String owner, Identifier newAwxmlID)
  {
    UpgradeInfoNode node = getNode(owner);
    return node.getOldName(newAwxmlID);
  }

  /**
   * Get old name of a 10g cube object obtained by upgrading a cube
   * from 9i. The old name may be different from the current name
   * because the object may have been renamed.
   *
   * @param object the 10g cube object.
   *
   * @return null if no ID can be generated for <tt>object</tt>.
   */
  public String getOldName(MdmObject object)
  {
    // The owner is taken from the object itself, while generateID below runs on the shared naming
    // convention with whatever owner was last set.
    String owner = Mdm9iNamingConvention.getOwnerName(getMdmMetadataProvider(), object);
    String objectID = getNamingConvention().generateID(object);
    if (null == objectID)
      return null; // not a valid mapped object in 10g.

    return getOldName(owner, Identifier.parseID(objectID));
  }

  /**
   * Get the old name of a 10g cube as it was called in 9i.
   *
   * @param owner the owner of the cube.
   * @param newName the current name of the cube in 10g.
   *
   * @return null if no cube ID can be generated or no matching
   * record exists for the schema identified by the <tt>owner</tt>.
   */
  public String getOldCubeName(String owner, String newName)
  {
    // Side effect: the shared naming convention keeps this owner for later calls made without one.
    String cubeID = getNamingConvention(owner).generateCubeID(newName);
    if (null == cubeID)
      return null; // not a valid mapped object in 10g.
    
    return getOldName(owner, Identifier.parseID(cubeID));
  }
  
  MdmAWXMLNamingConvention getNamingConvention()
  {
    return getNamingConvention(null);
  }

  MdmAWXMLNamingConvention getNamingConvention(String owner)
  {
    // A null owner leaves the previously set owner in place rather than clearing it.
    if (null != owner)
      m_NamingConvention.setOwnerName(owner);
    return m_NamingConvention;
  }
  
  private MdmMetadataProvider getMdmMetadataProvider()
  {
    return getNamingConvention().getMdmMetadataProvider();
  }

  private List<UpgradeInfoNode> getNodes()
  {
    return m_Nodes;
  }

  /**
   * Linear search; each owner is queried once, and its node is cached even when the query failed
   * or returned no rows. A null owner throws NullPointerException once any node exists.
   */
  private UpgradeInfoNode getNode(String owner)
  {
    for ( UpgradeInfoNode node: getNodes() )
      if ( node.getOwnerName().equals(owner) )
        return node;

    UpgradeInfoNode node = createNode( owner );
    getNodes().add( node );
    return node;
  }

  private UpgradeInfoNode createNode( String owner )
  {
    UpgradeInfoNode node = new UpgradeInfoNode( this, owner );

    // On SQLException the node is returned with partial or no data, the hash fill is skipped, and
    // the statement may stay open; later lookups then return null.
    try
    {
      PreparedStatement stmt;
      stmt = getMdmMetadataProvider().getDataProvider().getConnection().prepareStatement(SQL_SELECT);
      stmt.setString(1, owner);
      ResultSet resultSet = stmt.executeQuery();
      String strAwxmlID;
      String strNewName;
      while ( resultSet.next() )
      {
        strAwxmlID = resultSet.getString(1);
        strNewName = resultSet.getString(2);
        //now populate the hash table
        node.addNewName(Identifier.parseID(strAwxmlID), strNewName);
      }
      resultSet.close();
      stmt.close();
      
      // Must run after all rows are added, because it reads the complete old-ID to new-name map to
      // rebuild each new ID.
      node.populateNewID2OldNameHash();
    }
    catch (SQLException ex)
    {
      //really don't need to do anything here because we'll just fall through
    }

    return node;
  }

  private MdmAWXMLNamingConvention m_NamingConvention =  null;

  //is a list of nodes for cubeupgradeinfo table
  private ArrayList<UpgradeInfoNode> m_Nodes = null;

  //sql statements
  private static final String SQL_SELECT =
    "select awxml_id, new_name from cube_upgrade_info where owner = ?";

  private static CubeUpgradeInfoSelector m_Instance = null;
  //----------------------------------------------------------------------
  //
  //  Inner class which holds the CUBE_UPGRADE_INFO records of one owner.
  //
  //----------------------------------------------------------------------
  private final class UpgradeInfoNode
  {
    /**
     * Constructor.
     *
     * @param parent The parent <tt>CubeUpgradeInfoSelector</tt> of this node.
     *
     * @param owner name of the schema that owns the objects.
     */
    UpgradeInfoNode(CubeUpgradeInfoSelector parent, 
                    String owner)
    {
      m_Parent = parent;
      m_OwnerName = owner;
    }

    String getOwnerName()
    {
      return m_OwnerName;
    }

    /**
     * Return the NEW_NAME value corresponding to the given
     * <tt> oldAwxmlID</tt> in an object from an upgraded 10g AW. If the
     * upgraded 10g AW does not have an object with the specified
     * <tt>oldAwxmlID</tt>, returns null.
     *
     * @param oldAwxmlID Identifier of an object in a 10g cube that was
     * upgraded from 9i.
     *
     * @return non-null new name, or null if there is no new name for the
     * given ID.
     */
    String getNewName(Identifier oldAwxmlID)
    {
      return getOldID2NewNameHash().get(oldAwxmlID);
    }

    /**
     * Return the OLD_NAME value corresponding to the given
     * <tt> newAwxmlID</tt> in an object from an upgraded 10g AW. If the
     * upgraded 10g AW does not have an object with the specified
     * <tt>newAwxmlID</tt>, returns null.
     *
     * @param newAwxmlID Identifier of an object in a 10g cube that was
     * upgraded from 9i.
     *
     * @return non-null old name, or null if there is no old name for the
     * given ID.
     */
    String getOldName(Identifier newAwxmlID)
    {
      return getNewID2OldNameHash().get(newAwxmlID);
    }

    void addNewName(Identifier oldID, String newName)
    {
      getOldID2NewNameHash().put(oldID, newName);
    }
    
    void addOldName(Identifier newID, String oldName)
    {
      getNewID2OldNameHash().put(newID, oldName);
    }

    HashMap<Identifier, String> getOldID2NewNameHash()
    {
      if (null == m_OldAwxmlID2NewName)
        m_OldAwxmlID2NewName = new HashMap<Identifier, String>();
      
      return m_OldAwxmlID2NewName;
    }

    HashMap<Identifier, String> getNewID2OldNameHash()
    {
      if (null == m_NewAwxmlID2OldName)
        m_NewAwxmlID2OldName = new HashMap<Identifier, String>();
      
      return m_NewAwxmlID2OldName;
    }

    /**
     * Builds the reverse map. For each old ID, walks up the parent types and replaces each parent
     * component of a copy of the ID with the renamed child's new name. The result is keyed by that
     * rebuilt new ID and maps to the old parent component, which is the old name.
     */
    void populateNewID2OldNameHash()
    {
      Set <Map.Entry<Identifier, String>> oldName = getOldID2NewNameHash().entrySet();

      for (Map.Entry<Identifier, String> entry:  oldName)
      {
        Identifier oldID = entry.getKey();
        String newName = entry.getValue();

        String oldChildType = oldID.getLastComponent();
        String oldParentType = null;
        // see if there is a parent of the old id.
        boolean isValidID = true;
        // An ID with a single component has no parent to rename, so it is skipped.
        int parentIndex = oldID.getNumComponents()-2;
        if (parentIndex < 0)
          // meaning that there is no parent id, so doen't add
          isValidID = false;
        else
          oldParentType = oldID.getComponent(parentIndex);


        // ID of child, grand parent, etc. NewID is used to map from new name to newid.
        Identifier newID = new Identifier(oldID); //same as oldID initially
        Identifier oldID2 = new Identifier(oldID);  //same as oldID;

        while (oldChildType != null && isValidID)
        {
          // first, look up the new name for the current old id
          if (newName == null)
          {
            // calculate new name
            oldID2.setName(oldChildType);
            // Looks up whether the ancestor at this level was also renamed, so its new name can be
            // pushed into its own parent slot.
            newName = getNewName(oldID2);
          }

          // since newName is updated at the beginning or after last iteration's recalculation,
          // we do the following only when new name is not null.
          if (newName != null)
          {
            // we must have a parent in oldID for comparison
            parentIndex = oldID2.getNumComponents()-2;
            // Reaching the root stops the walk and discards the whole entry, even if earlier
            // levels were renamed.
            if (parentIndex < 0)
            {
              isValidID = false;
              break;
            }
            
            // push the new name to the parent component of the new id.
            newID.setComponent(parentIndex, newName);

            // force recalculation
            newName = null;
          }


          // Walk ends when the naming convention reports no parent type, returning null.
          oldChildType = getParent().getNamingConvention().getParentIDType(oldChildType);
          // go up one level for currentID
          oldID2.removeLastComponent();
        }

        // should have essentially oldName at this stage if valid
        if (isValidID)
          addOldName(newID, oldParentType);

      }
    }
    
    private CubeUpgradeInfoSelector getParent()
    {
      return m_Parent;
    }

    // Map between old id and new name
    private HashMap<Identifier, String> m_OldAwxmlID2NewName = null;
    private HashMap<Identifier, String> m_NewAwxmlID2OldName = null;
    
    private String m_OwnerName = null;
    
    private CubeUpgradeInfoSelector m_Parent = null;

  }

}
