package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmQueryColumn;
import oracle.olapi.syntax.parser.ExpParser;

/**
 * An expression giving the values of a result column of a query. It is built either from the
 * column and its query, or from a reference to the column that validation resolves.
 */
public final class ColumnExpression extends TypedExpression
{
  public ColumnExpression(MdmQueryColumn column, Query query)
  {
    validateValue(column);
    validateValue(query);
    m_QueryColumn = column;
    m_Query = query;
    // The data type is fixed from the column here. The reference constructor leaves it to be set
    // when validation resolves the reference.
    setDataType(getDataType(column));
    initialize();
  }

  public ColumnExpression(ExpParser parser, BaseMetadataObjectReference columnReference)
  {
    // Only the reference is set here, so m_QueryColumn and m_Query stay null, and each method
    // branches on m_ColumnReference.
    validateValue(columnReference);
    m_ColumnReference = columnReference;
    initialize();
  }

  private static DataType getDataType(MdmQueryColumn column)
  {
    // A column without an SQL data type gets NULL_TYPE instead of a null data type.
    return (null == column.getSQLDataType()) ? DataType.NULL_TYPE
                                             : column.getSQLDataType().getDataType();
  }

  /**
   * Returns the column; for a reference, the referenced object, which throws while it is
   * unresolved.
   */
  public MdmQueryColumn getQueryColumn()
  {
    if (null != m_ColumnReference)
    {
      // This cast requires that the reference resolves to an MdmQueryColumn.
      return (MdmQueryColumn)m_ColumnReference.getBaseMetadataObject();
    }
    return m_QueryColumn;
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.push(this);
    if (null != m_ColumnReference)
    {
      // Validation may return a different reference object, so the result replaces the field.
      m_ColumnReference = (BaseMetadataObjectReference)context.validate(m_ColumnReference);
    }
    else
    {
      // The column itself is not validated, only the query it belongs to.
      m_Query = (Query)context.validate(m_Query);
    }
    context.pop();
    // A resolved reference gives the column, and with it the data type.
    if (m_ColumnReference instanceof MetadataObjectReference)
    {
      setDataType(getDataType(getQueryColumn()));
    }
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    // For the column and query form, completeness depends on the query alone.
    return (null != m_ColumnReference) ? m_ColumnReference.isDefinitionComplete()
                                       : m_Query.isDefinitionComplete();
  }

  /**
   * Prints "query.column", e.g. "OWNER.CUBE.MEASURE".
   */
  void toSyntax(SyntaxPrintingContext context)
  {
    if (null != m_ColumnReference)
    {
      m_ColumnReference.toSyntax(context);
    }
    else
    {
      // The query is printed before the dot, and the column name is added as one identifier
      // component.
      context.print(m_Query);
      context.append('.');
      context.appendIdentifierComponent(m_QueryColumn.getName(), true);
    }
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitColumnExpression(this, userData);
  }

  private MdmQueryColumn m_QueryColumn = null;

  private Query m_Query = null;

  private BaseMetadataObjectReference m_ColumnReference = null;
}
