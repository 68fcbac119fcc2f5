package oracle.olapi.metadata;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.internal.ObjectHolder;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.transaction.Branch;
import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.metadataStateManager.MetadataStateManager;
import oracle.olapi.transaction.metadataStateManager.MetadataStateOwner;

import org.xml.sax.SAXException;

/**
 * The base of all metadata objects. An object is known to its provider by its ID through a
 * MetadataObjectHolder, and keeps its properties in a BaseMetadataObjectState per metadata
 * context (the persistent context and each transaction that changed it) through a
 * MetadataStateManager.
 * <p>
 * Values read from the server or from a file (persistence type other than 0) go into the
 * persistent state (the state of the current session's branch, where it holds one) as its
 * baseline, without recording changes. Changes made by the user
 * (persistence type 0) go into the state of the current transaction and are recorded, so that
 * they can be written as incremental XML; the first change in a transaction copies the state the
 * transaction sees.
 * <p>
 * Persistence types: 0 created or changed by the user, 1 read from the server, 2 read from a file,
 * -1 deleted on the server.
 */
public abstract class BaseMetadataObject implements MetadataObject, MetadataStateOwner
{
  /**
   * The tags every object can read: the ID (10g), the owner and the namespace.
   */
  private static final XMLTag[] LOCAL_TAGS =
    { BaseMetadataXMLTags.ID_NAME, BaseMetadataXMLTags.OWNER, BaseMetadataXMLTags.NAMESPACE };

  private BaseMetadataProvider m_MetadataProvider = null;
  private String m_InternalID = null;
  private MetadataObjectHolder m_Holder = null;
  /**
   * 0 user, 1 server, 2 file, -1 deleted, as the class comment describes.
   */
  private short m_PersistenceType = 0;
  /**
   * Created on the first write; until then every state read returns null.
   */
  private MetadataStateManager m_StateManager = null;

  /**
   * Creates an object that is given its ID later (see BaseMetadataObjectFactory.registerObject).
   */
  protected BaseMetadataObject(BaseMetadataProvider metadataProvider)
  {
    m_MetadataProvider = metadataProvider;
  }

  protected BaseMetadataObject(BaseMetadataProvider metadataProvider, String id,
                               short persistenceType, BaseMetadataObject containedBy)
  {
    this(metadataProvider, id, persistenceType, containedBy, null, null);
  }

  /**
   * Creates and registers an object with the given ID, contained by containedBy (or top level when
   * null), with the key properties given by keyTags and keyValues.
   */
  protected BaseMetadataObject(BaseMetadataProvider metadataProvider, String id,
                               short persistenceType, BaseMetadataObject containedBy,
                               XMLTag[] keyTags, String[] keyValues)
  {
    this(metadataProvider);
    // The ID is stored while oldID is still null, so setInternalID does not reregister the object.
    setInitialPersistenceType(persistenceType);
    setInternalID(id);
    metadataProvider.registerMetadataObject(id, this);
    XMLTag containerTag = getContainedByPropertyTag();
    // The container is not set for a class without a container tag, even when containedBy is
    // given.
    if (null != containedBy && null != containerTag)
      containerTag.initializeProperty(this, containedBy, persistenceType);
    if (null != keyTags)
    {
      // keyValues must be at least as long as keyTags, and value i goes with tag i.
      for (int i = 0; i < keyTags.length; i++)
        keyTags[i].initializeProperty(this, keyValues[i], persistenceType);
    }
  }

  //--------------------------------------------------------------------
  // Identity
  //--------------------------------------------------------------------

  public String getID()
  {
    return getInternalID();
  }

  public final String getInternalID()
  {
    return m_InternalID;
  }

  /**
   * Once the object is registered, a new ID is also registered with the provider.
   */
  public final void setInternalID(String id)
  {
    String oldID = m_InternalID;
    m_InternalID = id;
    // A first ID, or an object with no holder yet, is only stored; otherwise the provider moves
    // the registration from oldID and the holder then takes the new ID.
    if (null != getHolder() && null != oldID)
    {
      getBaseMetadataProvider().reregisterMetadataObject(this, oldID);
      getHolder().updateID();
    }
  }

  /**
   * Every ID change made by updateIDs goes through here, so a subclass can override it.
   */
  protected void updateID(String newID)
  {
    setInternalID(newID);
  }

  public final MetadataObjectHolder getHolder()
  {
    return m_Holder;
  }

  final void setHolder(MetadataObjectHolder holder)
  {
    m_Holder = holder;
  }

  public final BaseMetadataProvider getBaseMetadataProvider()
  {
    return m_MetadataProvider;
  }

  public final boolean isServerVersionLaterThan(int[] version)
  {
    return getBaseMetadataProvider().getDataProvider().isServerVersionLaterThan(version);
  }

  public String getName()
  {
    return getPropertyStringValue(BaseMetadataXMLTags.NAME);
  }

  /**
   * The name requested by a rename not yet done by the server, or null.
   */
  public final String getNewName()
  {
    return getPropertyStringValue(BaseMetadataXMLTags.NEW_NAME);
  }

  /**
   * An object the server knows is renamed through its new name; any other object just takes the
   * name.
   */
  protected final void setNameOrNewName(String name)
  {
    // A persistent object (type 1) keeps its NAME until the server confirms the rename; the
    // request goes into NEW_NAME and updateName applies it.
    setPropertyStringValue(isPersistent() ? BaseMetadataXMLTags.NEW_NAME : BaseMetadataXMLTags.NAME,
                           name);
    // the name of an object the server does not hold yet is its name at once, so its ID follows
    if (!isPersistent() && null != getHolder())
      getTopLevelObject().updateIDsOfSelfAndChildren();
  }

  /**
   * Makes a new name confirmed by the server the name of the object.
   */
  final void updateName()
  {
    String newName = getNewName();
    // Nothing is pending when NEW_NAME is unset or empty.
    if (null == newName || 0 == newName.length())
      return;
    // Written with type 1, ignoring fixed status, so the confirmed name becomes part of the
    // baseline and is not recorded as a user change.
    internalSetStringProperty(BaseMetadataXMLTags.NAME, newName, (short) 1, true);
    // NEW_NAME is cleared to an empty string, not removed, and the check above reads that as no
    // rename pending.
    internalSetStringProperty(BaseMetadataXMLTags.NEW_NAME, "", (short) 1, true);
  }

