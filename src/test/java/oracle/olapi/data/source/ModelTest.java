/*
 * Checks calculation models: the values their assignments give per member, precedence,
 * unassignment, rollback of a subtransaction, and parent models. assignAndSolve takes a
 * dimension's number calc model and a CustomModel through the same steps, fetching the model's
 * solved Source over three members after each change. Dimensions are made and committed in one
 * session and read back in a new session opened with the same names, so their models come from
 * committed metadata. Managers and fetches go through QueryTest's helpers.
 */
package oracle.olapi.data.source;

import static org.junit.Assert.assertEquals;
import static oracle.olapi.metadata.MetadataToServerXMLConverterTest.commit;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.data.cursor.ValueCursor;
import oracle.olapi.metadata.mdm.MdmAttributeModel;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMeasureDimension;
import oracle.olapi.metadata.mdm.MdmMetadataProviderTest;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;
import oracle.olapi.transaction.TransactionProvider;

public class ModelTest
{
    private static MdmDatabaseSchema scott(ExpressDataProvider dp)
    {
        // Finds the schema by its name on the provider's MDM metadata provider.
        return (MdmDatabaseSchema) dp.getMdmMetadataProvider().getMetadataObject("SCOTT");
    }

    private static List<Object> fetch(CursorManager manager)
    {
        // Makes a new cursor on each call, so each fetch shows the model's current assignments.
        return QueryTest.values((ValueCursor) manager.createCursor());
    }

    /**
     * Two assignments to the first member, the one of the default precedence wins; unassigned it is gone at the next
     * fetch; an assignment made in a subtransaction is seen there and gone with its rollback.
     */
    private static void assignAndSolve(DataProvider dp, Model model, Source input, String[] members) throws Exception
    {
        // Assignments given no precedence take 2. The first member gets 5 at precedence 2 and 7 at
        // precedence 1, and 5 wins; the second member gets 7; the third member is unassigned and
        // gives null.
        model.setDefaultPrecedence(2);
        model.assign(new String[] {members[0]}, dp.createConstantSource(5));
        model.assign(new String[] {members[0], members[1]}, dp.createConstantSource(7), 1);
        CursorManager solved = QueryTest.manager(dp, model.createSolvedSource(input));
        assertEquals(Arrays.asList(5, 7, null), fetch(solved));
        // Index 0 holds the assignment of 5; once it is removed, the same manager gives 7 for the
        // first member at its next fetch.
        model.unassign((Assignment) model.getAssignments().get(0));
        assertEquals(Arrays.asList(7, 7, null), fetch(solved));
        TransactionProvider tp = dp.getTransactionProvider();
        tp.beginSubtransaction();
        model.assign(members[2], dp.createConstantSource(9));
        // The 9 assigned inside the subtransaction shows in a manager made there.
        assertEquals(Arrays.asList(7, 7, 9), fetch(QueryTest.manager(dp, model.createSolvedSource(input))));
        tp.rollbackCurrentTransaction();
        // The rollback removes the 9, so the earlier manager is back to [7, 7, null] and one
        // assignment is left.
        assertEquals(Arrays.asList(7, 7, null), fetch(solved));
        assertEquals(1, model.getAssignments().size());
    }

    @Test
    public void aCommittedDimensionsCalcModelAndACustomModelGiveTheirAssignedValuesPerTransaction() throws Exception
    {
        ExpressDataProvider maker = MdmMetadataProviderTest.open("models", "scott");
        scott(maker).findOrCreateStandardDimension("PRODUCT");
        maker.getTransactionProvider().prepareCurrentTransaction();
        // Once committed, the dimension is the first dimension of the schema in the second
        // session.
        maker.getTransactionProvider().commitCurrentTransaction();

        ExpressDataProvider dp = MdmMetadataProviderTest.open("models", "scott");
        MdmPrimaryDimension product = (MdmPrimaryDimension) scott(dp).getDimensions().get(0);
        // The three constant members appended in order A, B, C form the input, so results come in
        // that order.
        Source members = dp.createConstantSource("A").appendValues(dp.createConstantSource("B"))
            .appendValues(dp.createConstantSource("C"));
        assignAndSolve(dp, product.getNumberCalcModel(), members, new String[] {"A", "B", "C"});
        // setting the type of a source that has a model sets its model's default precedence again
        product.setModel(product.getNumberCalcModel());
        product.setType(product.getType());
        assertEquals(2, product.getNumberCalcModel().getDefaultPrecedence());

        Source numbers = dp.createListSource(new int[] {1, 2, 3});
        // A CustomModel over numbers as its only dimension, with the number data type's Source as
        // its value type and the last three arguments null.
        CustomModel custom = new CustomModel(dp, new Source[] {numbers},
            dp.getFundamentalMetadataProvider().getNumberDataType().getSource(), null, null, null);
        assignAndSolve(dp, custom, numbers, new String[] {"1", "2", "3"});
    }

