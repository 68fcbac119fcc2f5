package oracle.olapi.transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObjectHolder;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.session.UserSession;

/**  a Branch is a collection of AW's, possibly a single AW,
 *   attached to a particular UserSession.
 *   It is an isolation context for the metadata of its AW's.
 *   Closing a branch rolls back the current transactions,
 *   notifies its participants and closes the branch in the data provider.
 */
public class Branch implements MetadataContext, ParticipantOwner
{
    /**
     * m_aws and m_attachTypes are parallel lists: index i of each describes the same AW.
     */
    private List m_aws      = new ArrayList(); // list of AW objects
    private List m_attachTypes = new ArrayList(); // list of String objects
	private UserSession m_Session = null;
	/**
	 * Unique per branch; taken from the shared counter, so never 0, the persistent context's
	 * number.
	 */
	private long                  m_ContextNumber;
	private List m_Participants = null;


 	private static final int STATUS_ACTIVE = 0;
	private static final int STATUS_CLOSING = 1;
	private static final int STATUS_CLOSED = 2;
	private int m_Status = STATUS_ACTIVE;

	public static final String AW_ATTACH_TYPE_READ_ONLY = "READ_ONLY";
	public static final String AW_ATTACH_TYPE_WRITABLE = "WRITABLE";


	public Branch(UserSession userSession,List aws,List attachTypes)
	{
        m_Session = userSession;
		m_ContextNumber = PersistentMetadataContext.getNextContextNumber();

		try
		{
			// setting=true: null lists are allowed and an empty list still reaches the data
			// provider.
			addAWs(aws,attachTypes,true);
		}
		catch(BranchAWAttachedException bae)
		{}
	}

	public boolean isActive()
	{
		return STATUS_ACTIVE == m_Status;
	}
	public boolean isClosing()
	{
		return STATUS_CLOSING == m_Status;
	}
	public boolean isClosed()
	{
		return STATUS_CLOSED == m_Status;
	}

	public long getContextNumber()
	{
		return m_ContextNumber;
	}
	public MetadataContext getOuterContext()
	{
		return PersistentMetadataContext.INSTANCE;
	}
	public boolean isIsolationContext()
	{
		return true;
	}


	public UserSession getSession()
	{
		return m_Session;
	}

    public List getAWs()
    {
        return m_aws;
    }

    public List getAttachTypes()
    {
        return m_attachTypes;
    }

	private List getParticipants(boolean create)
	{
		if(null == m_Participants && create)
		{
			m_Participants = new ArrayList();
		}
		return m_Participants;
	}

	private void setParticipants(List parts)
	{
		m_Participants = parts;
	}

	public synchronized void registerParticipant(Participant part)
        throws TransactionInactiveException
	{
		getParticipants(true).add(part);
	}

	public synchronized void unregisterParticipant(Participant part)
	{
		List parts = getParticipants(false);
		if(null != parts)
			parts.remove(part);
	}


	public boolean containsObject(BaseMetadataObject obj)
	{
        if(getAWs().isEmpty())
            return false;

        // Only cubes and primary dimensions with AW organizations can belong to a branch.
        BaseMetadataObject mdoTopLevel = obj.getTopLevelObject();
		AW aw = null;

        if(mdoTopLevel instanceof MdmCube)
		{
            MdmCube mdmCube = (MdmCube) mdoTopLevel;
            if(mdmCube.getOrganization() == null || ! (mdmCube.getOrganization() instanceof AWCubeOrganization))
				return false;
			aw = ((AWCubeOrganization) mdmCube.getOrganization()).getAW();
		}
		else if(mdoTopLevel instanceof MdmPrimaryDimension)
		{
			MdmPrimaryDimension mdmPrimDim = (MdmPrimaryDimension) mdoTopLevel;
			if(mdmPrimDim.getOrganization() == null || ! (mdmPrimDim.getOrganization() instanceof AWPrimaryDimensionOrganization) )
				return false;
			aw = ((AWPrimaryDimensionOrganization) mdmPrimDim.getOrganization()).getAW();
		}
		else
			return false;

		if(null == aw)
			return false;

		return getAWs().contains(aw);

	}