  /**
   * Recomputes the IDs of this top-level object and of its nested objects after renames or a
   * change of namespace; each nested ID follows the new ID of its container.
   */
  public final void updateIDsOfSelfAndChildren()
  {
    // generateInternalID gives null when this object's ID is already right; the nested IDs are
    // still recomputed.
    updateIDs(generateInternalID());
  }

  private void updateIDs(String newID)
  {
    // The component count of the old ID is taken before updateID changes it; the components after
    // that count in each child ID belong to the child.
    int oldLength = Identifier.parseID(getID()).getNumComponents();
    // The children are gathered before this ID changes.
    List<BaseMetadataObject> children = getNestedSubObjects();
    // Null means this ID stays, but the children are still visited, since their names may have
    // changed.
    if (null != newID)
      updateID(newID);
    for (BaseMetadataObject child : children)
    {
      Identifier oldChildID = Identifier.parseID(child.getID(), child.getClass());
      // For example, when parent A.CUBE becomes A.SALES, the old child A.CUBE.M becomes A.SALES.M,
      // and setNameComponent then puts in the child's current name.
      Identifier childID = Identifier.parseID(getID(), child.getClass());
      for (int i = oldLength; i < oldChildID.getNumComponents(); i++)
        childID.addComponent(oldChildID.getComponent(i));
      child.setNameComponent(childID);
      String id = childID.toString();
      // Passes null when the child's ID is unchanged, so only a changed ID is reregistered, while
      // the grandchildren are still visited.
      child.updateIDs(id.equals(child.getID()) ? null : id);
    }
  }

  /**
   * The ID of this top-level object built from its namespace and name, or null when it is the
   * current ID.
   */
  protected String generateInternalID()
  {
    Identifier id = Identifier.parseID(getID(), getClass());
    String namespace = getPropertyStringValue(BaseMetadataXMLTags.NAMESPACE);
    // An empty namespace counts as none.
    id.setNamespace((null == namespace || 0 == namespace.length()) ? null : namespace);
    setNameComponent(id);
    String generated = id.toString();
    return generated.equals(getID()) ? null : generated;
  }

  /**
   * Puts the object's name into the ID, unless the name is made of several components.
   */
  private void setNameComponent(Identifier id)
  {
    String name = getName();
    // IDs join their components with periods, so a name that contains one is not put in, and the
    // ID keeps the name it has.
    if (null != name && 0 != name.length() && name.indexOf('.') < 0)
      id.setName(name);
  }

  //--------------------------------------------------------------------
  // Persistence
  //--------------------------------------------------------------------

  public final short getPersistenceType()
  {
    return m_PersistenceType;
  }

  public final void setInitialPersistenceType(short persistenceType)
  {
    m_PersistenceType = persistenceType;
  }

  /**
   * Sets the persistence type, with recursive also that of the nested objects.
   */
  public final void changePersistenceType(short persistenceType, boolean recursive)
  {
    m_PersistenceType = persistenceType;
    if (!recursive)
      return;
    // The nested objects are found through the state of the current transaction.
    for (BaseMetadataObject child : getNestedSubObjects())
      child.changePersistenceType(persistenceType, true);
  }

  public final boolean isPersistent()
  {
    // Only type 1 counts: an object read from a file (2) or a deleted one (-1) is not persistent.
    return 1 == getPersistenceType();
  }

  public final boolean isDeleted()
  {
    return -1 == getPersistenceType();
  }

  /**
   * Whether the object has any property in the current transaction.
   */
  public final boolean hasState()
  {
    // Type 0 reads the state of the current transaction, which first fetches an object that is
    // marked for a new fetch.
    BaseMetadataObjectState state = getStateForRead((short) 0);
    return null != state && !state.isEmpty();
  }

  public final BaseMetadataObjectState getPersistentState()
  {
    // The branch state, when there is one, comes before the persistent state; a null transaction
    // in the manager stands for the persistent context.
    return (null == m_StateManager) ? null
           : (null != getBranchState()) ? getBranchState()
           : (BaseMetadataObjectState) m_StateManager.getCurrentStateForRead(null);
  }

  /**
   * Replaces the persistent state, the branch's where it holds one (see getBranchState).
   */
  private void setPersistentState(BaseMetadataObjectState state)
  {
    // A branch state is replaced through setState for the branch, and the persistent state through
    // setCurrentState with no transaction.
    if (null != getBranchState())
      getStateManager().setState(state, getBaseMetadataProvider().getDataProvider().getCurrentSession().getBranch());
    else
      getStateManager().setCurrentState(state, null);
  }

  /**
   * Makes the persistent state the new baseline (its recorded changes are dropped) and gives this
   * object and its nested objects the persistence type; -1 marks them deleted.
   */
  public final void updatePersistentState(short persistenceType)
  {
    BaseMetadataObjectState state = getPersistentState();
    // The type is set even when there is no state to rebase.
    m_PersistenceType = persistenceType;
    if (null == state)
      return;
    // copy(false) drops the recorded changes, so the copy is the new baseline for later
    // incremental XML.
    setPersistentState(state.copy(false));
    // The children come from the persistent state, not from the current transaction, so objects
    // added only by the user are not rebased.
    for (BaseMetadataObject child : getNestedSubObjects(state))
      child.updatePersistentState(persistenceType);
  }

  /**
   * Drops the persistent state of this object and of its nested objects, before they are fetched
   * again.
   */
  public final void revertPersistentState()
  {
    BaseMetadataObjectState state = getPersistentState();
    if (null == state)
      return;
    // The children are read from the old state, taken before this empty state replaces it, because
    // the empty state lists none.
    setPersistentState(new BaseMetadataObjectState());
    // The children are dropped after their container, each from its own persistent state.
    for (BaseMetadataObject child : getNestedSubObjects(state))
      child.revertPersistentState();
  }

  /**
   * The manager has already dropped the state of the rolled back context, so the object reads the
   * state of the enclosing context again. An object the user created (a custom one too, kept on the
   * client only) that has no persistent state either was created in the rolled back transaction: it
   * leaves its provider.
   */
  public void rollbackPersistentState()
  {
    BaseMetadataObjectState state = getPersistentState();
    // The object leaves the provider only when its holder still points to it, not when the holder
    // already holds another object.
    if ((0 == getPersistenceType() || 2 == getPersistenceType())
        && (null == state || state.isEmpty()) && null != getHolder()
        && this == getHolder().getMetadataObject())
      getBaseMetadataProvider().unregisterMetadataObject(this);
  }

