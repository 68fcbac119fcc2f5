/*
 * Keeps a map from metadata ID strings to holders and hands out metadata objects through them. The
 * first lookup of an ID creates its holder, seeded from the data provider's fundamental metadata
 * when that has an object for the ID. Fetches return a holder's object directly at status 1 or 3;
 * otherwise they batch, deduplicate and send the IDs to the MetadataFetcher in a single call.
 * Flushes set holders to status 2 so later fetches go back to the fetcher. Register, reregister
 * and rename keep map keys in step with holder IDs and reject an ID already bound to an object.
 */
package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.express.ObjectClosedException;
import oracle.olapi.Debug;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.metadata.deployment.AW;

public abstract class BaseMetadataProvider {

	protected BaseMetadataProvider(DataProvider dp)
			throws ObjectClosedException {
		this(dp, null);
	}

	protected BaseMetadataProvider(DataProvider dp,
			ClientXMLMetadataFetcher clientFetch) throws ObjectClosedException {
		// The fetcher is created last and is given this provider, after the map and data provider
		// are set.
		m_ObjectMap = new HashMap();
		m_MetadataFetcher = null;
		m_DataProvider = null;
		m_ID = null;
		m_DefunctHolders = new ArrayList();
		setDataProvider(dp);
		setMetadataFetcher(new MetadataFetcher(this, clientFetch));
	}

	public final void flushDeletedObjects() {
		// A new map is built instead of removing entries while iterating. Holders with no object,
		// a non-BaseMetadataObject or an object not marked deleted are kept, under their own
		// getObjectID.
		HashMap newMap = new HashMap();
		for (Iterator i = getObjectMap().values().iterator(); i.hasNext();) {
			MetadataObjectHolder holder = (MetadataObjectHolder) i.next();
			if (!(holder.getMetadataObject() instanceof BaseMetadataObject) || !((BaseMetadataObject) holder.getMetadataObject()).isDeleted())
				newMap.put(holder.getObjectID(), holder);
		}

		setObjectMap(newMap);
	}

	public final synchronized void flushMetadataObjectCache() {
		flushMetadataObjectCache(null);
	}

	public final synchronized void flushMetadataObjectCache(
			Class objectsToFlushOfType) {
		// Both overloads check supportsMetadataUpdate, which here always returns true.
		if (!supportsMetadataUpdate())
			throw new MetadataUpdateNotSupportedException(
					"UpdateNotSupported");
		Set topLevelObjectsToFlush = null;
		MetadataObjectHolder holder;
		for (Iterator i = getObjectMap().values().iterator(); i.hasNext();) {
			holder = (MetadataObjectHolder) i.next();
			if (null == holder.getMetadataObject()
					|| !(holder.getMetadataObject() instanceof BaseMetadataObject))
				continue;
			// With no type, every holder holding a BaseMetadataObject goes straight to status 2,
			// without going through top-level objects.
			if (null == objectsToFlushOfType) {
				holder.setFetchStatus(2);
				continue;
			}
			// Matching objects are gathered by their top-level object in a set, so a top-level
			// object with many matching nested objects is flushed once.
			if (objectsToFlushOfType.isInstance(holder.getMetadataObject())) {
				if (null == topLevelObjectsToFlush)
					topLevelObjectsToFlush = new HashSet();
				topLevelObjectsToFlush
						.add(((BaseMetadataObject) holder
								.getMetadataObject())
								.getTopLevelObject());
			}
		}

		if (null != topLevelObjectsToFlush) {
			for (Iterator i2 = topLevelObjectsToFlush.iterator(); i2.hasNext();) {
				BaseMetadataObject obj = (BaseMetadataObject) i2.next();
				// An AW top-level object also has its cubes and dimensions flushed.
				if (obj instanceof AW)
					flushCachedAW((AW) obj);
				else{
					flushCachedObject(obj);
				}
			}
		}
	}

