package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.syntax.Query;

public interface MdmQuery
{
  /** Gets the name of this query
   *
   *  @return the query name
   */
  public abstract String getQueryName();

  /** Gets the Query object for this query
   *
   *  @return the Query object
   */
  public abstract Query getQuery();

  /** Gets the list of query columns in the query object for this query.
   *
   *  @return a list of objects of type MdmQueryColumn
   */
  public abstract List<MdmQueryColumn> getQueryColumns();

  /** Gets the query column for a given column name.
   *
   *  @param childColumnName a column name
   *  @return the query column
   */
  public abstract MdmQueryColumn getQueryColumn(String childColumnName);
}