  /**
   * Gives the branch its own copy of this object's current state: changes made in the branch's
   * transactions are committed into it, and commits made outside the branch are not seen in it.
   */
  public final void createIsolationState(Branch branch)
  {
    // The manager is created if needed, so even an object that was never written gets a branch
    // state.
    getStateManager().createState(branch);
  }

  /**
   * Drops the state this object holds for the branch, so the branch's changes to it are gone.
   */
  public final void revertIsolationState(Branch branch)
  {
    // Without a manager there is no branch state to drop; unlike createIsolationState, this does
    // not create one.
    if (null != m_StateManager)
      m_StateManager.revertState(branch);
  }

  //--------------------------------------------------------------------
  // Transactions and states
  //--------------------------------------------------------------------

  private MetadataStateManager getStateManager()
  {
    if (null == m_StateManager)
      m_StateManager = new MetadataStateManager(new BaseMetadataObjectState(), null, this);
    return m_StateManager;
  }

  private Transaction getCurrentTransaction()
  {
    return getBaseMetadataProvider().getDataProvider().getBaseTransactionProvider()
             .getCurrentSystemTransaction();
  }

  /**
   * The state seen by the transaction (by the current transaction when null).
   */
  public final BaseMetadataObjectState getCurrentStateForRead(Transaction transaction)
  {
    if (null == m_StateManager)
      return null;
    // Here null means the current system transaction, not the persistent context it means to the
    // manager.
    if (null == transaction)
      transaction = getCurrentTransaction();
    return (BaseMetadataObjectState) m_StateManager.getCurrentStateForRead(transaction);
  }

  /**
   * The state of the current transaction for persistence type 0, else the persistent state. An
   * object marked for a new fetch is fetched first.
   */
  private BaseMetadataObjectState getStateForRead(short persistenceType)
  {
    // Types other than 0 read the persistent or branch state and never trigger a fetch.
    if (0 != persistenceType)
      return getPersistentState();
    // The fetch runs before the read, so the state returned holds the values fetched again.
    if (null != getHolder()
        && MetadataObjectHolder.FETCH_STATUS_NEEDS_REFETCH == getHolder().getFetchStatus())
      getBaseMetadataProvider().fetchMetadataObject(getHolder());
    return getCurrentStateForRead(getCurrentTransaction());
  }

  private BaseMetadataObjectState getStateForWrite(short persistenceType)
  {
    // Values from the server or from a file go to the branch state when the session's branch holds
    // one.
    if (0 != persistenceType && null != getBranchState())
      return getBranchState();
    // A null transaction writes the persistent state; type 0 writes the state of the current
    // system transaction.
    Transaction transaction = (0 == persistenceType) ? getCurrentTransaction() : null;
    return (BaseMetadataObjectState) getStateManager().findOrCreateCurrentStateForWrite(transaction);
  }

  /**
   * The state the current session's branch holds for this object, or null. The server answers the
   * session from the branch, so what it gives goes there instead of into the persistent state.
   */
  private BaseMetadataObjectState getBranchState()
  {
    Branch branch = getBaseMetadataProvider().getDataProvider().getCurrentSession().getBranch();
    // Without a branch or a manager the result is null, and values read then go to the persistent
    // state.
    return (null == branch || null == m_StateManager) ? null
           : (BaseMetadataObjectState) m_StateManager.getState(branch);
  }

  /**
   * A change by the user is recorded; a value read from the server or a file becomes part of the
   * baseline, so the property is replaced by a copy without recorded changes. A commit reaches a
   * changed object through its owner schema, so an owner not read yet (the object was fetched by
   * its ID) is read.
   */
  private void endWrite(BaseMetadataObjectState state, MetadataProperty property,
                        short persistenceType)
  {
    if (0 == persistenceType)
    {
      getOwner();
      state.markModified();
    }
    else
      state.putProperty(property.cloneProperty(false));
  }

  public Transaction getActiveTransaction()
  {
    return (null == m_StateManager) ? null : m_StateManager.getActiveTransaction();
  }

  public final long getStateGenerationNumber(Transaction transaction)
  {
    return getGenerationNumber(getCurrentStateForRead(transaction));
  }

  private static long getGenerationNumber(BaseMetadataObjectState state)
  {
    return (null == state) ? 0 : state.getGenerationNumber();
  }

  /**
   * Whether the state seen by the transaction differs from the one written before.
   */
  protected boolean isModified(Object currentState, Object priorState, Transaction transaction)
  {
    // A null transaction skips the manager's check, so only the two states are compared.
    return null != currentState && currentState != priorState
           && (null == transaction || getStateManager().isModified(transaction));
  }

  /**
   * Whether the user changed the object after the generation written before.
   */
  protected boolean isModified(long currentGeneration, long priorGeneration,
                               Transaction transaction)
  {
    // The transaction takes no part here; only the generations are compared.
    return currentGeneration > priorGeneration;
  }

  /**
   * Whether the user changed the object in the transaction since the state of sinceTransaction
   * (since the persistent state when null).
   */
  public final boolean isModifiedBetween(Transaction transaction, Transaction sinceTransaction)
  {
    // A missing state counts as generation 0, so for an object never written this is 0 > 0, which
    // is false.
    long since = (null == sinceTransaction) ? getGenerationNumber(getPersistentState())
                 : getStateGenerationNumber(sinceTransaction);
    return getStateGenerationNumber(transaction) > since;
  }

  /**
   * The changes seen by the transaction. The persistent state holds no recorded changes and every
   * transaction state copies the recorded changes of the state it starts from, so the state read
   * in the transaction holds all changes made since the persistent state (the same for any
   * enclosing context).
   */
  public final BaseMetadataObjectState getIncrementalChangesSinceState(Transaction transaction,
                                                                       MetadataContext since)
  {
    return getCurrentStateForRead(transaction);
  }

  //--------------------------------------------------------------------
  // Containment
  //--------------------------------------------------------------------

  public static XMLTag classGetContainedByPropertyTag()
  {
    return BaseMetadataXMLTags.CONTAINER_OBJECT;
  }

  public static XMLTag classGetObjRefIDAttribute()
  {
    return null;
  }

  public static boolean classHasPrivateName()
  {
    return false;
  }

  public static Class getSubClassForID(Identifier id)
  {
    return null;
  }

  private XMLTag getContainedByPropertyTag()
  {
    // The tag is looked up for the runtime class, so a subclass's container tag applies.
    return MetadataObjectClass.getMetadataObjectClass(getClass()).getContainedByPropertyTag();
  }

  public final BaseMetadataObject getContainedByObject()
  {
    return getContainedByObject((short) 0);
  }

