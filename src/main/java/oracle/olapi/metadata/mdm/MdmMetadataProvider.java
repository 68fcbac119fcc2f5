package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.express.ObjectClosedException;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.ClientXMLMetadataFetcher;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.mtm.MtmDataTypeConverter;
import oracle.olapi.metadata.mtm.MtmObjectFactory;
import oracle.olapi.syntax.parser.Identifier;

/**
 * The metadata provider of the MDM objects of a data provider. Objects are fetched by ID, lazily,
 * starting from the root schema; the factories and converters it hands out are made once.
 */
public class MdmMetadataProvider extends BaseMetadataProvider
{
  /**
   * Each of these fields stays null until its synchronized getter first runs, and is then reused
   * for the provider's life.
   */
  private MdmObjectFactory m_MdmObjectFactory = null;
  private MdmCustomObjectFactory m_MdmCustomObjectFactory = null;
  private MtmObjectFactory m_MtmObjectFactory = null;
  private MtmDataTypeConverter m_MtmDataTypeConverter = null;
  private Mdm10_1_0_3_NamingConvention m_NamingConvention = null;
  private MdmValueConverter m_ValueConverter = null;

  public MdmMetadataProvider(DataProvider dataProvider) throws ObjectClosedException
  {
    super(dataProvider);
  }

  /**
   * Metadata comes from the given client fetcher, such as a file, instead of the server.
   */
  public MdmMetadataProvider(DataProvider dataProvider, ClientXMLMetadataFetcher fetcher)
    throws ObjectClosedException
  {
    super(dataProvider, fetcher);
  }

  public MdmSchema getRootSchema()
  {
    // The root schema is fetched by its fixed ID on every call; this class keeps no reference to
    // it.
    return (MdmSchema)fetchMetadataObject(MdmSchema.ROOT_SCHEMA_ID);
  }

  public MdmObject getMetadataObject(String id)
  {
    return (MdmObject)fetchMetadataObject(id);
  }

  public List getMetadataObjects(String[] ids)
  {
    return fetchMetadataObjects(ids);
  }

  /**
   * The object whose ID is the identifier's dotted form, or null when that is not an MdmObject.
   */
  public MdmObject getMdmObject(Identifier id)
  {
    MetadataObject obj = fetchMetadataObject(id.toString());
    // Returns null both when nothing has the ID and when the object there is not an MdmObject.
    return (obj instanceof MdmObject) ? (MdmObject)obj : null;
  }

  /**
   * Synchronized so that concurrent callers share a single factory.
   */
  public synchronized MdmObjectFactory getMdmObjectFactory()
  {
    if (null == m_MdmObjectFactory)
      m_MdmObjectFactory = new MdmObjectFactory(this);
    return m_MdmObjectFactory;
  }

  public synchronized MdmCustomObjectFactory getMdmCustomObjectFactory()
  {
    if (null == m_MdmCustomObjectFactory)
      m_MdmCustomObjectFactory = new MdmCustomObjectFactory(this);
    return m_MdmCustomObjectFactory;
  }

  public synchronized MtmObjectFactory getMtmObjectFactory()
  {
    if (null == m_MtmObjectFactory)
      m_MtmObjectFactory = new MtmObjectFactory(this);
    return m_MtmObjectFactory;
  }

  public synchronized MtmDataTypeConverter getMtmDataTypeConverter()
  {
    if (null == m_MtmDataTypeConverter)
      m_MtmDataTypeConverter = new MtmDataTypeConverter();
    return m_MtmDataTypeConverter;
  }

  public synchronized Mdm10_1_0_3_NamingConvention getMdmNamingConvention()
  {
    if (null == m_NamingConvention)
      m_NamingConvention = new Mdm9iNamingConvention(null, this);
    return m_NamingConvention;
  }

  public synchronized MdmValueConverter getValueConverter()
  {
    if (null == m_ValueConverter)
      m_ValueConverter = new MdmDefaultValueConverter();
    return m_ValueConverter;
  }

  /**
   * Member values are local values; nothing switches this provider to unique values.
   */
  public boolean usingUniqueValues()
  {
    // Fixed at false.
    return false;
  }
}
