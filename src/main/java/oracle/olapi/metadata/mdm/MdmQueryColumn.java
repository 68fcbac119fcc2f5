package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.syntax.SQLDataType;

public interface MdmQueryColumn
{
  /** Gets the query column name
   *
   */
  public abstract String getName();

  /** Gets the query column data type
   *
   */
  public abstract SQLDataType getSQLDataType();

  /** Gets the associated metadata object
   */
  public abstract BaseMetadataObject getColumnObject();
}