  /**
   * The container as seen with the given persistence type. A container is read before or with
   * the objects it contains, so it is taken from its holder without a fetch.
   */
  public final BaseMetadataObject getContainedByObject(short persistenceType)
  {
    return getContainedByObject(getStateForRead(persistenceType));
  }

  private BaseMetadataObject getContainedByObject(BaseMetadataObjectState state)
  {
    XMLTag tag = getContainedByPropertyTag();
    MetadataProperty property = (null == state || null == tag) ? null : state.getProperty(tag);
    // A container that is not set, or not stored as an association, gives null.
    MetadataObjectHolder holder = (property instanceof MetadataAssociationProperty)
                                  ? ((MetadataAssociationProperty) property).getObjectHolder() : null;
    // The object is taken from the holder as it is, without a fetch.
    return (null == holder) ? null : (BaseMetadataObject) holder.getMetadataObject();
  }

  protected final void setContainedByObject(BaseMetadataObject containedBy)
  {
    setPropertyObjectValue(getContainedByPropertyTag(), containedBy);
  }

  /**
   * Sets the container (an ID or an object) as read; returns false for a class without one.
   */
  protected boolean initializeContainedByProperty(Object containedBy,
                                                  XMLReaderPropertyAction action)
  {
    XMLTag tag = getContainedByPropertyTag();
    if (null == tag)
      return false;
    tag.initializeProperty(this, containedBy, action);
    return true;
  }

  /**
   * Unlike getContainedByObject, this does not fetch an object marked for a new fetch (the fetch
   * itself asks it).
   */
  public final boolean isTopLevelObject()
  {
    return null == getContainedByObject(getCurrentStateForRead(null));
  }

  public final BaseMetadataObject getTopLevelObject()
  {
    return getTopLevelObject((short) 0);
  }

  public final BaseMetadataObject getTopLevelObject(short persistenceType)
  {
    BaseMetadataObject top = this;
    // Containers must not form a cycle, or this loop does not end.
    for (BaseMetadataObject container = getContainedByObject(persistenceType); null != container;
         container = container.getContainedByObject(persistenceType))
      top = container;
    return top;
  }

  public final BaseMetadataObject getTopContainedByObject()
  {
    return getTopLevelObject();
  }

  /**
   * The owner schema, which nested objects take from their container.
   */
  public MdmSchema getOwner()
  {
    // The owner property must hold an MdmSchema.
    MdmSchema owner = (MdmSchema) getPropertyObjectValue(BaseMetadataXMLTags.OWNER);
    // Only an object with no owner of its own asks its container, so the nearest owner that is set
    // wins.
    if (null == owner && null != getContainedByObject())
      owner = getContainedByObject().getOwner();
    return owner;
  }

  /**
   * The owner's name; an owner that the metadata read does not hold (a file without its schema)
   * is named by the ID it is referred to by.
   */
  public final String getOwnerName()
  {
    MdmSchema owner = getOwner();
    if (null != owner)
      return owner.getName();
    // Walks up looking for an owner reference whose object is not loaded, and returns the ID that
    // reference names.
    for (BaseMetadataObject obj = this; null != obj; obj = obj.getContainedByObject())
    {
      BaseMetadataObjectState state = obj.getStateForRead((short) 0);
      MetadataProperty property = (null == state) ? null : state.getProperty(BaseMetadataXMLTags.OWNER);
      if (property instanceof MetadataAssociationProperty && null != ((MetadataAssociationProperty) property).getObjectHolder())
        return ((MetadataAssociationProperty) property).getObjectHolder().getObjectID();
    }
    return null;
  }

  /**
   * Adds the holders of the objects nested in this one (those of their nested objects too when
   * recursive).
   */
  public final void getNestedSubObjects(List holders, boolean recursive)
  {
    for (BaseMetadataObject child : getNestedSubObjects())
    {
      // Holders are added parent first, and when recursive, each child's nested holders follow it
      // at once, depth first.
      holders.add(child.getHolder());
      if (recursive)
        child.getNestedSubObjects(holders, true);
    }
  }

  private List<BaseMetadataObject> getNestedSubObjects()
  {
    return getNestedSubObjects(getStateForRead((short) 0));
  }

  private List<BaseMetadataObject> getNestedSubObjects(BaseMetadataObjectState state)
  {
    List<BaseMetadataObject> children = new ArrayList<BaseMetadataObject>();
    if (null == state)
      return children;
    XMLTag containerTag = getContainedByPropertyTag();
    for (MetadataProperty property : state.getProperties())
    {
      XMLTag tag = property.getPropertyTag();
      // The container property links to the parent; without this skip, the parent would count as
      // its own child.
      if (tag == containerTag || !tag.isNestedSubObject())
        continue;
      List<MetadataObjectHolder> holders = new ArrayList<MetadataObjectHolder>();
      property.gatherMetadataObjects(holders);
      for (MetadataObjectHolder holder : holders)
      {
        // Holders whose object is not a loaded BaseMetadataObject are skipped.
        if (null != holder && holder.getMetadataObject() instanceof BaseMetadataObject)
          children.add((BaseMetadataObject) holder.getMetadataObject());
      }
    }
    return children;
  }

  /**
   * Returns the contained object with the given ID, creating it (through its constructor
   * (String id, String name, short, BaseMetadataObject containedBy [, XMLTag[], String[]])) and
   * adding it to the property when it does not exist yet.
   */
  public final BaseMetadataObject findOrCreateContainedObject(String id, String name,
                                                              short persistenceType,
                                                              XMLTag propertyTag, Class objectClass)
  {
    return findOrCreateContainedObject(id, name, persistenceType, propertyTag, objectClass, null,
                                       null);
  }

  public final BaseMetadataObject findOrCreateContainedObject(String id, String name,
                                                              short persistenceType,
                                                              XMLTag propertyTag,
                                                              Class objectClass, XMLTag[] keyTags,
                                                              String[] keyValues)
  {
    BaseMetadataObject obj;
    // Lookup and creation run under the provider's lock, so two threads asking for the same ID get
    // one object.
    synchronized (getBaseMetadataProvider())
    {
      obj = getRegisteredObject(id, objectClass);
      if (null == obj)
        obj = createContainedObject(objectClass, id, name, persistenceType, keyTags, keyValues);
    }
    // This runs for an existing object too, outside the lock; a list property is appended to with
    // -1, as addToListProperty(tag, value) passes, and any other property is set.
    if (XMLTag.DATA_STRUCT_LIST == propertyTag.getDataStructureType())
      internalAddToListProperty(propertyTag, obj, -1, persistenceType);
    else
      internalSetObjectProperty(propertyTag, obj, persistenceType, false);
    return obj;
  }