    @Test
    public void aValueNoAssignmentOfAModelQualifiesHasTheValueOfItsParentModels() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("parentmodels", "scott");
        Source numbers = dp.createListSource(new int[] {1, 2, 3});
        Source type = dp.getFundamentalMetadataProvider().getNumberDataType().getSource();
        CustomModel parent = new CustomModel(dp, new Source[] {numbers}, type, null, null, null);
        parent.assign(new String[] {"1", "3"}, dp.createConstantSource(9));
        // The child lists parent among its parent models and works over the same numbers.
        CustomModel child = new CustomModel(dp, new Source[] {numbers}, type, null, new Model[] {parent}, null);
        child.assign("1", dp.createConstantSource(5));
        CursorManager solved = QueryTest.manager(dp, child.createSolvedSource());
        // 1 takes the child's 5, 2 has no assignment and gives null, and 3 takes the parent's 9.
        assertEquals(Arrays.asList(5, null, 9), fetch(solved));
        // a parent model's change is sent again with the solution of its child
        parent.assign("2", dp.createConstantSource(8));
        // The same manager shows the parent's new 8 for 2 at the next fetch, giving [5, 8, 9].
        assertEquals(Arrays.asList(5, 8, 9), fetch(solved));
    }

    @Test
    public void theMeasureDimensionsValueModelGivesItsCustomMeasuresValuesAndItsNumberModelsAssignments() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("valuemodel", "scott");
        MdmMeasureDimension measures = dp.getMdmMetadataProvider().getRootSchema().getMeasureDimension();
        MdmMeasure profit = measures.createCustomMeasure("PROFIT", dp.createConstantSource(3), 4);
        measures.getNumberCalcModel().assign("OTHER", dp.createConstantSource(2));
        // The input holds the custom measure's value followed by OTHER.
        Source input = dp.createConstantSource(profit.getValue()).appendValues(dp.createConstantSource("OTHER"));
        // PROFIT gets 3 from its custom measure expression, and OTHER gets 2 from the number calc
        // model's assignment.
        assertEquals(Arrays.asList(3, 2), fetch(QueryTest.manager(dp, measures.getValueCalcModel().createSolvedSource(input))));
    }

    @Test
    public void anAttributeModelSendsTheAutoAssignmentsItGathered() throws Exception
    {
        ExpressDataProvider maker = MdmMetadataProviderTest.open("attributemodel", "scott");
        MdmStandardDimension made = scott(maker).findOrCreateStandardDimension("PRODUCT");
        made.setValueDescriptionAttribute(made.findOrCreateBaseAttribute("LONG_DESC"));
        made.findOrCreateValueHierarchy("V");
        // LONG_DESC as the description attribute and hierarchy V are committed, so the second
        // session reads them back.
        commit(maker);

        ExpressDataProvider dp = MdmMetadataProviderTest.open("attributemodel", "scott");
        MdmStandardDimension product = (MdmStandardDimension) scott(dp).getDimensions().get(0);
        MdmBaseAttribute description = (MdmBaseAttribute) product.getValueDescriptionAttribute();
        MdmAttributeModel model = dp.getMdmMetadataProvider().getMdmObjectFactory().createAttributeModel("LONG_DESC_MODEL");
        model.setMdmAttribute(description);
        // The model and the attribute are linked both ways before the custom member is made.
        description.setAttributeModel(model);
        product.createCustomMember("NEW", (MdmValueHierarchy) product.getHierarchies().get(0), dp.createConstantSource(1), 3)
            .setDescription("new one");
        // the model makes a new Source for a custom member's description at each call: the one gathered is sent
        assertEquals(List.of("new one"), fetch(QueryTest.manager(dp, model.createSolvedSource(dp.createConstantSource("NEW")))));
    }
}
