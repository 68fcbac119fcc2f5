/*
 * Checks queries over Sources and the cursors that fetch them: parameters, joins, positions in
 * compound cursors, fetch sizes, parent spans, date operations and Sources backed by metadata. It
 * also holds the helpers the other source tests import. provider() opens and initializes an
 * ExpressDataProvider on a new connection, manager() wraps a Source in a cursor manager made from
 * its default specification, and values() rewinds a ValueCursor and collects every value. Tests
 * that need metadata open providers through MdmMetadataProviderTest and commit before fetching.
 */
package oracle.olapi.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import oracle.express.olapi.data.full.ExpressDataCursorManager;
import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.olapi.data.cursor.CompoundCursor;
import oracle.olapi.data.cursor.Cursor;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.data.cursor.CursorManagerUpdateEvent;
import oracle.olapi.data.cursor.CursorManagerUpdateListener;
import oracle.olapi.data.cursor.NoDataAvailableException;
import oracle.olapi.data.cursor.ValueCursor;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.metadata.MetadataToServerXMLConverterTest;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmCustomMember;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProviderTest;
import oracle.olapi.metadata.mdm.MdmStandardDimension;

import org.junit.Test;
import org.xml.sax.InputSource;

public class QueryTest
{
    static ExpressDataProvider provider() throws Exception
    {
        // Uses a transaction provider built with no arguments.
        return provider(new ExpressTransactionProvider());
    }

    static ExpressDataProvider provider(ExpressTransactionProvider transactions) throws Exception
    {
        // Registers the driver on every call, so other test classes can use these helpers without
        // a setup step of their own.
        DriverManager.registerDriver(new OracleDriver());
        Properties settings = new Properties();
        // The same empty Properties go to both the connection and the provider.
        ExpressDataProvider provider = new ExpressDataProvider(
            (OracleConnection) DriverManager.getConnection("jdbc:standin:query", settings), transactions, settings);
        // Initialized before it is returned, so callers can create Sources at once.
        provider.initialize();
        return provider;
    }

    public static List<Object> values(ValueCursor cursor)
    {
        List<Object> values = new ArrayList<>();
        // Position 0 comes before the first value, so the first next() lands on position 1, even
        // on a cursor that was already moved.
        cursor.setPosition(0);
        while (cursor.next())
        {
            values.add(cursor.getCurrentValue());
        }
        return values;
    }

    public static CursorManager manager(DataProvider provider, Source source)
    {
        // Each call builds a new specification and a new manager.
        return provider.createCursorManager(provider.createCursorManagerSpecification(source));
    }

    @Test
    public void listSourceSelectedByAParameterGivesTheValuesOfTheParameterAtEachFetch() throws Exception
    {
        ExpressDataProvider provider = provider();
        NumberParameter limit = new NumberParameter(provider, Integer.valueOf(2));
        Source selected = provider.createListSource(new int[] {1, 2, 3, 2})
            .selectValues(provider.createParameterizedSource(limit));
        CursorManager manager = manager(provider, selected);
        // A parameter value of 2 over {1, 2, 3, 2} selects both 2s.
        assertEquals(List.of(2, 2), values((ValueCursor) manager.createCursor()));

        limit.setValue(Integer.valueOf(3));
        // The same manager takes the parameter's new value at the next createCursor.
        assertEquals(List.of(3), values((ValueCursor) manager.createCursor()));
    }

    @Test
    public void joinGivesACompoundCursorOfTheOutputAndValuesAndRemoveValuesDropsThem() throws Exception
    {
        ExpressDataProvider provider = provider();
        Source months = provider.createListSource(new int[] {10, 20});
        // Removing 2 leaves the days 1 and 3.
        Source days = provider.createListSource(new int[] {1, 2, 3}).removeValues(provider.createConstantSource(2));
        // months become the output and days the values, and the output varies slowest, so rows run
        // 10 1, 10 3, 20 1, 20 3.
        CompoundCursor cursor = (CompoundCursor) manager(provider, days.join(months)).createCursor();
        ValueCursor month = (ValueCursor) cursor.getOutputs().get(0);
        List<String> rows = new ArrayList<>();
        while (cursor.next())
        {
            rows.add(month.getCurrentValue() + " " + cursor.getValueCursor().getCurrentValue());
        }
        assertEquals(List.of("10 1", "10 3", "20 1", "20 3"), rows);
        // After the last row, next() keeps returning false.
        assertFalse(cursor.next());
    }

