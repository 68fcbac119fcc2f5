package oracle.olapi.metadata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProviderTest;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.transaction.TransactionProvider;

public class MetadataToServerXMLConverterTest
{
    private static MdmDatabaseSchema scott(ExpressDataProvider dp)
    {
        return (MdmDatabaseSchema) dp.getMdmMetadataProvider().getMetadataObject("SCOTT");
    }

    private static void commit(ExpressDataProvider dp) throws Exception
    {
        TransactionProvider tp = dp.getTransactionProvider();
        tp.prepareCurrentTransaction();
        tp.commitCurrentTransaction();
    }

    @Test
    public void committedObjectsAndRenamesShowOnALaterFetch() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("commit", "scott");
        MdmObject org = scott(dp).findOrCreateOrganizationalSchema("ORG");
        commit(dp);
        assertEquals("ORG", ((MdmObject) scott(MdmMetadataProviderTest.open("commit", "scott")).getSchemaObjects().get(0)).getName());
        org.setName("UNIT");
        commit(dp);
        assertEquals("UNIT", ((MdmObject) scott(MdmMetadataProviderTest.open("commit", "scott")).getSchemaObjects().get(0)).getName());
    }
}
