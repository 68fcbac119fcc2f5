package oracle.olapi.data.source;

import java.util.HashMap;
import java.util.Map;

/**
  Gives the data provider's own metadata objects, such as its data types, by the IDs of its
  FundamentalIdProvider. Value is the top data type; Short, Integer, Float and Double are
  Numbers, the other types are Values.
*/
public
class FundamentalMetadataProvider
{
  /**
   * Data types, functions and function parameters share this one map, keyed by ID; putting an
   * existing ID replaces its object.
   */
  private Map<String, FundamentalMetadataObject> m_Objects = new HashMap<String, FundamentalMetadataObject>();
  private FundamentalMetadataObject m_Value;
  private FundamentalMetadataObject m_Boolean;
  private FundamentalMetadataObject m_String;
  private FundamentalMetadataObject m_Number;
  private FundamentalMetadataObject m_Short;
  private FundamentalMetadataObject m_Integer;
  private FundamentalMetadataObject m_Float;
  private FundamentalMetadataObject m_Double;
  private FundamentalMetadataObject m_Date;

  FundamentalMetadataProvider(DataProvider dataProvider)
  {
    FundamentalIdProvider ids = new ExpressFundamentalIdProvider();
    // Value must be made first, with no element type, because every other type names its element
    // type when it is made.
    m_Value = createDataType(ids.getValueDataTypeId(), null, dataProvider);
    m_Boolean = createDataType(ids.getBooleanDataTypeId(), m_Value, dataProvider);
    m_String = createDataType(ids.getStringDataTypeId(), m_Value, dataProvider);
    m_Number = createDataType(ids.getNumberDataTypeId(), m_Value, dataProvider);
    // Short, Integer, Float and Double need Number, so they come after it.
    m_Short = createDataType(ids.getShortDataTypeId(), m_Number, dataProvider);
    m_Integer = createDataType(ids.getIntegerDataTypeId(), m_Number, dataProvider);
    m_Float = createDataType(ids.getFloatDataTypeId(), m_Number, dataProvider);
    m_Double = createDataType(ids.getDoubleDataTypeId(), m_Number, dataProvider);
    m_Date = createDataType(ids.getDateDataTypeId(), m_Value, dataProvider);
  }

  private FundamentalMetadataObject createDataType(String id,
                                                   FundamentalMetadataObject elementType,
                                                   DataProvider dataProvider)
  {
    FundamentalDefinition definition =
      new DataTypeDefinition(this, id, (null == elementType) ? null : elementType.getDefinition(), dataProvider);
    FundamentalMetadataObject result = new FundamentalMetadataObject(definition);
    m_Objects.put(id, result);
    return result;
  }

  /**
    The function or function parameter with the given ID, whose values are of the data type;
    made on first use.
  */
  synchronized FundamentalMetadataObject findOrCreateObject(String id, FundamentalMetadataObject dataType)
  {
    // Synchronized, so concurrent calls with the same ID get one object.
    FundamentalMetadataObject result = getMetadataObject(id);
    if (null == result)
    {
      // dataType is used only when the ID is new; for an existing ID it is ignored.
      SourceDefinition type = dataType.getDefinition();
      // The data provider comes from the data type's definition.
      result = new FundamentalMetadataObject(new FundamentalDefinition(this, id, type, type.getDataProvider()));
      m_Objects.put(id, result);
    }
    return result;
  }

  /**
    The object with the given ID, or null when the provider has none.
  */
  public FundamentalMetadataObject getMetadataObject(String id)
  {
    return m_Objects.get(id);
  }

  public FundamentalMetadataObject getValueDataType()
  {
    return m_Value;
  }

  public FundamentalMetadataObject getBooleanDataType()
  {
    return m_Boolean;
  }

  public FundamentalMetadataObject getStringDataType()
  {
    return m_String;
  }

  public FundamentalMetadataObject getNumberDataType()
  {
    return m_Number;
  }

  public FundamentalMetadataObject getShortDataType()
  {
    return m_Short;
  }

  public FundamentalMetadataObject getIntegerDataType()
  {
    return m_Integer;
  }

  public FundamentalMetadataObject getFloatDataType()
  {
    return m_Float;
  }

  public FundamentalMetadataObject getDoubleDataType()
  {
    return m_Double;
  }

  public FundamentalMetadataObject getDateDataType()
  {
    return m_Date;
  }
}