    @Test
    public void eachCursorOfAJoinHasItsOwnExtentAndPositionInItsParentsPositionAcrossBlocks() throws Exception
    {
        ExpressDataProvider provider = provider();
        Source years = provider.createListSource(new int[] {2024, 2025});
        Source months = provider.createListSource(new int[] {10, 11, 12});
        Source days = provider.createListSource(new int[] {1, 2});
        // Outputs run from years (slowest) through months to days as values, giving 2 * 3 * 2 = 12
        // rows.
        CursorManagerSpecification spec = provider.createCursorManagerSpecification(days.join(months).join(years));
        CursorManager manager = provider.createCursorManager(spec);
        manager.setFetchSize(4);
        // The new fetch size takes effect through updateSpecification, so the 12 rows come in
        // three blocks of 4 and position 10 lies in the third block.
        manager.updateSpecification(spec.getRootCursorSpecification());
        CompoundCursor cursor = (CompoundCursor) manager.createCursor();
        Cursor year = (Cursor) cursor.getOutputs().get(0);
        Cursor month = (Cursor) cursor.getOutputs().get(1);
        Cursor day = cursor.getValueCursor();
        // Each year spans 6 rows and each month 2. Position 10 is year 2 (2025), then row 4 of
        // that year is month 2 (11), and day 2.
        cursor.setPosition(10);
        assertEquals(List.of(12L, 2L, 2L, 2L, 3L, 2L, 2L), List.of(cursor.getExtent(), year.getPosition(),
            year.getExtent(), month.getPosition(), month.getExtent(), day.getPosition(), day.getExtent()));
        assertEquals(List.of(2025, 11, 2), List.of(((ValueCursor) year).getCurrentValue(),
            ((ValueCursor) month).getCurrentValue(), ((ValueCursor) day).getCurrentValue()));
        // month moves to its third value with day reset to 1: (2 - 1) * 6 + (3 - 1) * 2 + 1 = 11.
        assertTrue(month.next());
        assertEquals(List.of(11L, 3L, 1L), List.of(cursor.getPosition(), month.getPosition(), day.getPosition()));
        // month is at its extent of 3, so there is no next value.
        assertFalse(month.next());
        month.setPosition(1);
        // Month 1 of year 2, day 1: 6 + 0 + 1 = 7.
        assertEquals(7, cursor.getPosition());
        year.setPosition(1);
        // Moving year to 1 puts the inner cursors back on their first values, at row 1.
        assertEquals(1, cursor.getPosition());
        // Each of the two equal output values keeps its own position, giving 2 * 3 = 6 rows.
        spec = provider.createCursorManagerSpecification(months.join(provider.createListSource(new int[] {10, 10})));
        CompoundCursor repeated = (CompoundCursor) provider.createCursorManager(spec).createCursor();
        Cursor ten = (Cursor) repeated.getOutputs().get(0);
        repeated.setPosition(5);
        // Row 5 is output position 2, row 2 of its 3 values.
        assertEquals(List.of(2L, 2L, 2L, 3L), List.of(ten.getPosition(), ten.getExtent(),
            repeated.getValueCursor().getPosition(), repeated.getValueCursor().getExtent()));
        ten.setPosition(1);
        assertTrue(ten.next());
        // ten moves to 2 and the value cursor resets to 1: (2 - 1) * 3 + 1 = 4.
        assertEquals(4, repeated.getPosition());
    }

