/*
 * Holds the state of one validation pass over a syntax tree: a stack of the parents being
 * validated, the current data type, and the unresolved identifiers collected on the way. validate
 * runs an object's own validate only once and flags the result. validateComponents pushes the
 * parent, replaces each child with its validated form, then pops so the parent can be marked
 * complete.
 */
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ValidationContext
{

  private Stack<SyntaxObject> m_Stack = new Stack<SyntaxObject>();
  private DataType m_CurrentDataType;
  private List<UnresolvedIdentifier> m_UnresolvedIDs = new ArrayList<UnresolvedIdentifier>();

  private Stack<SyntaxObject> getStack()
  {   return m_Stack;    }

  void push(SyntaxObject parent)
  {   getStack().push(parent);    }

  void pop()
  {
    //The definition of a parse tree object can only be completed on successful
    //  exits from our validate methods.
    SyntaxObject sysObj = getStack().pop();
    // If a child's validate throws before this pop, the parent stays on the stack and is never
    // marked complete.
    if (sysObj.checkIfDefinitionIsComplete())
      sysObj.setDefinitionComplete(true);
  }

  DataType getCurrentDataType()
  { return m_CurrentDataType; }

  void setCurrentDataType(DataType dataType)
  {  m_CurrentDataType = dataType; }

  void setCurrentUnresolvedIDs(List<UnresolvedIdentifier> ids)
  {  m_UnresolvedIDs = (List<UnresolvedIdentifier>) ((ArrayList<UnresolvedIdentifier>) ids).clone(); }

  public boolean isTopLevel()
  { return getStack().isEmpty(); }

  public TypedExpression validateExp(TypedExpression value)
  {   return (TypedExpression) validate(value);    }

  public Condition validateCond(Condition cond)
  {   return (Condition) validate(cond);    }

  public SymmetricCondition validateSymmetricCond(SymmetricCondition cond)
  {   return (SymmetricCondition) validate(cond);    }

  public SyntaxObject validate(SyntaxObject obj)
  {
    if (obj.isValidated())
      return obj;
    else
    {
      // The result can be a different object, such as a resolved reference returned for an
      // unresolved one, so the flag is set on the returned object.
      SyntaxObject o = obj.validate(this);
      o.setValidated(true);//cant have a validate method do it, it does not have context
      return o;
    }
  }

  public final void validateComponents(SyntaxObject parent, SyntaxObject[] args)
  {
    push(parent);
    for (int i = 0; i < args.length; i++)
      args[i] = (SyntaxObject) validate(args[i]);
    pop();
  }

  List<UnresolvedIdentifier> getUnresolvedIDs()
  { return m_UnresolvedIDs; }

  void addUnresolvedID(UnresolvedIdentifier id)
  { getUnresolvedIDs().add(id); }

}
