package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.express.idl.util.XMLWriter;
import oracle.express.olapi.data.full.SourceXMLTags;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObject;
import oracle.olapi.transaction.metadataStateManager.MetadataState;
import oracle.olapi.transaction.metadataStateManager.MetadataStateManager;
import oracle.olapi.transaction.metadataStateManager.MetadataStateOwner;

/**
  Keeps the assignments and the default precedence of a Model as state per transaction: a change
  made in the current transaction is seen there, kept on commit into the parent and dropped on
  rollback. Until a manager has any, it has no active transaction.
*/
public final
class ModelAssignmentManager
  implements TransactionalObject, MetadataStateOwner
{
  private Model m_Model;
  private DataProvider m_DataProvider;
  private MetadataStateManager m_StateManager;
  // The auto assignments of each model as gathered, until written: a model may give new Sources
  // for them at each call, and the Sources gathered are the ones sent.
  private Map m_AutoAssignments = new IdentityHashMap();

  public ModelAssignmentManager(Model model, DataProvider dataProvider)
  {
    m_Model = model;
    m_DataProvider = dataProvider;
    // The state without assignments belongs to no transaction: every transaction starts from it.
    m_StateManager = new MetadataStateManager(new State(), null, this);
  }

  /**
    The assignments in order and the default precedence of one transaction. A change makes a new
    state, so that a state once sent is never changed.
  */
  private static final
  class State
    implements Cloneable, MetadataState
  {
    private List m_Assignments = new ArrayList();
    private int m_DefaultPrecedence = 0;

    public Object clone()
    {
      State state = new State();
      // The list is new but holds the same Assignment objects, so a change to the copy's list
      // leaves this state's list as it was.
      state.m_Assignments.addAll(m_Assignments);
      state.m_DefaultPrecedence = m_DefaultPrecedence;
      return state;
    }
  }

  private State getState(Transaction t)
  {
    return (State)m_StateManager.getCurrentStateForRead(t);
  }

  private Transaction getCurrentTransaction()
  {
    return m_DataProvider.getBaseTransactionProvider().getCurrentSystemTransaction();
  }

  /**
    A copy of the state of the current transaction, to be changed and set by setState.
  */
  private State copyState()
  {
    return (State)getState(getCurrentTransaction()).clone();
  }

  private void setState(State state)
  {
    m_StateManager.setCurrentState(state, getCurrentTransaction());
  }

  public List getAssignments()
  {
    return getAssignments(getCurrentTransaction());
  }

  public List getAssignments(Transaction t)
  {
    // A copy of the list: adding to or removing from it leaves the manager's state unchanged.
    return new ArrayList(getState(t).m_Assignments);
  }

  public void assign(Qualification[] qualifications, Source source)
  {
    // The precedence is the default of the current transaction at the time of the call; a later
    // setDefaultPrecedence does not change it.
    assign(qualifications, source, getDefaultPrecedence());
  }

  public void assign(Qualification[] qualifications, Source source, int precedence)
  {
    // The state is copied, changed and then set rather than changed in place, so a state already
    // read or sent keeps its assignments.
    State state = copyState();
    state.m_Assignments.add(new Assignment(m_Model, qualifications, source, precedence));
    setState(state);
  }

  /**
    Assigns to one member value of the model's input.
  */
  public void assign(String condition, Source source)
  {
    assign(new String[] {condition}, source);
  }

  public void assign(String condition, Source source, int precedence)
  {
    assign(new String[] {condition}, source, precedence);
  }

  public void assign(String[] members, Source source)
  {
    assign(members, source, getDefaultPrecedence());
  }

  /**
    Assigns to the member values of the model's input: one qualification for each.
  */
  public void assign(String[] members, Source source, int precedence)
  {
    // Only the first input of the model is qualified. An empty members array gives an assignment
    // with no qualifications.
    Source dimension = (Source)m_Model.getInputs().get(0);
    Qualification[] qualifications = new Qualification[members.length];
    for (int i = 0; i < members.length; i++)
      qualifications[i] = new LiteralQualification(dimension, members[i]);
    assign(qualifications, source, precedence);
  }

  public void unassign(Assignment assignment)
  {
    State state = copyState();
    // Removes only the first equal assignment. The state is set even when the assignment was not
    // there.
    state.m_Assignments.remove(assignment);
    setState(state);
  }

  public int getDefaultPrecedence()
  {
    return getState(getCurrentTransaction()).m_DefaultPrecedence;
  }

  public void setDefaultPrecedence(int precedence)
  {
    State state = copyState();
    state.m_DefaultPrecedence = precedence;
    setState(state);
  }

  public void gatherReferencedSources(List result)
  {
    gatherReferencedSources(result, getCurrentTransaction());
  }

  /**
    Adds the Sources of the parent models, then the type, inputs and outputs of the model and the
    values and qualified dimensions of its assignments and auto assignments, in that order.
  */
  public void gatherReferencedSources(List result, Transaction t)
  {
    // Cleared first so that the auto assignments are asked of each model anew; the ones gathered
    // here are then kept for writeXML.
    m_AutoAssignments.clear();
    gatherReferencedSources(m_Model, result, t);
  }

  private void gatherReferencedSources(Model model, List result, Transaction t)
  {
    // Parents come before the model. A parent reached through two models is added twice, so result
    // may hold duplicates.
    for (Iterator it = model.getParentModels().iterator(); it.hasNext();)
      gatherReferencedSources((Model)it.next(), result, t);
    result.add(model.getType());
    result.addAll(model.getInputs());
    result.addAll(model.getOutputs());
    for (Iterator it = getAllAssignments(model, t).iterator(); it.hasNext();)
    {
      Assignment assignment = (Assignment)it.next();
      result.add(assignment.getValue());
      Qualification[] qualifications = assignment.getQualifications();
      for (int i = 0; i < qualifications.length; i++)
        result.add(((LiteralQualification)qualifications[i]).getDimension());
    }
  }

  /**
    Writes the parent models, then the model, each as a CustomModel element with its references
    and assignments.
  */
  public void writeXML(XMLWriter writer, Transaction t)
  {
    writeXML(m_Model, writer, t);
    // Cleared after writing, so the next gather asks the models again rather than reusing these.
    m_AutoAssignments.clear();
  }

  private void writeXML(Model model, XMLWriter writer, Transaction t)
  {
    for (Iterator it = model.getParentModels().iterator(); it.hasNext();)
      writeXML((Model)it.next(), writer, t);
    // Each parent is written, by the loop above, before the model that names it in a
    // PARENT_MODEL_REF.
    writer.beginElement(SourceXMLTags.CUSTOM_MODEL);
    writer.appendAttribute(SourceXMLTags.ID, model.getID());
    writer.appendAttribute(SourceXMLTags.TYPE_ID, model.getType().getID());
    writer.closeTag();
    for (Iterator it = model.getParentModels().iterator(); it.hasNext();)
      writeRef(writer, SourceXMLTags.PARENT_MODEL_REF, ((Model)it.next()).getID());
    for (Iterator it = model.getInputs().iterator(); it.hasNext();)
      writeRef(writer, SourceXMLTags.INPUT_REF, ((Source)it.next()).getID());
    for (Iterator it = model.getOutputs().iterator(); it.hasNext();)
      writeRef(writer, SourceXMLTags.OUTPUT_REF, ((Source)it.next()).getID());
    for (Iterator it = getAllAssignments(model, t).iterator(); it.hasNext();)
    {
      Assignment assignment = (Assignment)it.next();
      writer.beginElement(SourceXMLTags.ASSIGNMENT);
      writer.appendAttribute(SourceXMLTags.VALUE_ID, assignment.getValue().getID());
      // The precedence is written as a decimal string, for example -3 as "-3".
      writer.appendAttribute(SourceXMLTags.PRECEDENCE, Integer.toString(assignment.getPrecedence()));
      writer.closeTag();
      Qualification[] qualifications = assignment.getQualifications();
      for (int i = 0; i < qualifications.length; i++)
      {
        LiteralQualification qualification = (LiteralQualification)qualifications[i];
        writer.beginElement(SourceXMLTags.QUALIFICATION);
        writer.appendAttribute(SourceXMLTags.INPUT_ID, qualification.getDimension().getID());
        writer.appendAttribute(SourceXMLTags.CONSTANT_LIST_ELEMENT_VALUE, qualification.getValue());
        writer.endElement(SourceXMLTags.QUALIFICATION);
      }
      writer.endElement(SourceXMLTags.ASSIGNMENT);
    }
    writer.endElement(SourceXMLTags.CUSTOM_MODEL);
    writer.newLine();
  }

  /**
    The assignments of the model in the transaction, then its auto assignments (those of custom
    members), which take part in the solution as well; those gathered when there are.
  */
  private List getAllAssignments(Model model, Transaction t)
  {
    List assignments = model.getAssignments(t);
    // The first call for a model in a gather or write keeps its auto assignments; later calls
    // reuse those same Sources.
    if (!m_AutoAssignments.containsKey(model))
      m_AutoAssignments.put(model, model.getAutoAssignments());
    assignments.addAll((List)m_AutoAssignments.get(model));
    return assignments;
  }

  private static void writeRef(XMLWriter writer, String tag, String id)
  {
    writer.beginElement(tag);
    writer.appendAttribute(SourceXMLTags.REF_ID, id);
    writer.endElement(tag);
  }

  /**
    The state of the transaction, with those of the parent models, which are sent with it; a new
    one after each change of any of them.
  */
  public Object getTransactionalState(Transaction t)
  {
    List states = new ArrayList();
    // State does not override equals, and each change makes a new State, so the list differs after
    // any change here or in a parent.
    states.add(getState(t));
    for (Iterator it = m_Model.getParentModels().iterator(); it.hasNext();)
      states.add(((Model)it.next()).getTransactionalState(t));
    return states;
  }

  public void writeXML(XMLWriter writer)
  {
    writeXML(writer, getCurrentTransaction());
  }

  public Source createSolvedSource()
  {
    return createSolvedSource(null);
  }

  /**
    The Source of the model's values for the values of input, or of the model's input when input
    is null.
  */
  public Source createSolvedSource(Source input)
  {
    // A new distinct ID on each call, so two calls give two different Sources.
    return new ModelSolutionDefinition(m_DataProvider._getSourceIDProvider().createDistinctID(),
                                       m_DataProvider,
                                       getCurrentTransaction(),
                                       m_Model,
                                       this,
                                       input).getSource();
  }

  public boolean isModified(Transaction t)
  {
    return m_StateManager.isModified(t);
  }

  public Transaction getActiveTransaction()
  {
    return m_StateManager.getActiveTransaction();
  }

  /**
    Copies the assignments and the default precedence to another model's manager.
  */
  public void copyTo(ModelAssignmentManager manager)
  {
    // The target keeps its own assignments; these are added after them.
    State state = manager.copyState();
    for (Iterator it = getAssignments().iterator(); it.hasNext();)
    {
      Assignment assignment = (Assignment)it.next();
      // Each copy is made for the target's model, with the same qualifications, value and
      // precedence.
      state.m_Assignments.add(new Assignment(manager.m_Model, assignment.getQualifications(),
                                             assignment.getValue(), assignment.getPrecedence()));
    }
    // The target's default precedence is replaced, not kept.
    state.m_DefaultPrecedence = getDefaultPrecedence();
    manager.setState(state);
  }

  /**
    A manager ignores a call to rollback persistent state.
  */
  public void rollbackPersistentState()
  {
  }
}