	public void flushCachedObject(BaseMetadataObject obj) {
		if (!supportsMetadataUpdate()){
			throw new MetadataUpdateNotSupportedException(
					"UpdateNotSupported");
		}
		
		// Only a top-level object whose holder is at status 1 is flushed, so a second call after a
		// flush changes nothing.
		obj = obj.getTopLevelObject();
		if (1 != obj.getHolder().getFetchStatus())
			return;
		
		List nestedObjects = new ArrayList();
		obj.getNestedSubObjects(nestedObjects, true);
		MetadataObjectHolder holder;
			
		// The update clause runs after each element is read, setting status 2 on the holder
		// reached through that element's object; the top-level holder is set last.
		for (Iterator i = nestedObjects.iterator(); i.hasNext(); ((BaseMetadataObject) holder
				.getMetadataObject()).getHolder().setFetchStatus(2))
			holder = (MetadataObjectHolder) i.next();

		obj.getHolder().setFetchStatus(2);
	}

	public void flushCachedAW(AW awTopLevel) {
		flushCachedObject(awTopLevel);
		// Each cube and dimension goes through flushCachedObject, so it only changes if its own
		// top-level holder is at status 1.
		for (Iterator i = awTopLevel.getCubes().iterator(); i.hasNext();) {
			BaseMetadataObject cube = (BaseMetadataObject) i
					.next();
			flushCachedObject(cube);
		}

		for (Iterator i = awTopLevel.getDimensions().iterator(); i
				.hasNext();) {
			BaseMetadataObject dim = (BaseMetadataObject) i
					.next();
			flushCachedObject(dim);
		}

	}

	public final MetadataObject fetchMetadataObject(String mdID)
			throws ObjectClosedException {
		// getObjectHolder creates a holder for an unknown ID, so this fetch never receives a null
		// holder.
		return fetchMetadataObject(getObjectHolder(mdID));
	}

	public final List fetchMetadataObjects(String mdIDs[])
			throws ObjectClosedException {
		// An empty array returns the shared empty list instead of a new list.
		if(mdIDs.length == 0)
			return Collections.EMPTY_LIST;
		ArrayList holders = new ArrayList(mdIDs.length);
		for (int i = 0; i < mdIDs.length; i++)
			holders.add(getObjectHolder(mdIDs[i]));

		ArrayList metadataObjects = new ArrayList(mdIDs.length);
		fetchMetadataObjects(holders, metadataObjects);
		return metadataObjects;
	}

	final synchronized MetadataObject fetchMetadataObject(
			MetadataObjectHolder holder) throws ObjectClosedException {
		if (null == holder)
			return null;
		// Statuses 1 and 3 are answered from the holder; any other status goes through the batch
		// path as a one-element list.
		if (1 == holder.getFetchStatus()
				|| 3 == holder.getFetchStatus())
			return (MetadataObject) holder.getMetadataObject();
		ArrayList metadataObjects = new ArrayList(1);
		ArrayList holders = new ArrayList(1);
		holders.add(holder);
		fetchMetadataObjects(holders, metadataObjects);
		return (MetadataObject) metadataObjects.get(0);
	}

