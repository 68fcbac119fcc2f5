package oracle.olapi.metadata.mdm;

import oracle.olapi.syntax.SQLDataType;

/**
 * An object that owns view columns; a column without a type of its own takes the owner's type.
 */
public interface MdmViewColumnOwner
{
  /**
   * Read by MdmViewColumn only for a column created without a data type of its own.
   */
  public SQLDataType getSQLDataType();
}