	private void addAWs(List aws,List attachTypes,boolean setting)
		throws BranchAWAttachedException
	{
		if(!setting)
		{
			if(aws == null || attachTypes == null)
			{
			  return;
		    }
	    }

		if( aws != null && attachTypes != null)
		{
			// Mismatched sizes are rejected before anything is attached.
			if(aws.size() != attachTypes.size())
			{
				throw new IllegalArgumentException();
			}
		}

		if( !setting )
		{
		if( aws.isEmpty() )  // exit anyway if no aws to add
	   	   return;
		}

		List awsToAdd = null;
		List attachTypesToAdd = null;

		int cnt = aws == null ? 0 : aws.size();

		// An AW already attached with the same type is skipped; with a different type the whole
		// call fails before any change.
		for ( int i = 0; i < cnt; i++ )		// check for duplicate AWs, same types allowed
		{
			AW aw = (AW) aws.get(i);
			String newAWtype = (String) attachTypes.get(i);
			int idx = getAWs().indexOf(aw);
			if ( idx == -1 )
			{
				if ( awsToAdd != null )
				{
					awsToAdd.add(aw);
					attachTypesToAdd.add(newAWtype);
				}
			}
			else
			{
				String oldAWtype = (String) getAttachTypes().get(idx);
				if ( ! oldAWtype.equals(newAWtype) )
				{
					throw new BranchAWAttachedException(aw.getName(),newAWtype,oldAWtype);
				}
				if ( awsToAdd == null )
				{
					// Filtered lists are built lazily on the first duplicate; until then the input
					// lists are used as they are. E.g. [A,B,A'] with A' attached gives [A,B].
					awsToAdd = new ArrayList();
					attachTypesToAdd = new ArrayList();

				            // copy the lists up to this point, since if any duplicate aws
				            // are found, we will just add the difference...

					for (int j = 0; j < i; j++)
					{
						awsToAdd.add( aws.get(j) );
						attachTypesToAdd.add( attachTypes.get(j) );
					}
				}
			}
		}
		if( awsToAdd != null )
		{
			if( awsToAdd.isEmpty() )  // exit if no aws to add
				return;
		}

		if( awsToAdd == null )
		{
			awsToAdd = aws;
			attachTypesToAdd = attachTypes;
		}

		//	Add the AW's to the branch through the data provider,
        //  may be a single or a list

        getSession().getDataProvider().addAWsToBranch(getSession(), awsToAdd, attachTypesToAdd);

        //  update our local list

        if( awsToAdd != null )
        {
			// Local lists change only after the data provider accepted the attach.
			if( awsToAdd.isEmpty() )
				return;
			m_aws.addAll(awsToAdd);
			m_attachTypes.addAll(attachTypesToAdd);
		}
		else
			return;

		//	Now, go add them all as isolation states.
        //  also need to go through and add the cubes isolation state.

        Iterator iterator = awsToAdd.iterator();
        while( iterator.hasNext() )
        {
            AW aw = (AW) iterator.next();
            List subObjects = new ArrayList();
            subObjects.add(aw);
            subObjects.addAll(aw.getCubes());
            subObjects.addAll(aw.getDimensions());

            for( int i = 0; i < subObjects.size(); i++ )
            {
                // Sub-object lists may hold holders; they are unwrapped to the metadata object.
                Object n = subObjects.get(i);
                BaseMetadataObject b;
                if( n instanceof BaseMetadataObject )
                    b =   (BaseMetadataObject) subObjects.get(i);
                else
                    b = (BaseMetadataObject) ((MetadataObjectHolder)n).getMetadataObject();

                b.createIsolationState(this);
                // Appends nested objects to the list being walked, so the loop reaches the whole
                // tree.
                b.getNestedSubObjects(subObjects,false);
            }
        }
	}


	public void addAWs(List aws, List attachTypes)
		throws BranchAWAttachedException
	{
		addAWs(aws,attachTypes,false);
	}

	public void addAWs(List aws)
		throws BranchAWAttachedException
	{
		// Every AW added this way is attached READ_ONLY.
		List attachTypes = new ArrayList(aws.size());
		for(int i = 0; i < aws.size(); i++)
			attachTypes.add(AW_ATTACH_TYPE_READ_ONLY);
		addAWs(aws,attachTypes);
	}

    public void addAW(AW aw, String attachType)
        throws BranchAWAttachedException
    {
        List aws = new ArrayList(1);
        aws.add(aw);
        List attachTypes = new ArrayList(1);
        attachTypes.add(attachType);
        addAWs(aws,attachTypes);
    }