	final synchronized void fetchMetadataObjects(List holders,
			ArrayList returnObjects) throws ObjectClosedException {
		if (holders.isEmpty())
			return;
		// Three passes: build states and count those needing a fetch, collect the IDs to fetch,
		// then apply post-fetch and collect results.
		int requestsNeedingFetch = 0;
		MetadataObjectFetchState fetchStates[] = new MetadataObjectFetchState[holders
				.size()];
		MetadataObjectFetchState priorState;
		MetadataObjectFetchState state;
		for (int i = 0; i < holders.size(); i++) {
			MetadataObjectHolder holder = (MetadataObjectHolder) holders
					.get(i);
			fetchStates[i] = state = new MetadataObjectFetchState(holder);
			// a request matching an earlier one reuses that fetch
			for (int j = 0; j < i; j++) {
				priorState = fetchStates[j];
				if (!priorState.isMatchingFetchRequest(state))
					continue;
				state.updateAsDuplicateFetch(priorState);
				break;
			}

			if (state.needsFetch())
				requestsNeedingFetch++;
		}

		if (0 != requestsNeedingFetch) {
			// The array is sized by the first pass, so the non-null IDs from getIDToFetch must
			// match the states counted by needsFetch.
			String mdIDsToFetch[] = new String[requestsNeedingFetch];
			int mdIDCount = 0;
			for (int i = 0; i < fetchStates.length; i++) {
				state = fetchStates[i];
				state.applyPreFetch();
				String mdID = state.getIDToFetch();
				if (null != mdID)
					mdIDsToFetch[mdIDCount++] = mdID;
			}

			// The whole batch goes to the fetcher in one call.
			getMetadataFetcher().fetchBaseMetadataObjects(mdIDsToFetch);
		}
		// One result is appended per holder, in request order, so for [A, B, A] the list gets A's
		// object twice.
		returnObjects.ensureCapacity(holders.size());
		for (int i = 0; i < fetchStates.length; i++) {
			state = fetchStates[i];
			state.applyPostFetch();
			returnObjects.add(state.getHolder().getMetadataObject());
		}

	}

	/**
	 * Copies the array into a list and delegates to the list overload.
	 */
	private final synchronized void fetchMetadataObjects(
			MetadataObjectHolder holders[], ArrayList returnObjects)
			throws ObjectClosedException {
		if (0 == holders.length)
			return;
		ArrayList holderList = new ArrayList(holders.length);
		for (int i = 0; i < holders.length; i++)
			holderList.add(holders[i]);

		fetchMetadataObjects(holderList, returnObjects);
	}

	public DataProvider getDataProvider() {
		return m_DataProvider;
	}

	public String getID() {
		// The ID comes from the fetcher on first use and is cached; a null answer is requested
		// again on the next call.
		if (null == m_ID)
			m_ID = getMetadataFetcher().getID();
		return m_ID;
	}

	private MetadataFetcher getMetadataFetcher() {
		return m_MetadataFetcher;
	}

	final synchronized MetadataObjectHolder getObjectHolder(
			String mdID) {
		return getObjectHolder(mdID, true);
	}

	final synchronized MetadataObjectHolder getObjectHolder(
			String mdID, boolean createIfNotExist) {
		FundamentalMetadataObject fundObject = null;
		MetadataObjectHolder holder = (MetadataObjectHolder) getObjectMap()
				.get(mdID);
		// With createIfNotExist false, an unknown ID returns null and the map is left unchanged.
		if (null == holder && createIfNotExist) {
			fundObject = getDataProvider().getFundamentalMetadataProvider()
					.getMetadataObject(mdID);
			if (null == fundObject)
				holder = new MetadataObjectHolder(mdID);
			else
				holder = new MetadataObjectHolder(mdID, fundObject);
			getObjectMap().put(mdID, holder);
		}
		return holder;
	}

	private HashMap getObjectMap() {
		return m_ObjectMap;
	}

	final synchronized void registerMetadataObject(
			String mdID, BaseMetadataObject obj) {
		MetadataObjectHolder holder = getObjectHolder(mdID);
		// An ID whose holder already holds an object is rejected; otherwise the holder and object
		// are linked both ways.
		if (null != holder.getMetadataObject()) {
			throw new DuplicateMetadataIDException("DuplicateMetadataID",
					mdID);
		} else {
			holder.setMetadataObject(obj);
			obj.setHolder(holder);
			return;
		}
	}

	final synchronized void unregisterMetadataObject(
			BaseMetadataObject obj) {
		// Removes the entry under the object's current internal ID and clears the holder, so any
		// code still keeping that holder sees no object.
		String mdID = obj.getInternalID();
		MetadataObjectHolder defunct = (MetadataObjectHolder) getObjectMap()
				.remove(mdID);
		defunct.setMetadataObject(null);
	}

