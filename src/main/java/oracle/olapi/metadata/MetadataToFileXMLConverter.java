package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmXMLTags;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.PersistentMetadataContext;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObjectInvalidException;
import oracle.olapi.version.Version;

/**
 * This class converts a set of interconnected metadata objects into XML.
 * This class supports renames, bind variables and user callbacks, to allow
 * users to further tailor the XML.  This is intended to be used
 * when objects are exported to file.
 */
public final class MetadataToFileXMLConverter extends MetadataToXMLConverterSince10105 {

  /**
   * Marks an object whose own content goes into the output, as opposed to NOT_MODIFIED or
   * CHILDREN_MODIFIED.
   */
  private static final Integer MODIFIED = new Integer(2);

  private Map              m_BindVariables = null;
  private List             m_ContextSchemas = null;
  private Transaction      m_SinceTxn = null;
  private XMLWriterCallback m_UserCallback = null;
  
  public MetadataToFileXMLConverter(DataProvider context, 
                                    Version version) {
    super(context, version);
  }
  
  @Override
  protected boolean addMetadataObjectAndChildren(BaseMetadataObject mdo, List toSendList) {
    if(mdo == null)
      return false;
    // A state already recorded means this object was visited during the current write; reusing it
    // stops repeat or cyclic visits, and only NOT_MODIFIED counts as no change.
    Object pos = getAboutToSendState(mdo);
    if(pos != null)
      return (pos != NOT_MODIFIED);
    // outside of 11g partial mode, always send the full object
    if(!getXMLFormat().is11gPartialXMLMode()) {
      addAboutToSendState(mdo, MODIFIED);
      return true;
    }
    
    // With no since-transaction set, the comparison covers all changes visible to the user.
    boolean hasChanges = mdo.isModifiedBetween(getTransaction(), getSinceTransaction());
    if(hasChanges)
      addAboutToSendState(mdo, MODIFIED);
    else
      addAboutToSendState(mdo, NOT_MODIFIED);

    // Children are visited even when the object is unchanged, so a changed child still makes the
    // object appear, marked CHILDREN_MODIFIED.
    boolean obr = mdo.addContainedChildrenToXMLWriter(this, toSendList);
    if(obr && !hasChanges) // children changed but the object itself did not
      addAboutToSendState(mdo, CHILDREN_MODIFIED);

    if(obr || hasChanges)
      return true;
    return false; // no changes
  }
  
  public void setRenameMap(Map map) {
    
    if(null != map) {
      Iterator iter = map.entrySet().iterator();
      while(iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        BaseMetadataObject mdo = (BaseMetadataObject) entry.getKey();
        String newName = (String) entry.getValue();
        // Keys are parsed IDs rather than objects, so getRenameValue matches any object with the
        // same ID and class. A later entry with the same ID replaces an earlier one.
        Identifier old = Identifier.parseID(mdo.getID(), mdo.getClass());
        Identifier newone = new Identifier(old);
        newone.setName(newName);        
        getIDRenameMap().put(old, newone);
      }
    }
  }
  
  public void setBindVariables(Map vars) {
    m_BindVariables = vars;
  }
  
  public Map getBindVariables() {
    return m_BindVariables;
  }
  
  private String getRenameValue(BaseMetadataObject mdo) {
    // Passing false here is assumed to avoid creating the map just to find it empty.
    if(null == getIDRenameMap(false))
      return null;
    Identifier key = Identifier.parseID(mdo.getID(), mdo.getClass());
    Identifier name = (Identifier) getIDRenameMap().get(key);
    if(null == name)
      return null;
    else
      return name.getName();
  }
  
  private String getBindVariable(BaseMetadataObject mdo, boolean usePercent) {
    if(this.getBindVariables() == null)
      return null;
    // Bind variables are keyed by the object itself, unlike renames.
    String bvar = (String) getBindVariables().get(mdo);
    // optionally wrap the bind variable as an entity reference
    if(null != bvar && usePercent)
      return "&" + bvar + ";";
    else
      return bvar;
  }
  
  public void addContextSchema(MdmDatabaseSchema sch) {
    if(m_ContextSchemas == null) {
      m_ContextSchemas = new ArrayList();
    } else if(containsContextSchema(sch)) {
      return; // filter dups, since it's not a set
    }
    m_ContextSchemas.add(sch);
  }
  
  private boolean containsContextSchema(MdmDatabaseSchema sch) {
    // Matches by identity, not equals.
    if(m_ContextSchemas != null)
      for(Iterator it = m_ContextSchemas.iterator(); it.hasNext();)
        if(sch == it.next())
          return true;
    return false;
  }
  
  @Override
  public String getIDValue(XMLTag tag, String idvalue, BaseMetadataObject mdo) {
    // namespace values are never renamed or bound
    if(BaseMetadataXMLTags.NAMESPACE == tag)
      return super.getIDValue(tag, idvalue, mdo);
    // first check rename and bind variables ... give them the highest precedence
    String toReturn = getRenameValue(mdo);
    // A rename takes precedence over a bind variable, and only the rename is escaped, since the
    // entity reference must stay raw.
    if(null != toReturn)
      return escapeString(toReturn);
    toReturn = getBindVariable(mdo, true);
    if(null != toReturn)
      return toReturn;
    
    // next, suppress the ID entirely if it is a context-schema.
    // null is returned in this case.
    if(mdo instanceof MdmDatabaseSchema && containsContextSchema((MdmDatabaseSchema) mdo))
       return null;
    
    // a full export gives the object's current name: the new name of a pending rename
    String newName = mdo.getNewName();
    if(getXMLFormat().is11gFullXMLMode() && null != newName && newName.length() > 0)
      return super.getIDValue(tag, newName, mdo);

    // use the superclass default behavior
    return super.getIDValue(tag, idvalue, mdo);
  }
  
