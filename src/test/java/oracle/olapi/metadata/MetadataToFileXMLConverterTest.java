/*
 * Tests that MetadataToFileXMLConverter writes created, renamed and removed objects of the SCOTT
 * schema as Metadata XML, and checks how renames and cube-map names behave. export makes pending
 * changes on an open provider, adds objects to a converter and hands it to generateXML, which
 * joins the writer's segments into one string. MetadataXMLReaderTest reuses both helpers. The
 * first test looks for fragments of that string, then checks renames and a duplicate name against
 * the provider's lookup. The second test commits a cube, renames it and exports in full mode.
 */
package oracle.olapi.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import oracle.express.idl.util.XMLWriter;
import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProviderTest;
import oracle.olapi.metadata.mdm.MdmNamedBuildProcess;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;

public class MetadataToFileXMLConverterTest
{
    /** Creates, changes and removes objects of SCOTT, and gives their export. */
    static String export(ExpressDataProvider dp)
    {
        // The cast holds because the ID "SCOTT" names a database schema.
        MdmDatabaseSchema scott = (MdmDatabaseSchema) dp.getMdmMetadataProvider().getMetadataObject("SCOTT");
        MdmStandardDimension product = scott.findOrCreateStandardDimension("PRODUCT");
        product.setDescription("Products");
        // Hierarchy STD gets a level over dimension level ITEM, which the test expects as
        // HierarchyLevel Action="ADD".
        product.findOrCreateLevelHierarchy("STD").findOrCreateHierarchyLevel(product.findOrCreateDimensionLevel("ITEM"));
        MdmCube sales = scott.findOrCreateCube("SALES");
        sales.findOrCreateBaseMeasure("UNITS");
        sales.addDimension(product);
        // The cube is made as OLD and renamed before export, so the test expects it only under the
        // name NEW.
        MdmCube renamed = scott.findOrCreateCube("OLD");
        renamed.setName("NEW");
        // GONE is created and removed in the same pass, and the test expects a REMOVE element for
        // it.
        scott.removeCube(scott.findOrCreateCube("GONE"));
        MdmNamedBuildProcess build = scott.findOrCreateNamedBuildProcess("BUILD");
        // The build holds one item for SALES, which the reader test expects back as the syntax
        // "SCOTT.SALES".
        build.setBuildProcess(new BuildProcess(Arrays.asList(new BuildItem(sales))));
        MetadataToFileXMLConverter converter = new MetadataToFileXMLConverter(dp, dp.getServerVersion());
        // GONE is not added here, yet its REMOVE element is still expected in the output.
        for (Object o : new Object[] {scott, product, sales, renamed, build})
        {
            converter.addMetadataObject((BaseMetadataObject) o);
        }
        return generateXML(converter);
    }

    /** The XML the converter writes. */
    static String generateXML(MetadataToFileXMLConverter converter)
    {
        // The writer keeps its output in segments, which are joined in order below.
        XMLWriter writer = new XMLWriter(null);
        converter.generateXML(writer);
        StringBuilder xml = new StringBuilder();
        for (StringBuffer segment : writer.getSegmentedStrings())
        {
            xml.append(segment);
        }
        return xml.toString();
    }

    @Test
    public void writesCreatedChangedAndRemovedObjectsAsMetadataXML() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("export", "scott");
        String xml = export(dp);
        // The REMOVE fragment ends with the closing Metadata tag, so the removed cube must be
        // written last.
        for (String part : new String[] {"<Metadata Version=\"1.3\"",
            "<StandardDimension Name=\"PRODUCT\" Owner=\"SCOTT\"", "Type=\"Description\" Language=\"ENGLISH\" Value=\"Products\"",
            "<LevelHierarchy Name=\"STD\"><HierarchyLevel Action=\"ADD\" DimensionLevel=\"ITEM\">",
            "<Cube Name=\"SALES\" Owner=\"SCOTT\"><Measures Action=\"ADD\"><BaseMeasure Name=\"UNITS\">",
            "<Dimensionality Action=\"ADD\" Name=\"PRODUCT\" Dimension=\"PRODUCT\">", "<Cube Name=\"NEW\" Owner=\"SCOTT\">",
            "<Cube Action=\"REMOVE\" Name=\"GONE\" Owner=\"SCOTT\"/></Metadata>"})
        {
            // The message carries the missing fragment and the whole XML, for diagnosis.
            assertTrue(part + " in " + xml, xml.contains(part));
        }
        // the created cube renamed to NEW is found by its new name, not made again; a name looked up
        // and not found is free to take
        MdmDatabaseSchema scott = (MdmDatabaseSchema) dp.getMdmMetadataProvider().getMetadataObject("SCOTT");
        int cubes = scott.getCubes().size();
        // The lookup by the new name finds the renamed cube, so the cube count stays the same.
        MdmCube renamed = scott.findOrCreateCube("NEW");
        assertEquals(cubes, scott.getCubes().size());
        assertNull(dp.getMdmMetadataProvider().getMetadataObject("SCOTT.NEWER"));
        renamed.setName("NEWER");
        // The rename registers the cube under its new ID straight away.
        assertSame(renamed, dp.getMdmMetadataProvider().getMetadataObject("SCOTT.NEWER"));
        // a name another cube has is refused, and the cube is still found by its ID
        try
        {
            // SALES already names a cube, so the rename must throw.
            renamed.setName("SALES");
            fail();
        }
        catch (DuplicateMetadataIDException e)
        {
            // The failed rename leaves the cube under NEWER.
            assertSame(renamed, dp.getMdmMetadataProvider().getMetadataObject("SCOTT.NEWER"));
        }
        // a new default cube map takes a name no other map of the cube has
        MdmCube sales = scott.findOrCreateCube("SALES");
        CubeMap first = sales.createCubeMap();
        sales.createCubeMap();
        sales.removeCubeMap(first);
        // With two maps made and the first removed, one map is left; counting the maps left would
        // give MAP2, but the new map takes MAP3.
        assertEquals("MAP3", sales.createCubeMap().getName());
    }

    @Test
    public void aFullExportGivesThePendingNewName() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("fullrename", "scott");
        MdmCube forecast = ((MdmDatabaseSchema) dp.getMdmMetadataProvider().getMetadataObject("SCOTT")).findOrCreateCube("FORECAST");
        // FORECAST is committed first, so the later rename is the only pending change.
        dp.getTransactionProvider().prepareCurrentTransaction();
        dp.getTransactionProvider().commitCurrentTransaction();
        forecast.setName("PLAN");
        MetadataToFileXMLConverter converter = new MetadataToFileXMLConverter(dp, dp.getServerVersion());
        // Even in full mode, the export must show the pending name PLAN.
        converter.getXMLFormat().setMode(MetadataXMLFormat.MODE_11G_FULL_XML);
        converter.addMetadataObject(forecast);
        String xml = generateXML(converter);
        assertTrue(xml, xml.contains("<Cube Name=\"PLAN\" Owner=\"SCOTT\">"));
    }
}