  /**
   * The object registered under the ID when it is of the class, else null.
   */
  protected final BaseMetadataObject getRegisteredObject(String id, Class objectClass)
  {
    MetadataObjectHolder holder = getBaseMetadataProvider().getObjectHolder(id, false);
    // An object registered under the ID but of another class gives null.
    return null != holder && objectClass.isInstance(holder.getMetadataObject())
      ? (BaseMetadataObject) holder.getMetadataObject() : null;
  }

  private BaseMetadataObject createContainedObject(Class objectClass, String id, String name,
                                                   short persistenceType, XMLTag[] keyTags,
                                                   String[] keyValues)
  {
    try
    {
      Constructor constructor;
      Object[] arguments;
      // Without keyTags the four-argument constructor is used; otherwise the six-argument one,
      // with keyValues passed as given.
      if (null == keyTags)
      {
        constructor = objectClass.getDeclaredConstructor(String.class, String.class, short.class,
                                                         BaseMetadataObject.class);
        // persistenceType is boxed as a Short, which newInstance unwraps for the short parameter.
        arguments = new Object[] { id, name, persistenceType, this };
      }
      else
      {
        constructor = objectClass.getDeclaredConstructor(String.class, String.class, short.class,
                                                         BaseMetadataObject.class, XMLTag[].class,
                                                         String[].class);
        arguments = new Object[] { id, name, persistenceType, this, keyTags, keyValues };
      }
      // The constructors may be non-public; getDeclaredConstructor finds them, and setAccessible
      // lets them be called.
      constructor.setAccessible(true);
      return (BaseMetadataObject) constructor.newInstance(arguments);
    }
    catch (InvocationTargetException e)
    {
      // e.g. the TransactionInactiveException of a write in an ended transaction
      if (e.getCause() instanceof RuntimeException)
        throw (RuntimeException) e.getCause();
      // A checked exception or an Error thrown by the constructor is wrapped, with the class name
      // as the message.
      throw new RuntimeException(objectClass.getName(), e.getCause());
    }
    catch (ReflectiveOperationException e)
    {
      // This is reached when there is no constructor with these parameters or the class cannot be
      // instantiated.
      throw new RuntimeException(objectClass.getName(), e);
    }
  }

  //--------------------------------------------------------------------
  // IDs
  //--------------------------------------------------------------------

  /**
   * Joins the components with periods.
   */
  public static String generateID(String[] components)
  {
    // For example, {"A", "CUBE", "M"} gives A.CUBE.M; components are not checked for periods.
    return String.join(".", components);
  }

  public static String generateID(BaseMetadataObject containedBy, String name)
  {
    return generateID(new String[] { containedBy.getID(), name });
  }

  /**
   * The ID with a namespace is written NAMESPACE..COMPONENTS.
   */
  public static String generateNamespaceID(String namespace, String[] components)
  {
    if (null == namespace || 0 == namespace.length())
      return generateID(components);
    // For example, namespace NS with {A, B} gives NS..A.B, while an empty namespace gives A.B.
    return namespace + ".." + generateID(components);
  }

  public static String generateIDFromXML(BaseMetadataObject context, XMLTag tag, String name,
                                         String owner, String namespace, MetadataXMLReader reader)
    throws SAXException
  {
    return generateIDFromXML(context, tag, name, owner, namespace, reader, null);
  }

  /**
   * Builds the ID of the object of the tag's class named name (followed by the further
   * components) as read in the context object: below the nearest of the context object and its
   * containers that is of the class's container class, or else below the owner (with the
   * namespace).
   */
  public static String generateIDFromXML(BaseMetadataObject context, XMLTag tag, String name,
                                         String owner, String namespace, MetadataXMLReader reader,
                                         ArrayList components)
    throws SAXException
  {
    List<String> parts = new ArrayList<String>();
    // The name comes first, then the further components; the container or the owner is put in
    // front of them.
    if (null != name)
      parts.add(name);
    if (null != components)
      parts.addAll(components);
    MetadataObjectClass containerClass = tag.getMetadataObjectClass().getContainerClass();
    if (null != containerClass)
    {
      // The walk up uses the reader's persistence type, so each read sees the containers it has
      // read itself.
      for (BaseMetadataObject container = context; null != container;
           container = container.getContainedByObject(reader.getPersistenceType()))
      {
        if (containerClass.getObjectClass().isInstance(container))
        {
          // When a container is found, its ID heads the result, and neither owner nor namespace is
          // added.
          parts.add(0, container.getID());
          return generateID(parts.toArray(new String[parts.size()]));
        }
      }
    }
    // For example, owner S, name M and namespace NS give NS..S.M.
    if (null != owner)
      parts.add(0, owner);
    return generateNamespaceID(namespace, parts.toArray(new String[parts.size()]));
  }

  //--------------------------------------------------------------------
  // Properties
  //--------------------------------------------------------------------

  /**
   * Creates the property class that stores the tag's data structure.
   */
  private static MetadataProperty createProperty(XMLTag tag)
  {
    switch (tag.getDataStructureType())
    {
      case XMLTag.DATA_STRUCT_ASSOCIATION:
        return new MetadataAssociationProperty(tag, null);
      case XMLTag.DATA_STRUCT_LIST:
        return new MetadataListProperty(tag);
      case XMLTag.DATA_STRUCT_MAP:
        return new MetadataMapProperty(tag);
      // Any other data structure type is stored as a string.
      default:
        return new MetadataStringProperty(tag, null);
    }
  }

  private static MetadataProperty findOrCreateProperty(BaseMetadataObjectState state, XMLTag tag)
  {
    MetadataProperty property = state.getProperty(tag);
    if (null == property)
    {
      property = createProperty(tag);
      // The new, empty property is put into the state before the caller fills it.
      state.putProperty(property);
    }
    return property;
  }

  /**
   * Metadata objects are stored as their holders.
   */
  private Object toStoredValue(Object value)
  {
    if (value instanceof BaseMetadataObject)
    {
      BaseMetadataObject obj = (BaseMetadataObject) value;
      // An object with no holder gets a new holder made for its ID.
      return (null != obj.getHolder()) ? obj.getHolder() : new MetadataObjectHolder(obj.getID(), obj);
    }
    if (value instanceof MetadataObject)
      return getBaseMetadataProvider().getObjectHolder(((MetadataObject) value).getID());
    return value;
  }