	final synchronized void reregisterMetadataObject(
			BaseMetadataObject obj, String oldMDID) {
		String newMDID = obj.getInternalID();
		// Called after the object's internal ID has changed; an unchanged ID needs no map update.
		if (newMDID.equals(oldMDID))
			return;
		MetadataObjectHolder holder = obj.getHolder();
		MetadataObjectHolder duplicate = (MetadataObjectHolder) getObjectMap()
				.get(newMDID);
		// A holder of an ID looked up and not found holds no object, so it gives way. The old key
		// is removed only once the check has passed, so a duplicate leaves the holder where it was.
		if (null != duplicate && duplicate != holder && null != duplicate.getMetadataObject()) {
			throw new DuplicateMetadataIDException("DuplicateMetadataID",
					newMDID);
		} else {
			MetadataObjectHolder removedHolder = (MetadataObjectHolder) getObjectMap()
					.remove(oldMDID);
			// The holder must have been stored under the old ID.
			Debug._assert(removedHolder == holder);
			getObjectMap().put(newMDID, holder);
			return;
		}
	}

	final synchronized void renameObjectHolder(MetadataObjectHolder holder,
			String newMDID) {
		// Only holders without an object may be renamed.
		Debug._assert(holder.getMetadataObject() == null,
				"non-empty MetadataObjectHolder used in renameObjectHolder()");
		String oldMDID = holder.getObjectID();
		if (oldMDID.equals(newMDID)) {
			return;
		} else {
			MetadataObjectHolder duplicate = (MetadataObjectHolder) getObjectMap()
					.get(newMDID);
			// As in reregisterMetadataObject, an empty holder gives way, and the holder's ID and key
			// change only once the check has passed.
			if (null != duplicate && duplicate != holder && null != duplicate.getMetadataObject()) {
				throw new DuplicateMetadataIDException("DuplicateMetadataID",
						newMDID);
			} else {
				// The ID changes before the key moves, so the map key and getObjectID agree
				// afterwards.
				holder.setObjectID(newMDID);
				MetadataObjectHolder removedHolder = (MetadataObjectHolder) getObjectMap()
						.remove(oldMDID);
				Debug._assert(removedHolder == holder);
				getObjectMap().put(newMDID, holder);
				return;
			}
		}
	}

	private void setDataProvider(DataProvider dp) {
		m_DataProvider = dp;
	}

	private void setMetadataFetcher(MetadataFetcher fetcher) {
		m_MetadataFetcher = fetcher;
	}

	private void setObjectMap(HashMap objMap) {
		m_ObjectMap = objMap;
	}

	/**
	 * Does nothing.
	 */
	public final void update() {}

	public final boolean supportsMetadataUpdate() {
		return true;
	}

	public synchronized BaseMetadataObject fetchClientMetadataObject(
			String mdID, short persistenceFlag, BaseMetadataObject transaction) {
		// A holder with no object returns null without any fetch.
		BaseMetadataObject object = null;
		MetadataObjectHolder holder = getObjectHolder(mdID);
		object = (BaseMetadataObject) holder.getMetadataObject();
		if (null != object) {
			int fetchStatus = holder.getFetchStatus();
			// A transaction's holder status replaces this holder's status in the check below.
			if (null != transaction)
				fetchStatus = transaction.getHolder().getFetchStatus();
			// For example, a transaction at status 3 with this holder at status 2 moves the holder
			// to status 1 without a fetch, and makes the object persistent when the flag is 1 and
			// it is not persistent yet.
			if (3 == fetchStatus) {
                if (3 != holder.getFetchStatus())
                    holder.setFetchStatus(1);
				if (!object.isPersistent() && 1 == persistenceFlag)
					object.changePersistenceType(persistenceFlag, false);
			} else if (1 != holder.getFetchStatus())
				object = (BaseMetadataObject) fetchMetadataObject(holder);
		}
		return object;
	}
	
	/**
	 * Replaced as a whole by flushDeletedObjects instead of being changed in place.
	 */
	private HashMap m_ObjectMap;
	private MetadataFetcher m_MetadataFetcher;
	private DataProvider m_DataProvider;
	private String m_ID;
	/**
	 * Only assigned in the constructor.
	 */
	private List m_DefunctHolders;
}
