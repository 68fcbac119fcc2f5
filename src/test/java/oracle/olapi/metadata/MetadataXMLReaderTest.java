/*
 * Tests that MetadataXMLReader reads the XML written by MetadataToFileXMLConverter back into
 * metadata objects, and that an MdmMetadataProvider built on an XMLFileFetcher can browse a full
 * export kept in a file. The first test exports from one provider and parses the text into the
 * metadata provider of a second one opened with the same arguments. It then checks owners,
 * measures, dimensions, the description, the level, the renamed cube and the build process by ID,
 * and ends with a rename between two missing IDs. The second test writes a full export to a
 * temporary file and reads it through a new provider, checking shared references and what a cache
 * flush keeps.
 */
package oracle.olapi.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;
import org.xml.sax.InputSource;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.MeasureMap;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmMetadataProviderTest;
import oracle.olapi.metadata.mdm.MdmNamedBuildProcess;
import oracle.olapi.metadata.mdm.MdmOrganizationalSchema;
import oracle.olapi.metadata.mdm.MdmStandardDimension;

public class MetadataXMLReaderTest
{
    @Test
    public void readsExportedXMLBackIntoTheSameObjects() throws Exception
    {
        String xml = MetadataToFileXMLConverterTest.export(MdmMetadataProviderTest.open("import", "scott"));
        // The XML comes from the first provider and is parsed into this second one's metadata
        // provider.
        MdmMetadataProvider mp = MdmMetadataProviderTest.open("import", "scott").getMdmMetadataProvider();
        new MetadataXMLReader((short) 0, mp).parse(new InputSource(new StringReader(xml)));
        MdmDatabaseSchema scott = (MdmDatabaseSchema) mp.getMetadataObject("SCOTT");
        MdmCube sales = (MdmCube) mp.getMetadataObject("SCOTT.SALES");
        MdmStandardDimension product = (MdmStandardDimension) mp.getMetadataObject("SCOTT.PRODUCT");
        // Two cubes are expected, SALES and NEW, because GONE was removed in the export.
        assertEquals(2, scott.getCubes().size());
        assertSame(scott, sales.getOwner());
        MdmMeasure units = (MdmMeasure) sales.getMeasures().get(0);
        assertEquals("UNITS", units.getName());
        assertSame(product, sales.getDimensions().get(0));
        // A measure's dimensions are its cube's.
        assertEquals(Arrays.asList(product), units.getDimensions());
        assertEquals("Products", product.getDescription());
        // STD is the default hierarchy, and ITEM is its first level.
        assertEquals("ITEM", ((MdmHierarchyLevel) ((MdmLevelHierarchy) product.getDefaultHierarchy()).getLevels().get(0)).getName());
        assertEquals("NEW", ((MdmCube) mp.getMetadataObject("SCOTT.NEW")).getName());
        assertEquals("SCOTT.SALES", ((MdmNamedBuildProcess) mp.getMetadataObject("SCOTT.BUILD")).getBuildProcess().toSyntax());
        // A rename of an ID looked up and not found, to another such ID, moves its holder there.
        assertNull(mp.getMetadataObject("SCOTT.OLDER"));
        assertNull(mp.getMetadataObject("SCOTT.NEWEST"));
        // No object stands behind SCOTT.OLDER, yet the rename parses without an exception.
        new MetadataXMLReader((short) 0, mp).parse(new InputSource(new StringReader(
            "<Metadata Version=\"1.0\"><RenameObjects><Rename ID=\"SCOTT.OLDER\" NewID=\"SCOTT.NEWEST\"/></RenameObjects></Metadata>")));
        // The rename leaves nothing to be found under SCOTT.NEWEST.
        assertNull(mp.getMetadataObject("SCOTT.NEWEST"));
    }

    @Test
    public void browsesAFullExportThroughAnXMLFileFetcher() throws Exception
    {
        ExpressDataProvider dp = MdmMetadataProviderTest.open("file", "scott");
        MdmDatabaseSchema scott = (MdmDatabaseSchema) dp.getMdmMetadataProvider().getMetadataObject("SCOTT");
        MdmStandardDimension product = scott.findOrCreateStandardDimension("PRODUCT");
        product.setDescription("Products");
        MdmCube sales = scott.findOrCreateCube("SALES");
        sales.addDimension(product);
        MdmOrganizationalSchema folder = scott.findOrCreateOrganizationalSchema("FOLDER");
        folder.addMeasure(sales.findOrCreateBaseMeasure("UNITS"));
        // UNITS is now named in three places: the cube, the folder and the measure map.
        sales.findOrCreateCubeMap("MAP1").findOrCreateMeasureMap(sales.findOrCreateBaseMeasure("UNITS"));
        MetadataToFileXMLConverter converter = new MetadataToFileXMLConverter(dp, dp.getServerVersion());
        // The file is written in full mode.
        converter.getXMLFormat().setMode(MetadataXMLFormat.MODE_11G_FULL_XML);
        // The schema itself is not added, which is why the file has no DatabaseSchema element.
        converter.addMetadataObject(product);
        converter.addMetadataObject(sales);
        converter.addMetadataObject(folder);
        File file = File.createTempFile("metadata", ".xml");
        // The file is kept until the JVM exits, after the provider has read it.
        file.deleteOnExit();
        // Closing the writer flushes the text before the fetcher opens the file.
        try (FileWriter out = new FileWriter(file))
        {
            out.write(MetadataToFileXMLConverterTest.generateXML(converter));
        }
        // The file holds no DatabaseSchema element (the converter writes none), so references within it take
        // their owner's name from the Owner attribute.
        MdmMetadataProvider mp = new MdmMetadataProvider(dp, new XMLFileFetcher(file.getPath()));
        MdmCube read = (MdmCube) mp.getMetadataObject("SCOTT.SALES");
        MdmStandardDimension readProduct = (MdmStandardDimension) mp.getMetadataObject("SCOTT.PRODUCT");
        // The dimension the cube refers to is the same object as the one looked up by ID.
        assertSame(readProduct, read.getDimensions().get(0));
        // a measure named in another object than its cube is found again
        assertSame(read.getMeasures().get(0), ((MdmOrganizationalSchema) mp.getMetadataObject("SCOTT.FOLDER")).getMeasures().get(0));
        // The measure map also resolves to the cube's own measure object.
        assertSame(read.getMeasures().get(0), ((MeasureMap) ((CubeMap) read.getCubeMaps().get(0)).getMeasureMaps().get(0)).getMeasure());
        assertEquals("Products", readProduct.getDescription());
        // A flush reads the file again into the same objects.
        mp.flushMetadataObjectCache();
        // readProduct, taken before the flush, still gives the name and description read from the
        // file.
        assertEquals("PRODUCT", readProduct.getName());
        assertEquals("Products", readProduct.getDescription());
    }
}
