/*
 * Represents a condition that compares one expression with a list of expressions under an ALL,
 * SOME or ANY qualifier. The operator and left side are kept by ComparisonCondition. The
 * constructors validate the qualifier and copy the list into a private array; that array is then
 * shared by printing, validation and completeness checks. toSyntax prints "=" with ANY as IN, "!="
 * with ALL as NOT IN, and any other pair as the operator followed by the qualifier.
 */
package oracle.olapi.syntax;

import java.util.List;

/**
 * Compares an expression to a list of expressions, e.g.
 * 
 * <pre>
 *    employee_id IN (100, 102, 107)
 *    employee_id =  ANY (100, 102, 107)
 *    employee_id <> ALL (100, 102, 107)
 *    employee_id > ALL (100, 102, 107)
 *    employee_id >=  SOME (100, 102, 107)
 *    employee_id NOT IN (100, 102, 107)
 * </pre>
 * 
 * 
 */
public final class ListComparisonCondition extends ComparisonCondition
{

  private TypedExpression[] m_List;

  private String m_Qualifier;

  public static final String ALL = "ALL";

  public static final String SOME = "SOME";

  public static final String ANY = "ANY";

  private static final String[] ALL_QUALIFIERS = {ALL, SOME, ANY};

  /**
   * Hands back the internal array itself, not a copy, for read-only use inside this class.
   */
  private TypedExpression[] getListInternal()
  {
    return m_List;
  }

  /**
   * @see SyntaxObject#toSyntax(SyntaxPrintingContext)
   */
  void toSyntax(SyntaxPrintingContext context)
  {
    context.print(getLhsArgument());
    // Example: operator "=" and qualifier ANY over items 100 and 102 print as "lhs IN (100, 102)".
    if ((getOperator() == "=") && (getQualifier() == ANY))
    {
      context.append(" IN");
    }
    else if ((getOperator() == "!=") && (getQualifier() == ALL))
    {
      context.append(" NOT IN");
    }
    else
    {
      context.append(getOperator());
      context.append(" ");
      context.append(getQualifier());
    }
    context.append(" (");
    // A separator goes before every item except the first; an empty array prints just "()".
    for (int i = 0; i < getListInternal().length; i++)
    {
      if (0 != i)
      {
        context.append(", ");
      }
      context.print(getListInternal()[i]);
    }
    context.append(")");
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.push(this);
    super.validate(context);
    context.pop();
    // The list elements are validated after this condition has been popped from the context.
    context.validateComponents(this, getListInternal());
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    // Complete only when the inherited parts and every list element are complete.
    return (super.checkIfDefinitionIsComplete() && (areComponentsComplete((SyntaxObject[]) getListInternal())));
  }

  public ListComparisonCondition(TypedExpression expr, String operator,
      String qualifier, TypedExpression[] list)
  {
    super(expr, operator);
    validateValues(list);
    this.m_Qualifier = validateEnum(qualifier, ALL_QUALIFIERS);
    // The array is cloned so that later changes to the caller's array do not reach this condition.
    this.m_List = (TypedExpression[]) (list.clone());
    initialize();
  }

  public ListComparisonCondition(TypedExpression expr, String operator,
      String qualifier, List<TypedExpression> list)
  {
    super(expr, operator);
    validateValues(list);
    this.m_Qualifier = validateEnum(qualifier, ALL_QUALIFIERS);
    this.m_List = new TypedExpression[list.size()];
    list.toArray(this.m_List);
    initialize();
  }

  /**
   * The qualifier is derived from the operator: "!=" selects ALL, which prints as NOT IN; every
   * other operator selects ANY.
   */
  public ListComparisonCondition(TypedExpression expr, String operator,
      TypedExpression[] list)
  {
    this(expr, operator, ("!=" == validateEnum(operator, ALL_OPERATORS,
        DEFAULT_ALL_OPERATORS)) ? ALL : ANY, list);
  }

  public ListComparisonCondition(TypedExpression expr, TypedExpression[] list)
  {
    this(expr, "=", ANY, list);
  }

  /**
   * @label public Object visit(SyntaxObjectVisitor visitor, Object
   * userData)
   * @associates SyntaxObjectVisitor
   * @associates Object
   * @supplierCardinality 1
   * @clientRole visitor
   * @clientRole userData
   * @supplierRole return value
   * @preserve-argument visitor
   * @preserve-argument userData
   */
  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitListComparisonCondition(this, userData);
  }

  /**
   * @label public TypedExpression[] getList()
   * @supplierCardinality 1
   * @supplierRole value
   */
  public TypedExpression[] getList()
  {
    // Returns a copy so callers cannot replace elements of the internal array.
    return (TypedExpression[]) m_List.clone();
  }

  /**
   * @label public String getQualifier()
   * @supplierCardinality 1
   * @supplierRole value
   */
  public String getQualifier()
  {
    return this.m_Qualifier;
  }
}
