package oracle.olapi.data.source;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.olapi.data.cursor.ValueCursor;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProviderTest;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

public class ModelTest
{
    private static MdmDatabaseSchema scott(ExpressDataProvider dp)
    {
        return (MdmDatabaseSchema) dp.getMdmMetadataProvider().getMetadataObject("SCOTT");
    }

    private static Object[] solve(DataProvider dp, Model model, Source input)
    {
        return QueryTest.values((ValueCursor) QueryTest.manager(dp, model.createSolvedSource(input)).createCursor()).toArray();
    }

    /**
     * Two assignments to the first member, the one of the default precedence wins; unassigned it is gone.
     */
    private static void assignAndSolve(DataProvider dp, Model model, Source input, String[] members) throws Exception
    {
        model.setDefaultPrecedence(2);
        model.assign(new String[] {members[0]}, dp.createConstantSource(5));
        model.assign(new String[] {members[0], members[1]}, dp.createConstantSource(7), 1);
        assertEquals(Arrays.asList(5, 7, null), Arrays.asList(solve(dp, model, input)));
        model.unassign((Assignment) model.getAssignments().get(0));
        assertEquals(Arrays.asList(7, 7, null), Arrays.asList(solve(dp, model, input)));
        model.assign(members[2], dp.createConstantSource(9));
        assertEquals(Arrays.asList(7, 7, 9), Arrays.asList(solve(dp, model, input)));
    }

    @Test
    public void aCommittedDimensionsCalcModelAndACustomModelGiveTheirAssignedValuesPerTransaction() throws Exception
    {
        ExpressDataProvider maker = MdmMetadataProviderTest.open("models", "scott");
        scott(maker).findOrCreateStandardDimension("PRODUCT");
        maker.getTransactionProvider().prepareCurrentTransaction();
        maker.getTransactionProvider().commitCurrentTransaction();

        ExpressDataProvider dp = MdmMetadataProviderTest.open("models", "scott");
        MdmPrimaryDimension product = (MdmPrimaryDimension) scott(dp).getDimensions().get(0);
        Source members = dp.createConstantSource("A").appendValues(dp.createConstantSource("B"))
            .appendValues(dp.createConstantSource("C"));
        assignAndSolve(dp, product.getNumberCalcModel(), members, new String[] {"A", "B", "C"});

        Source numbers = dp.createListSource(new int[] {1, 2, 3});
        CustomModel custom = new CustomModel(dp, new Source[] {numbers},
            dp.getFundamentalMetadataProvider().getNumberDataType().getSource(), null, null, null);
        assignAndSolve(dp, custom, numbers, new String[] {"1", "2", "3"});
    }
}