  @Override
  protected void generateXMLHeader() {
    // A DOCTYPE is written only when bind variables exist; it pulls in the parameter entity that
    // holds their values.
    if(null == getBindVariables())
      return; // no header necessary
    
    String paramEntityName = "BIND_VALUES";
    
    beginDocType(BaseMetadataXMLTags.METADATA_TAG);
    appendParameterEntityDecl(paramEntityName, "OLAP BIND VALUES", "OLAP METADATA");
    appendParameterEntityRef(paramEntityName);
    endDocType();
  }

  public final void setUserCallback(XMLWriterCallback cb) {
    m_UserCallback = cb;
  }
  
  public final XMLWriterCallback getUserCallback() {
    return m_UserCallback;
  }
  
  @Override
  final boolean suppressOwnerName(XMLTag tag,
                                  SyntaxObject owner,
                                  BaseMetadataObject mdo) {
    // call super always so that the default answer can be passed to the callback
    boolean suppress = super.suppressOwnerName(tag, owner, mdo);
    if(null == getUserCallback())
      return suppress;

    // if the callback exists, pass in the versioned tag name
    String name = tag.getVersionedValue(getXMLFormat().getVersion());
    // The callback gets the default answer and has the final say.
    return getUserCallback().suppressOwnerName(mdo, name, owner, suppress);    
  }
  
  @Override
  final boolean suppressAttribute(XMLTag tag, String value, BaseMetadataObject mdh) {
    // new name never appended in full mode.
    if(MdmXMLTags.NEW_NAME == tag
    && getXMLFormat().is11gFullXMLMode())
      return true;
    
    // super is always called, but once a callback exists its answer replaces the default.
    boolean suppressed = super.suppressAttribute(tag, value, mdh);

    // if mdh is null we are not writing a normal handle
    // so don't allow callback to be invoked
    if(null == getUserCallback()
    || null == mdh) {
      return suppressed;
    }
    
    String attrnm = tag.getVersionedValue(getXMLFormat().getVersion());
    // The default answer is not passed on here, unlike suppressOwnerName.
    return getUserCallback().suppressXMLAttribute(mdh, attrnm, value);
  }
  
  @Override
  final boolean suppressNamespace(XMLTag tag, SyntaxObject ns, BaseMetadataObject mdo) {
    // call super for the default answer
    boolean suppressed = super.suppressNamespace(tag, ns, mdo);

    // if mdo is null we are not writing a normal handle
    // so don't allow callback to be invoked
    if(null == getUserCallback()
    || null == mdo) {
      return suppressed;
    }
    
    // build the correct attr name:
    String attrnm = MdmXMLTags.NAMESPACE.getVersionedValue(getXMLFormat().getVersion());
    // pass an empty value
    return getUserCallback().suppressXMLAttribute(mdo, attrnm, "");
  }
  
  /**
   * Sets the transaction which represents the earliest changes that will be returned
   * in the generated XML.  If this is set to null, then we do a "user" export, and
   * all changes made in the current transaction and all parents transactions will
   * be returned.
   *
   * @param sinceTxn The transaction whose state should be the starting point
   *                for export operations, or null, if all changes relative to user's
   *                state should be returned.
   */
  public final void setSinceTransaction(Transaction sinceTxn) { 
    if(sinceTxn != null)
    {
      // Without a current transaction, the since-transaction is quietly dropped instead of
      // checked.
      if(getTransaction() == null)
        sinceTxn = null;
      else if (!sinceTxn.isAncestorOf(getTransaction()))
        throw new TransactionalObjectInvalidException();
    }
    m_SinceTxn = sinceTxn;
  }
  
  final Transaction getSinceTransaction() {
    return m_SinceTxn;
  }

  /**
   * This method returns the state of a given metadata object.  The Transaction argument
   * passed to the MetadataToXMLConverter constructor during its creation is used as
   * the basis against which to check the states of MetadataObject.
   *
   * @param mdo The MetadataObject whose state is requested.
   * @return The changes of mdo since the since-transaction, or since the persistent
   *         state if no since-transaction is set.
   */
  @Override
  public final BaseMetadataObjectState getIncrementalSendState(BaseMetadataObject mdo) {
    MetadataContext since = getSinceTransaction();
    if(null == since)
      since = PersistentMetadataContext.INSTANCE;
    return mdo.getIncrementalChangesSinceState(getTransaction(), since);
  }


  @Override
  public final void resetState() {
    super.resetState();
    // Bind variables and the user callback survive a reset; the since-transaction, renames and
    // context schemas do not.
    setSinceTransaction(null);
    setRenameMap(null);
    if(m_ContextSchemas != null)
      m_ContextSchemas.clear();
  }
}