  private Object getPropertyValue(XMLTag tag, short persistenceType)
  {
    BaseMetadataObjectState state = getStateForRead(persistenceType);
    MetadataProperty property = (null == state) ? null : state.getProperty(tag);
    if (property instanceof MetadataStringProperty)
      return ((MetadataStringProperty) property).getPropertyValue();
    if (property instanceof MetadataAssociationProperty)
      return ((MetadataAssociationProperty) property).getObjectValue(getBaseMetadataProvider());
    // List and map properties give null here, because they have their own getters.
    return null;
  }

  public final boolean hasProperty(XMLTag tag)
  {
    BaseMetadataObjectState state = getStateForRead((short) 0);
    return null != state && null != state.getProperty(tag);
  }

  /**
   * Returns null when the property is not set.
   */
  public final String getPropertyStringValue(XMLTag tag)
  {
    return getPropertyStringValue(tag, (short) 0);
  }

  public final String getPropertyStringValue(XMLTag tag, short persistenceType)
  {
    return (String) getPropertyValue(tag, persistenceType);
  }

  public final void setPropertyStringValue(XMLTag tag, String value)
  {
    internalSetStringProperty(tag, value, (short) 0, false);
  }

  public final Object getPropertyObjectValue(XMLTag tag)
  {
    return getPropertyValue(tag, (short) 0);
  }

  public final void setPropertyObjectValue(XMLTag tag, Object value)
  {
    internalSetObjectProperty(tag, value, (short) 0, false);
  }

  /**
   * The value mapped to the key by a map property (the metadata object fetched), or null.
   */
  public final Object getPropertyMapObjectValue(XMLTag tag, MetadataObject key)
  {
    BaseMetadataObjectState state = getStateForRead((short) 0);
    MetadataProperty property = (null == state) ? null : state.getProperty(tag);
    return (property instanceof MetadataMapProperty)
           ? ((MetadataMapProperty) property).getObjectValue(key, getBaseMetadataProvider()) : null;
  }

  public final void setPropertyMapObjectValue(XMLTag tag, MetadataObject key, Object value)
  {
    internalMapProperty(tag, key, value, (short) 0);
  }

  /**
   * False when the property is not set.
   */
  public final boolean getPropertyBooleanValue(XMLTag tag)
  {
    // Case is ignored, and any value other than BOOLEAN_TRUE, null included, reads as false.
    return XMLTag.BOOLEAN_TRUE.equalsIgnoreCase(getPropertyStringValue(tag));
  }

  public final void setPropertyBooleanValue(XMLTag tag, boolean value)
  {
    setPropertyStringValue(tag, value ? XMLTag.BOOLEAN_TRUE : XMLTag.BOOLEAN_FALSE);
  }

