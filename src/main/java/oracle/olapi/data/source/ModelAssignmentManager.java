package oracle.olapi.data.source;

import java.util.Collections;
import java.util.List;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.transaction.Transaction;

/**
  Keeps the assignments of a Model. Assignments are made with the Source operations of the query
  stage; until a manager has any, it has no referenced sources, no XML to write and no active
  transaction.
*/
public final
class ModelAssignmentManager
{
  public ModelAssignmentManager(Model model, DataProvider dataProvider)
  {
  }

  public List getAssignments()
  {
    return Collections.EMPTY_LIST;
  }

  public List getAssignments(Transaction t)
  {
    return getAssignments();
  }

  public void assign(Qualification[] qualifications, Source source)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public void assign(Qualification[] qualifications, Source source, int precedence)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public void assign(String condition, Source source)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public void assign(String condition, Source source, int precedence)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public void assign(String[] members, Source source)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public void assign(String[] members, Source source, int precedence)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public void unassign(Assignment assignment)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public int getDefaultPrecedence()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public void setDefaultPrecedence(int precedence)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public void gatherReferencedSources(List result)
  {
    gatherReferencedSources(result, getActiveTransaction());
  }

  public void writeXML(XMLWriter writer, Transaction t)
  {
  }

  /**
    A manager with no assignments has the same state in every transaction: itself.
  */
  public Object getTransactionalState(Transaction t)
  {
    return this;
  }

  public void gatherReferencedSources(List result, Transaction t)
  {
  }

  public void writeXML(XMLWriter writer)
  {
  }

  public Source createSolvedSource()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public Source createSolvedSource(Source input)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public boolean isModified(Transaction t)
  {
    return false;
  }

  public Transaction getActiveTransaction()
  {
    return null;
  }

  /**
    Copies the assignments to another model's manager.
  */
  public void copyTo(ModelAssignmentManager manager)
  {
  }
}