    @Test
    public void aNewFetchSizeTellsTheListenersAndSplitsTheValuesIntoBlocksFetchedWhenReached() throws Exception
    {
        ExpressDataProvider provider = provider();
        CursorManagerSpecification spec =
            provider.createCursorManagerSpecification(provider.createListSource(new int[] {1, 2, 3, 4, 5}));
        // the root's default fetch size is the fetch size of its cursor manager
        spec.getRootCursorSpecification().setDefaultFetchSize(3);
        CursorManager manager = provider.createCursorManager(spec);
        // The manager takes the root's default fetch size of 3.
        assertEquals(3, ((ExpressDataCursorManager) manager).getFetchSize());
        List<Integer> events = new ArrayList<>();
        // Only specification updates are recorded, by their event type.
        manager.addCursorManagerUpdateListener(new CursorManagerUpdateListener()
        {
            public void cursorManagerDataUpdated(CursorManagerUpdateEvent event)
            {
            }

            public void cursorManagerStructureUpdated(CursorManagerUpdateEvent event)
            {
            }

            public void cursorManagerSpecificationUpdated(CursorManagerUpdateEvent event)
            {
                events.add(event.getType());
            }
        });
        manager.setFetchSize(2);
        manager.updateSpecification(spec.getRootCursorSpecification());
        // setFetchSize followed by updateSpecification gives exactly one event, of type 2.
        assertEquals(List.of(2), events);
        ValueCursor cursor = (ValueCursor) manager.createCursor();
        // With a fetch size of 2, the five values span three blocks, each fetched when the cursor
        // reaches it.
        assertEquals(List.of(1, 2, 3, 4, 5), values(cursor));
        // Going back to position 1 after the end gives the first block's first value again.
        cursor.setPosition(1);
        assertEquals(1, cursor.getCurrentValue());
    }

    @Test
    public void parentStartAndEndSpanTheRowsOfAnOutputValueWhereTheSpecificationAsksForThem() throws Exception
    {
        ExpressDataProvider provider = provider();
        Source months = provider.createListSource(new int[] {10, 10});
        CursorManagerSpecification spec = provider.createCursorManagerSpecification(
            provider.createListSource(new int[] {1, 2}).join(months));
        CursorSpecification month =
            (CursorSpecification) ((CompoundCursorSpecification) spec.getRootCursorSpecification()).getOutputs().get(0);
        // Parent start and end are asked for only on the output's cursor specification.
        month.setParentStartCalculationSpecified(true);
        month.setParentEndCalculationSpecified(true);
        CompoundCursor cursor = (CompoundCursor) provider.createCursorManager(spec).createCursor();
        Cursor monthCursor = (Cursor) cursor.getOutputs().get(0);
        List<String> spans = new ArrayList<>();
        while (cursor.next())
        {
            spans.add(monthCursor.getParentStart() + "-" + monthCursor.getParentEnd());
        }
        // Each output value covers two rows: the first 10 spans rows 1-2 and the second spans rows
        // 3-4.
        assertEquals(List.of("1-2", "1-2", "3-4", "3-4"), spans);
        try
        {
            // The value cursor's specification did not ask for parent start, so it has no data for
            // it.
            cursor.getValueCursor().getParentStart();
            fail();
        }
        catch (NoDataAvailableException e)
        {
        }
    }

    @Test
    public void aDimensionsSourceHasTheSourceOfItsDataTypeAsType() throws Exception
    {
        ExpressDataProvider provider = MdmMetadataProviderTest.open("query-dimension", "scott");
        MdmDatabaseSchema scott = (MdmDatabaseSchema) provider.getMdmMetadataProvider().getMetadataObject("SCOTT");
        Source region = scott.findOrCreateStandardDimension("REGION").getSource();
        // A dimension made in the schema has the string data type's Source as its type.
        assertEquals(provider.getFundamentalMetadataProvider().getStringDataType().getSource(), region.getType());
    }

