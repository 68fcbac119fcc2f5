/*
 * Serialises source definitions to XML like its sibling converter, except that each converter is
 * linked to the converter of its parent transaction's definition manager, forming a chain.
 * Sent-state lookups and queueing walk up this chain, and success, recover and localReset are
 * passed on to every ancestor. finishup writes one DefinitionManager element per converter,
 * starting at the root, each holding its metadata and its own queued definitions. Only the
 * converter that finishup was called on adds RootSource and InputSource entries. An ancestor's
 * element is left out once it has been sent and has nothing new queued.
 */
package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.WeakHashMap;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.ExpressionDefinition;
import oracle.olapi.data.source.Parameter;
import oracle.olapi.data.source.ParameterizedSourceDefinition;
import oracle.olapi.metadata.MetadataToServerXMLConverter;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObject;

public final class SourceToXMLConverterSince10105
        extends SourceToXMLConverter
{
    /**
     * The parent lookup runs after super has set the definition manager. The metadata converter is
     * chained to the parent's metadata converter, or to null when this converter is the root.
     */
    public SourceToXMLConverterSince10105(DefinitionManager definitionmanager)
    {
        super(definitionmanager);

        m_DefinitionQueue = new ArrayList(100);
        m_SentMap = new WeakHashMap(200);
        m_AboutToSendMap = new WeakHashMap(50);

        DefinitionManager definitionmanager1 = getParentDefinitionManager(definitionmanager);
        if(null != definitionmanager1)
            m_Parent = (SourceToXMLConverterSince10105)definitionmanager1.getSourceConverter();

        MetadataToServerXMLConverter metadatatoserverxmlconverter = null;

        if(null != getParent())
        {
            metadatatoserverxmlconverter = (MetadataToServerXMLConverter)getParent().getMetadataToXMLConverter();
        }

        m_MetadataToXMLConverter = new MetadataToServerXMLConverter(definitionmanager.getDataProvider(),metadatatoserverxmlconverter);
    }

    private final SourceToXMLConverterSince10105 getParent()
    {
        return m_Parent;
    }

    public final MetadataToXMLConverter getMetadataToXMLConverter()
    {
        return m_MetadataToXMLConverter;
    }

    /**
     * With no parent transaction this returns null, which makes this converter the root of the
     * chain. Otherwise it finds or creates the parent's definition manager for the same data
     * provider.
     */
    private DefinitionManager getParentDefinitionManager(DefinitionManager definitionmanager)
    {
        // get the parent transaction
        BaseTransaction basetransaction = (BaseTransaction) definitionmanager  .getTransaction().getParent();
        if(null == basetransaction)
        {
            return null;
        } else
        {
            return basetransaction.findOrCreateDefinitionManager(getDefinitionManager().getDataProvider());
        }
    }

    /**
     * Lookup order is own pending map, then own sent map, then the parent's lookup, recursively. A
     * definition sent by an ancestor transaction therefore counts as sent here.
     */
    private final Object getLastSentState(TransactionalObject transactionalobject)
    {
        Object obj = m_AboutToSendMap.get(transactionalobject);
        if(null == obj)
            obj = m_SentMap.get(transactionalobject);
        if(null == obj && null != getParent())
            obj = getParent().getLastSentState(transactionalobject);
        return obj;
    }

    protected final boolean needToSend(TransactionalObject transactionalobject)
    {
        Object obj = getLastSentState(transactionalobject);
        if(null == obj)
            // then we need to send now
            return true;

        if(!obj.equals(transactionalobject.getTransactionalState(getTransaction())))
            // then we need to send again
            return true;
        else
            return false;
    }

    /**
     * The transaction is first reduced to its user transaction and then matched against each
     * converter's transaction up the chain. If nothing matches, including when the transaction is
     * null, the root converter at the top of the chain is returned.
     */
    private SourceToXMLConverterSince10105 getConverterForTransaction(Transaction transaction)
    {
        BaseTransaction basetransaction = (BaseTransaction) transaction;
        if(null != basetransaction)
            basetransaction = basetransaction.getUserTransaction();

        if(basetransaction == getDefinitionManager().getTransaction())
            return this;

        if(null != getParent())
            return getParent().getConverterForTransaction(basetransaction);
        else
            return this;
    }

    /**
     * The state is taken in the owning converter's transaction, because this method is called on
     * the converter returned by getConverterForTransaction.
     */
    private void localAddToQueue(TransactionalObject transactionalobject)
    {
        m_DefinitionQueue.add(transactionalobject);
        m_AboutToSendMap.put(transactionalobject, transactionalobject.getTransactionalState(getTransaction()));
    }

    /**
     * A definition is queued on the converter that owns its active transaction. A parameterized
     * definition brings its bind parameter along. A Parameter passed on its own is ignored here
     * and is only queued together with its parameterized definition.
     */
    protected final void queueForSending(TransactionalObject transactionalobject)
    {
		if(transactionalobject instanceof ParameterizedSourceDefinition)
		{
			ParameterizedSourceDefinition sourcedefinition = (ParameterizedSourceDefinition)transactionalobject;
			SourceToXMLConverterSince10105 sourcetoxmlconverterprior10105 = getConverterForTransaction(sourcedefinition.getActiveTransaction());
			sourcetoxmlconverterprior10105.localAddToQueue(sourcedefinition);
			//for ParameterizedSource, queue the bind parameter too.
			sourcetoxmlconverterprior10105.localAddToQueue(sourcedefinition.getParameter());
		}
        
		else if(!(transactionalobject instanceof Parameter)) 
		{
			SourceToXMLConverterSince10105 sourcetoxmlconverterprior10105 = getConverterForTransaction(transactionalobject.getActiveTransaction());
			sourcetoxmlconverterprior10105.localAddToQueue(transactionalobject);
		}
    }

    /**
     * Clears the queue, the pending states and the metadata state here and in every ancestor. The
     * sent maps are kept.
     */
    protected void localReset()
    {
        super.localReset();
        m_DefinitionQueue.clear();
        m_AboutToSendMap.clear();
        getMetadataToXMLConverter().resetState();
        if(null != getParent())
            getParent().localReset();
    }

    /**
     * Discards pending states up the chain. Clearing the lineage flag makes the next finishup
     * write every DefinitionManager element again. The queue is not cleared here.
     */
    protected final void recover()
    {
        m_AboutToSendMap.clear();
        m_SentDefinitionManagerLineage = false;
        if(null != getParent())
            getParent().recover();
    }

    /**
     * Promotes pending states to sent states in this converter and then in each ancestor.
     */
    protected final void success()
    {
        m_SentMap.putAll(m_AboutToSendMap);
        m_AboutToSendMap.clear();
        if(null != getParent())
            getParent().success();
    }

    protected void mergeChildTransactionOnCommit(SourceConverter sourceconverter)
    {
        SourceToXMLConverterSince10105 sourcetoxmlconverterprior10105 = (SourceToXMLConverterSince10105)sourceconverter;
        m_SentMap.putAll(sourcetoxmlconverterprior10105.m_SentMap);
        setNeedToRespecifyCursorManagers(true);
    }

    /**
     * The prolog is always written. The converter's own writer is swapped out for the duration of
     * the call and put back before returning.
     */
    public final XMLWriter finishup(InterfaceStub interfacestub, Properties properties)
    {
        XMLWriter xmlwriter = new XMLWriter(interfacestub, "<?xml version=\"1.0\" encoding=\"UTF-16\"?>");
        XMLWriter xmlwriter1 = getWriter();

        setWriter(xmlwriter);
        xmlwriter.beginElement("ClientData");
        String s;
        for(Enumeration enumeration = null == properties ? null : properties.propertyNames(); null != enumeration && enumeration.hasMoreElements(); xmlwriter.appendAttribute(s, properties.getProperty(s)))
            s = (String)enumeration.nextElement();

        xmlwriter.closeTag();
        generateXMLForSelfAndParents(xmlwriter, this);
        if(null != getMethodArguments())
            getMethodArguments().writeXML(xmlwriter);
        xmlwriter.endElement("ClientData");
        setNeedToRespecifyCursorManagers(false);
        setWriter(xmlwriter1);
        return xmlwriter;
    }

    /**
     * The argument is the converter finishup was called on. An ancestor with an empty queue writes
     * nothing, while that requesting converter always writes a SourceDefinitions element, even an
     * empty one, followed by its RootSource entries.
     */
    private void generateXMLForSourceDefinitions(SourceToXMLConverterSince10105 sourcetoxmlconverterprior10105)
    {
        if(m_DefinitionQueue.isEmpty() && this != sourcetoxmlconverterprior10105)
            return;

        beginElement("SourceDefinitions");
        closeTag();
        Iterator iterator = m_DefinitionQueue.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Object obj = iterator.next();
            writeXML(obj);
        } while(true);
        m_DefinitionQueue.clear();

        if(this == sourcetoxmlconverterprior10105)
        {
            CursorManagerInfo cursormanagerinfo;
            for(Iterator iterator1 = getCursorManagerInfoList().iterator(); iterator1.hasNext();)
            {
                cursormanagerinfo = (CursorManagerInfo)iterator1.next();
                beginElement("RootSource");
                appendAttribute("ID", cursormanagerinfo.m_RootDefinition);
                endElement("RootSource", true);
                if(!needToSendDefinitions())
                    continue;
                for(int j = 0; j < cursormanagerinfo.m_InputSources.length; j++)
                {
                    beginElement("InputSource");
                    appendAttribute("ID", cursormanagerinfo.m_InputSources[j].getDefinition());
                    endElement("InputSource", true);
                }

            }

        }
        endElement("SourceDefinitions", false);
    }

    private void generateXMLForCursorManagers(DefinitionManager definitionmanager)
    {
        if(definitionmanager.getTransaction() != getTransaction())
            return;

        CursorManagerInfo cursormanagerinfo;
        for(Iterator iterator = getCursorManagerInfoList().iterator(); iterator.hasNext();)
        {
            cursormanagerinfo = (CursorManagerInfo)iterator.next();
            beginElement("RootSource");
            appendAttribute("ID", cursormanagerinfo.m_RootDefinition);
            endElement("RootSource", true);
            if(!needToSendDefinitions())
                continue;
            for(int i = 0; i < cursormanagerinfo.m_InputSources.length; i++)
            {
                beginElement("InputSource");
                appendAttribute("ID", cursormanagerinfo.m_InputSources[i].getDefinition());
                endElement("InputSource", true);
            }

        }

    }

    /**
     * The parent is handled first, so the root's element comes before its descendants' elements.
     * For example, with a root R and a child C, a first finishup on C writes R and then C. A
     * second call with nothing queued on R writes only C.
     */
    private void generateXMLForSelfAndParents(XMLWriter xmlwriter, SourceToXMLConverterSince10105 sourcetoxmlconverterprior10105)
    {
        if(null != getParent())
        {
            getParent().generateXMLForSelfAndParents(xmlwriter, sourcetoxmlconverterprior10105);
        }

        if(this != sourcetoxmlconverterprior10105)
        {
            if((null == m_DefinitionQueue || m_DefinitionQueue.isEmpty()) && m_SentDefinitionManagerLineage)
                return;
        }
        // The writer swap is in try/finally, so the previous writer is put back even if generation
        // throws.
        XMLWriter xmlwriter1 = getWriter();
        setWriter(xmlwriter);
        try
        {
            xmlwriter.beginElement("DefinitionManager");
            xmlwriter.appendAttribute("ID", String.valueOf(getDefinitionManager().getDefinitionManagerID()));

            if(null != getParent())
            {
                xmlwriter.appendAttribute("ParentID", String.valueOf(getParent().getDefinitionManager().getDefinitionManagerID()));
            }
            xmlwriter.closeTag();

            // Setting the flag marks this converter's element as sent, so it is skipped next time
            // unless it has queued definitions or recover or handleCommitRoot clears the flag.
            m_SentDefinitionManagerLineage = true;

            getMetadataToXMLConverter().generateXML(xmlwriter);
            generateXMLForSourceDefinitions(sourcetoxmlconverterprior10105);
            xmlwriter.endElement("DefinitionManager");
            xmlwriter.newLine();
        }
        finally
        {
            setWriter(xmlwriter1);
        }
    }

    /**
     * When the server version discards source definitions on a root commit, all sent and pending
     * state is forgotten here too, so every definition is sent again in full.
     */
    final void handleCommitRoot()
    {
        if(getServerVersion().flushesSourceDefinitionsOnRootCommit())
        {
            m_SentMap.clear();
            m_AboutToSendMap.clear();
            m_SentDefinitionManagerLineage = false;
        }
    }

    /**
     * Writes an empty ExpressionDef element carrying the definition's ID and its expression
     * syntax. Nothing is visited further and the method returns null.
     */
    public Object visitExpressionDefinition(ExpressionDefinition expressiondefinition, Object obj)
    {
        beginElement("ExpressionDef");
        appendAttribute("ID", expressiondefinition);
        appendAttribute("Expression", expressiondefinition.getExpression().toSyntax());
        endElement("ExpressionDef", true);
        return null;
    }

    private List m_DefinitionQueue;
    private WeakHashMap m_SentMap;
    private WeakHashMap m_AboutToSendMap;
    /**
     * Null for the root converter, whose transaction has no parent.
     */
    private SourceToXMLConverterSince10105 m_Parent;
    /**
     * True once this converter's DefinitionManager element has been written.
     */
    private boolean m_SentDefinitionManagerLineage;
    private MetadataToServerXMLConverter m_MetadataToXMLConverter;
}