  /**
   * The default value when the property is not set or not a number.
   */
  public final int getPropertyIntegerValue(XMLTag tag, int defaultValue)
  {
    String value = getPropertyStringValue(tag);
    try
    {
      // Integer.parseInt throws NumberFormatException for null as well, so an unset property also
      // gives the default.
      return Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  public final void setPropertyIntegerValue(XMLTag tag, int value)
  {
    setPropertyStringValue(tag, Integer.toString(value));
  }

  /**
   * The values of a list property, metadata objects fetched; empty when the property is not set.
   */
  public final List getPropertyListValues(XMLTag tag)
  {
    ArrayList values = new ArrayList();
    BaseMetadataObjectState state = getStateForRead((short) 0);
    MetadataProperty property = (null == state) ? null : state.getProperty(tag);
    if (property instanceof MetadataListProperty)
      ((MetadataListProperty) property).getObjects(values, getBaseMetadataProvider());
    return values;
  }

  public final void addToListProperty(XMLTag tag, Object value)
  {
    addToListProperty(tag, value, -1);
  }

  public final void addToListProperty(XMLTag tag, Object value, int position)
  {
    internalAddToListProperty(tag, value, position, (short) 0);
  }

  public final void removeFromListProperty(XMLTag tag, Object value)
  {
    internalRemoveFromListProperty(tag, value, (short) 0);
  }

  public final void clearListProperty(XMLTag tag)
  {
    internalClearListProperty(tag, (short) 0);
  }

  /**
   * Lets a subclass check or rewrite a value before it is set; returns whether to set it.
   */
  protected boolean verifySetProperty(XMLTag tag, ObjectHolder value)
  {
    return true;
  }

  public final void internalSetStringProperty(XMLTag tag, String value, short persistenceType,
                                              boolean ignoreFixedStatus)
  {
    internalSetObjectProperty(tag, value, persistenceType, ignoreFixedStatus);
  }

  /**
   * Sets a single-valued property, a string one or an association.
   */
  public final void internalSetObjectProperty(XMLTag tag, Object value, short persistenceType,
                                              boolean ignoreFixedStatus)
  {
    ObjectHolder holder = new ObjectHolder(value);
    // The subclass may replace the value in the holder, and what the holder has afterwards is what
    // gets stored.
    if (!verifySetProperty(tag, holder))
      return;
    // The write state is taken only after the value is accepted, so a refused value creates no
    // transaction state.
    BaseMetadataObjectState state = getStateForWrite(persistenceType);
    MetadataProperty property = findOrCreateProperty(state, tag);
    // Only a string property compares its old and new values; an association is recorded even when
    // set to the same object.
    if (property instanceof MetadataStringProperty)
    {
      MetadataStringProperty stringProperty = (MetadataStringProperty) property;
      String oldValue = stringProperty.getPropertyValue();
      stringProperty.setPropertyValue((String) holder.getObject(), ignoreFixedStatus, this);
      // An unchanged string is neither marked local nor recorded.
      if (oldValue.equals(stringProperty.getPropertyValue()))
        return;
      // Only a user change marks the property local.
      if (0 == persistenceType)
        stringProperty.setLocal(true);
    }
    else
    {
      ((MetadataAssociationProperty) property).setObject(toStoredValue(holder.getObject()),
                                                         ignoreFixedStatus, this);
    }
    endWrite(state, property, persistenceType);
  }

  public final void internalAddToListProperty(XMLTag tag, Object value, int position,
                                              short persistenceType)
  {
    BaseMetadataObjectState state = getStateForWrite(persistenceType);
    MetadataListProperty property = (MetadataListProperty) findOrCreateProperty(state, tag);
    property.addObject(toStoredValue(value), position, this);
    endWrite(state, property, persistenceType);
  }

  public final void internalRemoveFromListProperty(XMLTag tag, Object value,
                                                   short persistenceType)
  {
    BaseMetadataObjectState state = getStateForWrite(persistenceType);
    MetadataListProperty property = (MetadataListProperty) findOrCreateProperty(state, tag);
    property.removeObject(toStoredValue(value), this);
    endWrite(state, property, persistenceType);
  }

  public final void internalClearListProperty(XMLTag tag, short persistenceType)
  {
    BaseMetadataObjectState state = getStateForWrite(persistenceType);
    MetadataListProperty property = (MetadataListProperty) findOrCreateProperty(state, tag);
    property.clearObjects(this);
    endWrite(state, property, persistenceType);
  }

  /**
   * Maps the key to the value; a null value removes the key.
   */
  public final void internalMapProperty(XMLTag tag, Object key, Object value,
                                        short persistenceType)
  {
    BaseMetadataObjectState state = getStateForWrite(persistenceType);
    MetadataMapProperty property = (MetadataMapProperty) findOrCreateProperty(state, tag);
    // The key is cast to a holder, so it must be a metadata object or a holder.
    property.putObject((MetadataObjectHolder) toStoredValue(key), toStoredValue(value), this);
    endWrite(state, property, persistenceType);
  }

  /**
   * Called once the object and its properties have been read.
   */
  protected void finishObjectCreation()
  {
  }

  //--------------------------------------------------------------------
  // Copying
  //--------------------------------------------------------------------

  /**
   * Copies one property to the destination; metadata objects it holds are copied, shared or
   * redirected as the policy decides for the reference type.
   */
  public final void copyPropertyTo(BaseMetadataObject destination, XMLTag tag, CopyPolicy policy,
                                   int referenceType)
  {
    BaseMetadataObjectState state = getStateForRead((short) 0);
    MetadataProperty property = (null == state) ? null : state.getProperty(tag);
    if (null != property)
      destination.copyProperty(property, policy, referenceType);
  }

  /**
   * Copies all properties: nested objects with the given reference type, the container as an up
   * reference and other objects as external references.
   */
  public final void copyAllPropertiesTo(BaseMetadataObject destination, CopyPolicy policy,
                                        int referenceType)
  {
    BaseMetadataObjectState state = getStateForRead((short) 0);
    if (null == state)
      return;
    XMLTag containerTag = getContainedByPropertyTag();
    // The loop runs over a copy of the property list, so the writes made while copying cannot
    // disturb it.
    for (MetadataProperty property : new ArrayList<MetadataProperty>(state.getProperties()))
    {
      XMLTag tag = property.getPropertyTag();
      // By default a referenced object is shared, not copied.
      int type = CopyPolicy.EXTERNAL_REFERENCE_TYPE;
      if (tag == containerTag)
        type = CopyPolicy.UP_REFERENCE_TYPE;
      else if (tag.isNestedSubObject())
        type = referenceType;
      destination.copyProperty(property, policy, type);
    }
  }

  private void copyProperty(MetadataProperty property, CopyPolicy policy, int referenceType)
  {
    XMLTag tag = property.getPropertyTag();
    BaseMetadataProvider provider = getBaseMetadataProvider();
    if (property instanceof MetadataStringProperty)
    {
      // Written as a user change (type 0) on the destination, so it is recorded in the current
      // transaction.
      setPropertyStringValue(tag, ((MetadataStringProperty) property).getPropertyValue());
    }
    else if (property instanceof MetadataAssociationProperty)
    {
      Object value = ((MetadataAssociationProperty) property).getObjectValue(provider);
      setPropertyObjectValue(tag, policy.copyReference(value, referenceType));
    }
    else if (property instanceof MetadataListProperty)
    {
      ArrayList values = new ArrayList();
      ((MetadataListProperty) property).getObjects(values, provider);
      // The values are appended to what the destination list already holds; they do not replace
      // it.
      for (Iterator i = values.iterator(); i.hasNext();)
        addToListProperty(tag, policy.copyReference(i.next(), referenceType));
    }
    else
    {
      for (Iterator i = ((MetadataMapProperty) property).getPairs().iterator(); i.hasNext();)
      {
        KeyValuePair pair = (KeyValuePair) i.next();
        Object value = pair.getValue();
        // Map values and keys are fetched, so the policy sees objects rather than holders.
        if (value instanceof MetadataObjectHolder)
          value = provider.fetchMetadataObject((MetadataObjectHolder) value);
        internalMapProperty(tag, provider.fetchMetadataObject(pair.getKeyHolder()),
                            policy.copyReference(value, referenceType), (short) 0);
      }
    }
  }

  //--------------------------------------------------------------------
  // Reading XML
  //--------------------------------------------------------------------

  protected abstract XMLTag getXMLTag();

  /**
   * Returns the tag of the property named name in the XML version, or null.
   */
  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    return findXMLTag(name, version, LOCAL_TAGS);
  }

  protected static final XMLTag findXMLTag(String name, String version, XMLTag[] tags)
  {
    for (int i = 0; i < tags.length; i++)
    {
      // The first match wins, so the order of tags decides between tags that match the same name
      // and version.
      if (tags[i].matches(name, version))
        return tags[i];
    }
    return null;
  }

  //--------------------------------------------------------------------
  // Writing XML
  //--------------------------------------------------------------------

  /**
   * The state to write: in partial mode the changes the converter sends, else the state seen by
   * the converter's transaction.
   */
  private BaseMetadataObjectState getStateForXML(MetadataToXMLConverter converter)
  {
    if (converter.getXMLFormat().is11gPartialXMLMode())
    {
      BaseMetadataObjectState state = converter.getIncrementalSendState(this);
      // In partial mode without a send state, the full state seen by the transaction is written.
      if (null != state)
        return state;
    }
    return getCurrentStateForRead(converter.getTransaction());
  }

  /**
   * Writes the object as an element named by tag (by the object's own tag when null): the
   * properties written as attributes, then those written as elements. Properties without a name in
   * the converter's version are not written.
   */
  protected void appendXMLString(MetadataToXMLConverter converter, XMLTag tag)
  {
    XMLTag elementTag = (null == tag) ? getXMLTag() : tag;
    BaseMetadataObjectState state = getStateForXML(converter);
    boolean incremental = converter.getXMLFormat().is11gPartialXMLMode();
    String version = converter.getXMLFormat().getVersion();
    List<MetadataProperty> elements = new ArrayList<MetadataProperty>();
    converter.beginElement(elementTag);
    // In 10g mode the ID is written as an attribute, before the properties.
    if (converter.getXMLFormat().is10gMode())
      converter.appendAttribute(BaseMetadataXMLTags.ID_NAME, getID(), this);
    converter.setInAttributes(true);
    if (null != state)
    {
      for (MetadataProperty property : state.getProperties())
      {
        // Properties with no name in this XML version, and those that say they are not to be
        // written, are skipped.
        if (null == property.getPropertyTag().getVersionedValue(version)
            || !property.isXMLWriteable(converter, this))
          continue;
        // Attributes must be written while the start tag is open, so the element properties are
        // kept and written after closeTag.
        if (property.isAttribute(converter, this))
          appendProperty(converter, property, incremental);
        else
          elements.add(property);
      }
    }
    // Subclass attributes come after the property attributes and before the tag is closed.
    appendAdditionalXMLAttributes(converter);
    converter.setInAttributes(false);
    converter.closeTag();
    for (MetadataProperty property : elements)
      appendProperty(converter, property, incremental);
    appendAdditionalXMLSubobjects(converter);
    converter.endElement(elementTag);
  }

  private void appendProperty(MetadataToXMLConverter converter, MetadataProperty property,
                              boolean incremental)
  {
    if (incremental)
      property.appendIncrementalXMLString(converter, this);
    else
      property.appendXMLString(converter, this);
  }

  protected void appendAdditionalXMLAttributes(MetadataToXMLConverter converter)
  {
  }

  protected void appendAdditionalXMLSubobjects(MetadataToXMLConverter converter)
  {
  }

  /**
   * Writes a reference to this object from currentObject: in attributes the attribute tag with
   * this object's name, otherwise an element (named by tag, or by the object's tag when null)
   * carrying the identifying attributes. In 10g mode the element carries the ID.
   */
  public final void appendObjectRefXMLString(BaseMetadataObject currentObject, XMLTag tag,
                                             MetadataToXMLConverter converter)
  {
    // Inside a start tag only an attribute can be written, so the reference is reduced to the
    // name.
    if (converter.isInAttributes() && null != tag)
    {
      converter.appendIDAttribute(tag, getNameForXMLObjectRef(currentObject), this);
      return;
    }
    XMLTag elementTag = (null == tag) ? getXMLTag() : tag;
    converter.beginElement(elementTag);
    if (converter.getXMLFormat().is10gMode())
      converter.appendAttribute(BaseMetadataXMLTags.REF_ID, getID(), this);
    else
      appendIDAttrsForXMLObjectRef(currentObject, elementTag, converter);
    converter.endElement();
  }

  /**
   * The name (see getNameForXMLObjectRef), the owner when it is not that of currentObject, and the
   * namespace.
   */
  protected void appendIDAttrsForXMLObjectRef(BaseMetadataObject currentObject, XMLTag tag,
                                              MetadataToXMLConverter converter)
  {
    converter.appendIDAttribute(converter.isInAttributes() ? tag : BaseMetadataXMLTags.NAME,
                                getNameForXMLObjectRef(currentObject), this);
    MdmSchema owner = getOwner();
    // The owner is written only when it is not the owner of the referring object, or when there is
    // no referring object.
    if (null != owner && (null == currentObject || currentObject.getOwner() != owner))
      converter.appendIDAttribute(BaseMetadataXMLTags.OWNER, owner.getName(), owner);
    String namespace = getPropertyStringValue(BaseMetadataXMLTags.NAMESPACE);
    // The namespace is written only for a converter that supports namespaces.
    if (null != namespace && 0 != namespace.length() && converter.supportsNamespaces())
      converter.appendIDAttribute(BaseMetadataXMLTags.NAMESPACE, namespace, this);
  }

  /**
   * The name that a reference from currentObject gives: for an object nested in another top-level
   * object, the names from that object down (CUBE.MEASURE), which the reader reads below the owner
   * as the object's ID.
   */
  private String getNameForXMLObjectRef(BaseMetadataObject currentObject)
  {
    // The plain name is used when the reference comes from the same top-level object or from no
    // object.
    if (isTopLevelObject() || null == currentObject || currentObject.getTopLevelObject() == getTopLevelObject())
      return getName();
    // For example, measure M in cube CUBE, referred to from another top-level object, gives
    // CUBE.M.
    return generateID(new String[] { getContainedByObject().getNameForXMLObjectRef(currentObject), getName() });
  }

  /**
   * The name as the tag's attribute when writing attributes, else as the Name attribute.
   */
  protected final void appendNameForXMLObjectRef(BaseMetadataObject currentObject, XMLTag tag,
                                                 MetadataToXMLConverter converter)
  {
    converter.appendIDAttribute(converter.isInAttributes() ? tag : BaseMetadataXMLTags.NAME,
                                getName(), this);
  }

  /**
   * Adds the objects of all metadata properties to the converter; returns whether any of them
   * is written.
   */
  public final boolean addAllChildrenToXMLWriter(MetadataToXMLConverter converter, List objects)
  {
    return addChildrenToXMLWriter(converter, objects, false);
  }

  /**
   * The same for the nested objects only.
   */
  public final boolean addContainedChildrenToXMLWriter(MetadataToXMLConverter converter,
                                                       List objects)
  {
    return addChildrenToXMLWriter(converter, objects, true);
  }

  private boolean addChildrenToXMLWriter(MetadataToXMLConverter converter, List objects,
                                         boolean nestedOnly)
  {
    // Children come from the full state seen by the transaction, not from the partial send state.
    BaseMetadataObjectState state = getCurrentStateForRead(converter.getTransaction());
    if (null == state)
      return false;
    XMLTag containerTag = getContainedByPropertyTag();
    boolean added = false;
    for (MetadataProperty property : new ArrayList<MetadataProperty>(state.getProperties()))
    {
      XMLTag tag = property.getPropertyTag();
      if (nestedOnly && (tag == containerTag || !tag.isNestedSubObject()))
        continue;
      // The call comes before the or, so every property still adds its objects after one of them
      // has given true.
      added = property.addChildrenToXMLWriter(converter, objects) || added;
    }
    return added;
  }

  public final void gatherReferencedSources(List sources)
  {
    gatherReferencedSources(sources, getCurrentTransaction());
  }

  public void gatherReferencedSources(List sources, Transaction transaction)
  {
    BaseMetadataObjectState state = getCurrentStateForRead(transaction);
    if (null != state)
      state.gatherReferencedSources(sources);
  }
}