    private static Date date(int year, int month, int day)
    {
        Calendar calendar = Calendar.getInstance();
        // Clearing sets the time fields to zero, so equal dates compare equal; Calendar months
        // count from 0, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    @Test
    public void dateSourcesCompareWithADateAndAddDaysAndMonthsValueByValue() throws Exception
    {
        ExpressDataProvider provider = provider();
        DateSource dates = (DateSource) provider.createListSource(
            new Date[] {date(2024, 1, 31), date(2024, 2, 10), date(2024, 3, 1)});
        Date middle = date(2024, 2, 10);
        List<Object> compared = new ArrayList<>();
        // Each comparison gives one boolean per date in list order, 3 * 6 = 18 values; for
        // example, eq gives false, true, false.
        for (Source comparison : new Source[] {dates.eq(middle), dates.ne(middle), dates.gt(middle), dates.ge(middle),
                                               dates.lt(middle), dates.le(middle)})
        {
            compared.addAll(values((ValueCursor) manager(provider, comparison).createCursor()));
        }
        assertEquals(Arrays.asList(false, true, false, true, false, true, false, false, true, false, true, true,
                                   true, false, false, true, true, false), compared);
        assertEquals(List.of(date(2024, 2, 7), date(2024, 2, 17), date(2024, 3, 8)),
                     values((ValueCursor) manager(provider, dates.plusDays(7)).createCursor()));
        // A 31st moved one month forward lands on the last day of February, the 29th in this leap
        // year.
        assertEquals(List.of(date(2024, 2, 29), date(2024, 3, 10), date(2024, 4, 1)),
                     values((ValueCursor) manager(provider, dates.plusMonths(1)).createCursor()));
    }

    @Test
    public void appendedDatesFollowTheSourceAndPositionOfValuesCountsFromOne() throws Exception
    {
        ExpressDataProvider provider = provider();
        DateSource dates = ((DateSource) provider.createListSource(new Date[] {date(2024, 1, 1), date(2024, 1, 2)}))
            .appendValue(date(2024, 1, 3));
        assertEquals(List.of(date(2024, 1, 1), date(2024, 1, 2), date(2024, 1, 3)),
                     values((ValueCursor) manager(provider, dates).createCursor()));
        // Positions count from 1, and a date absent from the source gives null: the third date
        // gives 3, the absent one gives null and the first gives 1.
        NumberSource positions = dates.positionOfValues(new Date[] {date(2024, 1, 3), date(2024, 2, 1), date(2024, 1, 1)});
        assertEquals(Arrays.asList(3, null, 1), values((ValueCursor) manager(provider, positions).createCursor()));
    }

    @Test
    public void aCommittedMeasureOfACubeIsQueriedByItsFullIDAndAnUncommittedOneIsRefused() throws Exception
    {
        ExpressDataProvider provider = MdmMetadataProviderTest.open("measure", "maria");
        MdmCube sales = ((MdmDatabaseSchema) provider.getMdmMetadataProvider().getMetadataObject("MARIA"))
            .findOrCreateCube("SALES");
        // AMOUNT is made before the commit, so the commit includes it.
        Source amount = sales.findOrCreateBaseMeasure("AMOUNT").getSource();
        // a hierarchy level's ID names it by its dimension level
        MdmStandardDimension product = sales.getOwner().findOrCreateStandardDimension("PRODUCT");
        Source item = product.findOrCreateLevelHierarchy("STD")
            .findOrCreateHierarchyLevel(product.findOrCreateDimensionLevel("ITEM")).getSource();
        provider.getTransactionProvider().prepareCurrentTransaction();
        provider.getTransactionProvider().commitCurrentTransaction();
        // The committed measure and the hierarchy level can be queried, and both give no values
        // here.
        assertEquals(List.of(), values((ValueCursor) manager(provider, amount).createCursor()));
        assertEquals(List.of(), values((ValueCursor) manager(provider, item).createCursor()));
        try
        {
            // PRICE was made after the commit, so making a manager for it throws
            // InvalidMetadataException.
            manager(provider, sales.findOrCreateBaseMeasure("PRICE").getSource());
            fail();
        }
        catch (InvalidMetadataException e)
        {
        }
    }

    @Test
    public void anImportedAndCommittedCustomMemberIsAValueOfItsDimensionInAFreshSession() throws Exception
    {
        ExpressDataProvider provider = MdmMetadataProviderTest.open("custom-member", "maria");
        // Parses metadata XML that declares custom member PENS on dimension PRODUCT in schema
        // MARIA.
        new MetadataXMLReader((short) 0, provider.getMdmMetadataProvider()).parse(new InputSource(new StringReader(
            "<Metadata Version=\"1.3\"><StandardDimension Name=\"PRODUCT\" Owner=\"MARIA\">"
            + "<CustomMember Name=\"PENS\"/></StandardDimension></Metadata>")));
        MetadataToServerXMLConverterTest.commit(provider);
        // A new session reads the committed member back by its full ID.
        ExpressDataProvider fresh = MdmMetadataProviderTest.open("custom-member", "maria");
        MdmCustomMember pens = (MdmCustomMember) fresh.getMdmMetadataProvider().getMetadataObject("MARIA.PRODUCT.PENS");
        // the dimension's models were committed without their data types: read back, they have them again
        pens.getPrimaryDimension().getNumberCalcModel().addCustomMember(pens);
        // Commits again after the member is added to the dimension's number calc model, before the
        // dimension is queried.
        MetadataToServerXMLConverterTest.commit(fresh);
        // PENS is the dimension's only value.
        assertEquals(List.of("PENS"), values((ValueCursor) manager(fresh, pens.getPrimaryDimension().getSource()).createCursor()));
    }
}
