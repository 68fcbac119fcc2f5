package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct;
import oracle.olapi.data.source.CompoundCursorSpecification;
import oracle.olapi.data.source.CursorInfoSpecification;
import oracle.olapi.data.source.CursorManagerSpecification;
import oracle.olapi.data.source.CursorSpecification;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.version.Version;

/**
 * Keeps the source definitions of one transaction in step with the server. A root transaction's
 * definition manager moves on to the root that replaces it.
 */
public class DefinitionManager
{
    private DataProvider m_DataProvider;
    private BaseTransaction m_Transaction;
    private SourceConverter m_SourceConverter = null;
    private long m_DefinitionManagerID = nextDefinitionManagerID();
    private static long s_LastDefinitionManagerID = 0;

    public DefinitionManager(DataProvider dataProvider, BaseTransaction transaction)
    {
        m_DataProvider = dataProvider;
        m_Transaction = transaction;
    }

    private static synchronized long nextDefinitionManagerID()
    {
        return ++s_LastDefinitionManagerID;
    }

    public DataProvider getDataProvider()
    {
        return m_DataProvider;
    }

    public BaseTransaction getTransaction()
    {
        return m_Transaction;
    }

    public long getDefinitionManagerID()
    {
        return m_DefinitionManagerID;
    }

    /**
     * The converter is made on first use, for the version of the server.
     */
    public synchronized SourceConverter getSourceConverter()
    {
        if (null == m_SourceConverter)
        {
            if (getDataProvider().getServerVersion().isSameOrLaterThan(Version.VERSION_10_1_0_5))
                m_SourceConverter = new SourceToXMLConverterSince10105(this);
            else
                m_SourceConverter = new SourceToXMLConverterPrior10105(this);
        }
        return m_SourceConverter;
    }

    /**
     * One specifier per cursor, in pre-order: a compound cursor, its outputs, then its values.
     */
    static CursorSpecifierStruct[] convertCursorManagerSpecification(CursorManagerSpecification spec)
    {
        List specifiers = new ArrayList();
        addCursorSpecifiers(spec.getRootCursorSpecification(), specifiers);
        return (CursorSpecifierStruct[])specifiers.toArray(new CursorSpecifierStruct[specifiers.size()]);
    }

    private static void addCursorSpecifiers(CursorSpecification spec, List specifiers)
    {
        specifiers.add(new CursorSpecifierStruct(spec.isExtentCalculationSpecified(),
                                                 spec.isParentStartCalculationSpecified(),
                                                 spec.isParentEndCalculationSpecified(),
                                                 spec.getDefaultFetchSize()));
        if (spec instanceof CompoundCursorSpecification)
        {
            CompoundCursorSpecification compound = (CompoundCursorSpecification)spec;
            for (Iterator it = compound.getOutputs().iterator(); it.hasNext();)
                addCursorSpecifiers((CursorSpecification)it.next(), specifiers);
            addCursorSpecifiers(compound.getValueCursorSpecification(), specifiers);
        }
    }

    static CursorSpecifierStruct[] convertCursorInfoSpecification(int fetchSize, CursorInfoSpecification spec)
    {
        throw new java.lang.UnsupportedOperationException("not yet implemented");
    }

    public void setTransaction(BaseTransaction transaction)
    {
        m_Transaction = transaction;
    }

    /**
     * Sends the root's changes to the server; returns the server's commit error, or null.
     */
    public InvalidMetadataException commitRoot()
    {
        throw new java.lang.UnsupportedOperationException("not yet implemented");
    }
}