    public void addAW(AW aw)
        throws BranchAWAttachedException
    {
        List aws = new ArrayList(1);
        aws.add(aw);
        addAWs(aws);
    }


	public void removeAW(AW aw)
	{
		List aws = new ArrayList(1);
		aws.add(aw);
		removeAWs(aws);
	}

	public void removeAWs(List aws)
	{
		List awsToRemove = null;

		for (int i = 0; i < aws.size(); i++)
		{
			AW aw = (AW) aws.get(i);
			int idx = getAWs().indexOf(aw);
			if ( idx == -1 )
			{
				if ( awsToRemove == null )
				{
					awsToRemove = new ArrayList();

				            // copy the lists up to this point, since if any aws
				            // are not attached, we will just remove the attached ones...

					for (int j = 0; j < i; j++)
					{
						awsToRemove.add( aws.get(j) );
					}
				}
			}
			else
			{
				// Local entries go before the data provider call, so a failure there leaves them
				// already removed.
				m_aws.remove(idx);
				m_attachTypes.remove(idx);
				if ( awsToRemove != null )
					awsToRemove.add(aw);
			}
		}

		if( awsToRemove != null )
		{
			if( awsToRemove.isEmpty() )  // exit if no aws to remove
			return;
		}

		// Without any unattached AW, the caller's list is passed on as it is.
		if( awsToRemove == null )
			awsToRemove = aws;

		//	Remove the list of AW's from the branch through the data provider.
        //	The AW's might be all, or a single element...

        getSession().getDataProvider().removeAWsFromBranch(getSession(), awsToRemove);

        //	Finally, go through and get rid of any references to the AW's in the metadata.

		Iterator awiter = awsToRemove.iterator();

        while( awiter.hasNext() )
	    {
		    List subObjects = new ArrayList();
            AW aw = (AW)awiter.next();
            aw.revertIsolationState(this);
            aw.getNestedSubObjects(subObjects,false);
            subObjects.addAll(aw.getCubes());
            subObjects.addAll(aw.getDimensions());

            for( int i = 0; i < subObjects.size(); i++ )
            {
                Object n = subObjects.get(i);
                BaseMetadataObject b = (BaseMetadataObject) (n instanceof MetadataObjectHolder ? ((MetadataObjectHolder)n).getMetadataObject() : n);
                b.revertIsolationState(this);
                b.getNestedSubObjects(subObjects,false);
            }
	    }
	}

	private void rollbackTransaction(BaseTransaction rootT)
        throws TransactionInactiveException
	{
		// Subtransactions are rolled back depth first before their parent.
		BaseTransaction subT = rootT.getFirstSubtransaction();
		while(null != subT)
		{
			rollbackTransaction(subT);
			subT = subT.getNextSibling();
		}
		rootT.rollback();
	}

	public void close()
        throws TransactionInactiveException
	{
		// CLOSING during rollback; restored to ACTIVE if a transaction is inactive.
		m_Status = STATUS_CLOSING;
		try
		{
			Transaction rootT = getSession().getDataProvider().getTransactionProvider().getCurrentTransaction();
			while(null != rootT)
			{
				// Parent is taken first since rollback may detach it.
				Transaction ancestorT = rootT.getParent();
				rollbackTransaction((BaseTransaction) rootT);
				rootT = ancestorT;
			}
		}
		catch(TransactionInactiveException tie)
		{
			//	the branch stays active
			m_Status = STATUS_ACTIVE;
			throw tie;
		}

			// notify all participants of rollback
		List parts = getParticipants(false);
		if(null != parts)
		{
			for ( Iterator itor = parts.iterator();itor.hasNext();)
			{
				Participant part = (Participant)itor.next();
				part.rollback();
			}
		}

		//	Tell our UserSession that this branch is closed.

		getSession().branchClosed();

			// rollback the root
		try
		{
			// A NotCommittableException here is ignored so the branch still closes.
			getSession().getRootBaseTransaction().getBaseTransactionProvider().rollbackRootTransaction(getSession().getRootBaseTransaction());
		}
		catch(NotCommittableException nce)
		{}

		//	Close the branch in the data provider.

        getSession().getDataProvider().closeBranch(getSession());
		// Reached only when every step above returned normally.
		m_Status = STATUS_CLOSED;
	}
}
