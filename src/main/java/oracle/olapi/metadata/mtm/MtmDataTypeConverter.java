package oracle.olapi.metadata.mtm;

import java.util.HashMap;
import java.util.Map;

import oracle.olapi.data.source.FundamentalMetadataObject;

/**
 * Holds the default Mtm data type of each fundamental metadata object; an object without one
 * gives null.
 */
public final class MtmDataTypeConverter
{
  private final Map<FundamentalMetadataObject, MtmDataType> m_DataTypes =
    new HashMap<FundamentalMetadataObject, MtmDataType>();

  /**
   * Both accessors lock this converter because the HashMap they share is not thread-safe on its
   * own.
   */
  public synchronized MtmDataType getMtmDataType(FundamentalMetadataObject fundamentalObject) {
    return m_DataTypes.get(fundamentalObject);
  }

  /**
   * A later call for the same object replaces its type. A null type then reads back the same as an
   * unset one.
   */
  public synchronized void setMtmDataType(FundamentalMetadataObject fundamentalObject, MtmDataType dataType) {
    m_DataTypes.put(fundamentalObject, dataType);
  }
}
