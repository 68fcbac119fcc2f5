package oracle.olapi.data.source;

import java.util.List;

import oracle.olapi.transaction.Transaction;

/**
   A Model gives values to a Source through its assignments.
*/
public
interface Model
{
  /**
     Returns the ID of this Model.
  */
  public String getID();

  /**
     Returns the data type of the values this Model gives.
  */
  public Source getType();

  /**
     Returns the Sources whose values the assignments qualify.
  */
  public List getInputs();

  /**
   * Returns the outputs of this Model.
   */
  public List getOutputs();

  /**
     Returns the Models that give the values no assignment of this Model gives.
  */
  public List getParentModels();

  /**
     Returns the assignments in the current transaction, in the order they were made.
  */
  public List getAssignments();

  /**
   * Returns the assignments as they stand in transaction t.
   */
  public List getAssignments(Transaction t);

  public List getAutoAssignments();

  /**
   * A consequent can be assigned by qualifications, by a condition string or by member values.
   * Each form also has an overload that takes a precedence.
   */
  public void assign(Qualification[] qualifications, Source consequent);

  public void assign(Qualification[] qualifications, Source consequent, int precedence);

  public void assign(String condition, Source consequent);

  public void assign(String condition, Source consequent, int precedence);

  public void assign(String[] members, Source consequent);

  public void assign(String[] members, Source consequent, int precedence);

  /**
   * Removes the assignment from this Model.
   */
  public void unassign(Assignment assignment);

  public int getDefaultPrecedence();

  /**
   * Sets the precedence that this Model reports as its default.
   */
  public void setDefaultPrecedence(int precedence);

  /**
     Returns the Source whose values this Model gives for the values of its input.
  */
  public Source createSolvedSource();

  /**
     Returns the Source whose values this Model gives for the values of input.
  */
  public Source createSolvedSource(Source input);

  public Transaction getActiveTransaction();

  /**
   * Returns the state of this Model in transaction t.
   */
  public Object getTransactionalState(Transaction t);
}
