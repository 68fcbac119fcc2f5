/*
 * Turns queued transactional definitions into the XML body of a ClientData request, and remembers
 * the state each object had when it was last sent so that unchanged objects are not sent again.
 * queueForSending puts an object on a send list and records its current transactional state in a
 * pending map. finishup writes the request: properties as attributes, then metadata, then
 * SourceDefinitions, then method arguments. success moves pending states into the sent map, while
 * recover and localReset throw them away. Both maps are WeakHashMaps, so an entry goes away once
 * nothing else holds its key.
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
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataToXMLConverterPrior10105;
import oracle.olapi.transaction.TransactionalObject;

public class    SourceToXMLConverterPrior10105
        extends SourceToXMLConverter
{
    public SourceToXMLConverterPrior10105(DefinitionManager definitionmanager)
    {
        super(definitionmanager);
        m_SentMap = new WeakHashMap(200);
        m_AboutToSendMap = new WeakHashMap(100);
        m_ObjectsToSend = new ArrayList(100);
        m_MetadataToXMLConverter = new MetadataToXMLConverterPrior10105();
    }

    public final MetadataToXMLConverter getMetadataToXMLConverter()
    {
        return m_MetadataToXMLConverter;
    }

    /**
     * The pending map is checked first, so an object already queued in this round is compared
     * against the state it was queued with rather than against an older sent state.
     */
    private final Object getLastSentState(Object obj)
    {
        Object obj2 = m_AboutToSendMap.get(obj);
        if(null == obj2)
            obj2 = m_SentMap.get(obj);

        return obj2;
    }

    /**
     * A recorded state is compared with equals against the object's current state in this
     * converter's transaction. For example, if the object was sent with state S1 and is now in
     * state S2, it is sent again; if it is still in S1, it is skipped.
     */
    protected final boolean needToSend(TransactionalObject transactionalobject)
    {
        // if it has been sent before, we don't send it unless it has been
        // changed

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
     * The list is not deduplicated, so queueing the same object twice writes it twice. The map
     * keeps only the latest state.
     */
    protected void queueForSending(TransactionalObject transactionalobject)
    {
        m_ObjectsToSend.add(transactionalobject);
        m_AboutToSendMap.put(transactionalobject, transactionalobject.getTransactionalState(getTransaction()));
    }

    /**
     * Queued objects are written in insertion order to whatever writer is installed at the time.
     * The pending map is left as it is so that success or recover can decide what happens to it.
     */
    protected void sendQueuedSourceDefinitions()
    {
        Iterator iterator = m_ObjectsToSend.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Object obj = iterator.next();
            writeXML(obj);
        } while(true);
        m_ObjectsToSend.clear();
    }

    /**
     * The caller's writer is installed for the whole element and the previous writer is put back
     * at the end. The queued definitions go before the RootSource entries.
     */
    private void localGenerateXML(XMLWriter xmlwriter)
    {
        XMLWriter xmlwriter1 = getWriter();
        setWriter(xmlwriter);
        beginElement("SourceDefinitions");
        closeTag();
        sendQueuedSourceDefinitions();
        CursorManagerInfo cursormanagerinfo;
        // Each cursor manager info gets one RootSource element. InputSource elements follow it
        // only when needToSendDefinitions allows them.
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

        endElement("SourceDefinitions", false);
        setWriter(xmlwriter1);
    }

    protected final void recover()
    {
        localReset();
    }

    /**
     * Call this only after a send succeeds. Once the pending states become sent states, needToSend
     * returns false for objects that have not changed since.
     */
    protected final void success()
    {
        m_SentMap.putAll(m_AboutToSendMap);
        m_AboutToSendMap.clear();
    }

    protected final void localReset()
    {
        super.localReset();
        m_AboutToSendMap.clear();
    }

    /**
     * The argument must be this same class, or the cast fails. Cursor managers are flagged so they
     * are specified again on the next send.
     */
    protected final void mergeChildTransactionOnCommit(SourceConverter sourceconverter)
    {
        SourceToXMLConverterPrior10105 sourcetoxmlconverterprior10105 = (SourceToXMLConverterPrior10105)sourceconverter;
        m_SentMap.putAll(sourcetoxmlconverterprior10105.m_SentMap);
        setNeedToRespecifyCursorManagers(true);
    }

    /**
     * Output order: optional prolog, ClientData opening tag with property attributes, metadata,
     * source definitions, method arguments. A null properties argument adds no attributes. The
     * respecify flag is cleared once the writing is done.
     */
    public final XMLWriter finishup(InterfaceStub interfacestub, Properties properties)
    {
        XMLWriter xmlwriter = null;
        if(getServerVersion().supportsXMLProlog())
            xmlwriter = new XMLWriter(interfacestub, "<?xml version=\"1.0\" encoding=\"UTF-16\"?>");
        else
            xmlwriter = new XMLWriter(interfacestub);
        xmlwriter.beginElement("ClientData");
        String s;
        // The loop's update clause appends each attribute after the body has read its name.
        for(Enumeration enumeration = null == properties ? null : properties.propertyNames(); null != enumeration && enumeration.hasMoreElements(); xmlwriter.appendAttribute(s, properties.getProperty(s)))
            s = (String)enumeration.nextElement();

        xmlwriter.closeTag();
        getMetadataToXMLConverter().generateXML(xmlwriter);
        localGenerateXML(xmlwriter);
        if(null != getMethodArguments())
            getMethodArguments().writeXML(xmlwriter);
        xmlwriter.endElement("ClientData");
        setNeedToRespecifyCursorManagers(false);
        return xmlwriter;
    }

    private List m_ObjectsToSend;
    private WeakHashMap m_SentMap;
    private WeakHashMap m_AboutToSendMap;
    private MetadataToXMLConverter m_MetadataToXMLConverter;
}
