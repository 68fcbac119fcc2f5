package oracle.olapi.metadata.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static oracle.olapi.metadata.MetadataToServerXMLConverterTest.commit;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.olapi.data.cursor.ValueCursor;
import oracle.olapi.data.source.Assignment;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.Model;
import oracle.olapi.data.source.QueryTest;
import oracle.olapi.data.source.Source;

/**
 * Tests that custom measures and members live in their session only: usable in queries there,
 * never sent by a commit.
 */
public class CustomObjectsTest
{
    /**
     * The values a cursor on source gives, in order.
     */
    private static List<Object> values(ExpressDataProvider dp, Source source)
    {
        return QueryTest.values((ValueCursor) QueryTest.manager(dp, source).createCursor());
    }

    @Test
    public void customMeasuresJoinTheMeasureDimensionWithTheTypeOfTheirMapTypeAndTheValuesOfTheirSource() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("custom", "scott");
        MdmMeasureDimension measures = dp.getMdmMetadataProvider().getRootSchema().getMeasureDimension();
        // The assertions below tie the last argument to the data type: 4 gives the number type, 2
        // the string type, 1 the boolean type.
        MdmMeasure profit = measures.createCustomMeasure("PROFIT", dp.createListSource(new int[] {3, 4}), 4);
        MdmMeasure label = measures.createCustomMeasure("LABEL", dp.createConstantSource("high"), 2);
        // Measures are listed in creation order.
        assertEquals(List.of(profit, label), measures.getMeasures());
        assertEquals("PROFIT", profit.getName());
        assertEquals("LABEL", label.getName());
        // A custom measure is of no cube: it has no dimensions.
        assertEquals(List.of(), profit.getDimensions());
        FundamentalMetadataProvider types = dp.getFundamentalMetadataProvider();
        assertSame(types.getNumberDataType(), profit.getDataType());
        assertSame(types.getStringDataType(), label.getDataType());
        assertEquals(List.of(3, 4), values(dp, profit.getSource()));
        assertEquals(List.of("high"), values(dp, label.getSource()));
        // The type picks the measure dimension's calculation model that gives the measure's values.
        assertSame(label.getSource(), ((Assignment) measures.getStringCalcModel().getAutoAssignments().get(0)).getValue());
        // One assignment each in the number and string models, none in the date model.
        assertEquals(List.of(1, 1, 0), List.of(measures.getNumberCalcModel().getAutoAssignments().size(),
                                               measures.getStringCalcModel().getAutoAssignments().size(),
                                               measures.getDateCalcModel().getAutoAssignments().size()));
        // On the server the measure dimension holds no measures: custom ones stay in the session.
        assertEquals(List.of(), values(dp, measures.getSource()));
        // With a schema, the measure joins the schema's measures too.
        MdmDatabaseSchema scott = ((MdmRootSchema) dp.getMdmMetadataProvider().getRootSchema()).getDatabaseSchema("SCOTT");
        MdmOrganizationalSchema folder = scott.findOrCreateOrganizationalSchema("FOLDER");
        // This overload also adds the measure to the given schema.
        MdmMeasure flag = measures.createCustomMeasure("FLAG", folder, dp.createConstantSource(1), 1);
        assertEquals(List.of(flag), folder.getMeasures());
        // A database schema refuses it (its measures are its cubes'): the refused measure is not left
        // behind, so the same call is refused the same way again.
        for (int i = 0; i < 2; i++)
        {
            try
            {
                measures.createCustomMeasure("BUDGET", scott, dp.createConstantSource(2), 4);
                fail();
            }
            catch (oracle.olapi.UnsupportedOperationException e)
            {
            }
        }
        assertEquals(List.of(profit, label, flag), measures.getMeasures());
        assertSame(types.getBooleanDataType(), flag.getDataType());
        // Custom measures are objects of the session: a commit sends the other changes without them.
        commit(dp);
        MdmMetadataProvider later = MdmMetadataProviderTest.open("custom", "scott").getMdmMetadataProvider();
        // The folder is committed, but without FLAG.
        assertEquals(List.of(), ((MdmOrganizationalSchema) later.getMetadataObject("SCOTT.FOLDER")).getMeasures());
        assertEquals(List.of(), later.getRootSchema().getMeasureDimension().getMeasures());
    }

    @Test
    public void aCustomMemberOfACommittedDimensionIsAmongItsMembersInItsSessionOnly() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("members", "scott");
        MdmStandardDimension product =
            ((MdmDatabaseSchema) dp.getMdmMetadataProvider().getMetadataObject("SCOTT")).findOrCreateStandardDimension("PRODUCT");
        MdmLevel item = (MdmLevel) product.findOrCreateLevelHierarchy("STD")
            .findOrCreateHierarchyLevel(product.findOrCreateDimensionLevel("ITEM"));
        // PRODUCT is committed first, so the custom member is made on an object the server already
        // has.
        commit(dp);
        MdmStandardMember member = product.createCustomMember("NEW", item, null, dp.createConstantSource(5), 3);
        assertEquals(List.of(member), product.getCustomMembers());
        assertSame(product, member.getStandardDimension());
        // The null parent passed above gives a null parent value.
        assertNull(member.getParentValue());
        // A commit does not send it: a later session's dimension has no custom members.
        commit(dp);
        // The commit leaves the custom member in its own session.
        assertEquals(List.of(member), product.getCustomMembers());
        ExpressDataProvider other = MdmMetadataProviderTest.open("members", "scott");
        MdmStandardDimension committed =
            (MdmStandardDimension) other.getMdmMetadataProvider().getMetadataObject("SCOTT.PRODUCT");
        assertEquals(List.of(), committed.getCustomMembers());
        // The dimension holds no members on the server, so its source gives no values.
        assertEquals(List.of(), values(other, committed.getSource()));
        // A custom member, of no data type, gives no value to a calculation model of its dimension.
        committed.createCustomMember("TOTAL", (MdmLevel) other.getMdmMetadataProvider().getMetadataObject("SCOTT.PRODUCT.STD.ITEM"),
                                     null, other.createConstantSource(5), 3);
        Model model = committed.getNumberCalcModel();
        model.assign("A", other.createConstantSource(1));
        // A gets the assigned 1, TOTAL gets null.
        assertEquals(Arrays.asList(1, null),
                     values(other, model.createSolvedSource(other.createConstantSource("A").appendValues(other.createConstantSource("TOTAL")))));
        // A rollback drops a custom member made in its transaction, so it can be made again.
        product.createCustomMember("GONE", item, null, dp.createConstantSource(6), 3);
        // The rollback drops GONE but keeps NEW, which was made in an earlier, committed
        // transaction.
        dp.getTransactionProvider().rollbackCurrentTransaction();
        assertEquals(List.of(member), product.getCustomMembers());
        // After the rollback the same name can be used again.
        product.createCustomMember("GONE", item, null, dp.createConstantSource(6), 3);
    }
}
