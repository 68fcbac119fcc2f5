package oracle.olapi.metadata;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.PersistentMetadataContext;
import oracle.olapi.transaction.Transaction;

/**
 * This class converts a set of metadata objects into XML, to be sent to
 * the server.  It remembers which object states have already been sent, so
 * that only objects modified since then are written again.
 * This class does not support any callbacks.  A separate class is used for
 * file export, that allows more general customizations.
 */
public final class MetadataToServerXMLConverter extends MetadataToXMLConverterSince10105 {

  private MetadataToServerXMLConverter m_Parent = null;
  private HashMap m_SentMap = null;
  
  public MetadataToServerXMLConverter(DataProvider context) {
    this(context, null);
  }
  
  public MetadataToServerXMLConverter(DataProvider context, MetadataToServerXMLConverter parent) {
    super(context);
    this.m_Parent = parent;
    // Records what this converter has already sent; parents are searched after it.
    this.m_SentMap = new HashMap(40);
  }
  
  public MetadataToServerXMLConverter getParent() {
    return m_Parent;
  }
  
  private MetadataXMLConverterObjectState getLastSentState(BaseMetadataObject mdo) {
    // Lookup order is the current write, then what was sent before, then the parent chain.
    Object obj = getAboutToSendState(mdo);
    if(null == obj)
      obj = m_SentMap.get(mdo);
    if(null == obj && null != getParent()) 
      obj = getParent().getLastSentState(mdo);
    return (MetadataXMLConverterObjectState) obj;
  }
  
  /**
   * Falls back to this converter when no converter in the chain owns the transaction.
   */
  private MetadataToServerXMLConverter getConverterForTransaction(Transaction txn) {
    if(txn == this.getTransaction())
      return this;
    else if(null != this.getParent()) {
      MetadataToServerXMLConverter c = this.getParent().getConverterForTransaction(txn);
      return (txn == c.getTransaction()) ? c : this;
    }
    else
      return this;
  }
  
  @Override
  protected boolean addMetadataObjectAndChildren(BaseMetadataObject mdo, List toSendList) {
    // objects kept on the client only (custom objects) are not sent
    if(mdo == null || MetadataFetcher.CLIENT_PERSISTENT_METADATA == mdo.getPersistenceType())
      return false;
    Object pos = getAboutToSendState(mdo);
    if(null != pos)
      return (pos != NOT_MODIFIED);
      
    long aboutGenNum = mdo.getStateGenerationNumber(getTransaction());
    MetadataXMLConverterObjectState lastSentState = getLastSentState(mdo);
    // With no earlier send, generation 0 is the baseline, so any change since then counts.
    long lastGenNum = 0;
    if(null != lastSentState)
      lastGenNum = lastSentState.getGenerationNumber();
    boolean hasChanges = mdo.isModified(aboutGenNum, lastGenNum, getTransaction());
    MetadataXMLConverterObjectState nextSentState = null;
    if(hasChanges) {
      nextSentState = getNextAboutToSendState(mdo, aboutGenNum, lastSentState);
      // An unsendable change still moves the last sent generation forward, so the same change is
      // not looked at again next time.
      if(null == nextSentState) {
        // object not server sendable...
        if(null != lastSentState)
          lastSentState.setGenerationNumber(aboutGenNum);
        hasChanges = false;
      }
    }
    if(hasChanges) {
      // record the state on the converter of the object's active transaction;
      // if that is a parent converter, mark the object as "NOT_MODIFIED" here
      MetadataToServerXMLConverter c = getConverterForTransaction(mdo.getActiveTransaction());
      c.addAboutToSendState(mdo, nextSentState);
      if(c != this)
        addAboutToSendState(mdo, NOT_MODIFIED);
      mdo.gatherReferencedSources(toSendList, getTransaction());
    } else {
      addAboutToSendState(mdo, NOT_MODIFIED);
    }
    
    // Unlike the file converter, all children are visited, not just contained ones.
    boolean obr = mdo.addAllChildrenToXMLWriter(this, toSendList);
    if(obr && !hasChanges) // children changed but the object itself did not
      addAboutToSendState(mdo, CHILDREN_MODIFIED);
    
    if(obr || hasChanges)
      return true;
    return false; // no changes
  }
      
  @Override
  public void resetState() {
    // This must run before super.resetState, which clears the about-to-send entries. Visited-only
    // markers are not kept, so those objects get checked again next time.
    Iterator iter = getAboutToSendList().iterator();
    // move the "about to send" map entries into the "have sent" map
    while(iter.hasNext()) {
      BaseMetadataObject mdo = (BaseMetadataObject) iter.next();
      Object pos = getAboutToSendState(mdo);
      if(pos != NOT_MODIFIED && pos != CHILDREN_MODIFIED)
        m_SentMap.put(mdo, pos);
    }
    
    super.resetState();
  }

  /**
   * This method returns the state of a given metadata object.  The Transaction argument
   * passed to the MetadataToXMLConverter constructor during its creation is used as
   * the basis against which to check the states of MetadataObject.
   *
   * @param mdo The MetadataObject whose state is requested.
   * @return The state of mdo about to be sent, or otherwise its changes relative to
   *         the persistent state.
   */
  @Override
  public final BaseMetadataObjectState getIncrementalSendState(BaseMetadataObject mdo) {
    Object pos = getAboutToSendState(mdo);
    // Marker states carry no object state, so those objects fall back to their changes since the
    // persisted state.
    if(null == pos || !(pos instanceof MetadataXMLConverterObjectState))
      return mdo.getIncrementalChangesSinceState(getTransaction(), PersistentMetadataContext.INSTANCE);
    return ((MetadataXMLConverterObjectState) pos).getObjectState();
  }


  private MetadataXMLConverterObjectState getNextAboutToSendState(BaseMetadataObject mdo, 
                                                                  long sourceGenNum,
                                                                  MetadataXMLConverterObjectState lastSentState) {
    if(getXMLFormat().is10gMode()) {
      // 10g mode records only the generation number, with no state, and is always sendable.
      return new MetadataXMLConverterObjectState(null, sourceGenNum);
    }
    MetadataContext context = PersistentMetadataContext.INSTANCE;
    if(getTransaction() != null)
      context = getTransaction().getUserSession().getBranchOrPersistentContext();
    BaseMetadataObjectState ost = mdo.getIncrementalChangesSinceState(getTransaction(), context);
    MetadataXMLConverterObjectState toSendState = new MetadataXMLConverterObjectState(ost, sourceGenNum);
    if(!toSendState.isServerSendable(lastSentState))
      return null;
    else
      return toSendState;
  }

  
}
