package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.List;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.transaction.Transaction;

/**
   CustomModel is a subtype of Model. A CustomModel is created by code written by the user.
   It returns an empty list of auto assignments. A user can assign children to this Model
   using the assign functions of Model. The CustomModel has a parent list and
   a datatype that are specified when the model is created. A CustomModel can also
   have inputs and outputs.
*/
public final
class CustomModel
  implements Model
{

  private DataProvider m_DataProvider = null;
  private String m_ID = null;
  private List m_Inputs = null;
  private java.util.List m_Outputs = null;
  private Source m_Type = null;
  private List m_ParentModels = null;
  private ModelAssignmentManager m_Manager = null;

  /**
     Gets the ModelAssignmentManager.

     @return ModelAssignmentManager
  */
  private ModelAssignmentManager getManager()
  {
    return m_Manager;
  }

  /**
     Constructs a CustomModel object.

     @param dataProvider a DataProvider object. The DataProvider associated with this Model.
     @param inputs an array of Source objects. The inputs to this Model.
     @param t a Source object. The data type associated with this Model.
     @param outputs an array of Source objects. The outputs to this Model.
     @param parentModels an array of Model objects. The parent models
     associated with this Model.
     @param transaction a Transaction object. Not used.
  */
  public
    CustomModel(DataProvider dataProvider,
                Source[] inputs,
                Source t,
                Source[] outputs,
                Model[] parentModels,
                Transaction transaction)
  {
    // The manager is created first, because every assignment, transaction and solve call is
    // delegated to it.
    m_Manager = new ModelAssignmentManager(this,
                                           dataProvider);
    // The ID comes from the provider's ID source, so each construction gets a new custom model ID.
    setID(dataProvider._getSourceIDProvider().createCustomModelID());
    setDataProvider(dataProvider);
    setInputs(inputs);
    setOutputs(outputs);
    setType(t);
    setParentModels(parentModels);
  }

  /**
     Sets the ID for this Model.

     @param n a String object. The ID.
  */
  private void setID(String n)
  {
    m_ID = n;
  }

  /**
     {@inheritDoc}
  */
  public final
  String getID()
  {
    return m_ID;
  }

  /**
     Set the input list.

     @param l an array of Source objects.
  */
  private
  void setInputs(Source[] l)
  {
    // A fresh list is made on every call; a null array gives an empty list rather than null, and
    // null elements are kept.
    m_Inputs = new ArrayList();
    if (l != null)
    {
      for (int i=0; i<l.length; i++)
        m_Inputs.add(l[i]);
    }
  }

  /**
     Sets the output list.

     @param l an array of Source objects.
  */
  private
  void setOutputs(Source[] l)
  {
    // A null array gives an empty output list; the order of the array is preserved.
    m_Outputs = new ArrayList();
    if (l != null)
    {
      for (int i=0; i<l.length; i++)
        m_Outputs.add(l[i]);
    }
  }

  /**
     Sets the data type for this model.

     @param t a Source objects. The data type.
  */
  private void setType(Source t)
  {
    m_Type = t;
  }

  /**
     Sets the parent list.

     @param p an array of Model objects.
  */
  private void setParentModels(Model[] p)
  {
    // A null array gives an empty parent list, so getParentModels never returns null.
    m_ParentModels = new ArrayList();
    if (p != null)
    {
      for (int i=0; i<p.length; i++)
        m_ParentModels.add(p[i]);
    }
  }

  /**
     Returns the DataProvider associated with this Model.
   */
  public final DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  /**
     {@inheritDoc}
  */
  public final Source getType()
  {
    return m_Type;
  }

  /**
     {@inheritDoc}
   */
  public final List getInputs()
  {
    // The internal list itself is returned, so a caller that changes it changes this model's
    // inputs.
    return m_Inputs;
  }

  /**
    {@inheritDoc}
  */
  public final
  List getOutputs()
  {
    return m_Outputs;
  }

  /**
     {@inheritDoc}
  */
  public final
  List getParentModels()
  {
    return m_ParentModels;
  }

  private void setDataProvider(DataProvider dataProvider)
  {
    m_DataProvider = dataProvider;
  }

  /**
     {@inheritDoc}
  */
  public
  List getAssignments()
  {
    return getManager().getAssignments();
  }

  /**
     {@inheritDoc}
  */
  public
  List getAssignments(Transaction t)
  {
    return getManager().getAssignments(t);
  }

  /**
    {@inheritDoc}

    Since this a Custom model, there can be no auto assignments, so this
    method returns an empty list.
  */
  public
  List getAutoAssignments()
  {
    // A new empty list on each call, so a caller changing it has no effect on this model.
    return new ArrayList();
  }

  /**
     {@inheritDoc}
  */
  public
  void assign(Qualification[] qualifications,Source consequent)
  {
    getManager().assign(qualifications, consequent);
  }

  /**
     {@inheritDoc}
  */
  public
  void assign(Qualification[] qualifications,Source consequent,int precedence)
  {
    getManager().assign(qualifications, consequent, precedence);
  }

  /**
    {@inheritDoc}
  */
  public
  void assign(String name,Source consequent)
  {
    getManager().assign(name, consequent);
  }

  /**
    {@inheritDoc}
  */
  public
  void assign(String name,Source consequent,int precedence)
  {
    getManager().assign(name, consequent, precedence);
  }

  /**
    {@inheritDoc}
  */
  public
  void assign(String[] names,Source consequent)
  {
    getManager().assign(names, consequent);
  }

  /**
     {@inheritDoc}
  */
  public
  void assign(String[] names,Source consequent,int precedence)
  {
    getManager().assign(names, consequent, precedence);
  }

  /**
     {@inheritDoc}
  */
  public
  void unassign(Assignment m)
  {
    getManager().unassign(m);
  }

  /**
     {@inheritDoc}
  */
  public
  int getDefaultPrecedence()
  {
    return getManager().getDefaultPrecedence();
  }

  /**
     {@inheritDoc}
  */
  public
  void setDefaultPrecedence(int newPrecedence)
  {
    getManager().setDefaultPrecedence(newPrecedence);
  }

  /**
     Obtains the a list of all sources referenced, directly or indirectly, by
     the input, output, assignment qualified, and assignment consequent sources
     of this model.

     @param result a list of sources. The list to_be_mutated.
  */
  public final
  void gatherSourcesInAssignments(List result)
  {
    getManager().gatherReferencedSources(result);
  }

  /**
     Obtains the a list of all sources referenced, directly or indirectly, by
     the input, output, assignment qualified, and assignment consequent sources
     of this model in a specified transaction.

     @param accumulator a list of sources. The list to_be_mutated.
     @param transaction a Transaction object. The transaction to use.
  */
  public final
  void gatherSourcesInAssignments(List accumulator,
                                  Transaction transaction)
  {
    getManager().gatherReferencedSources(accumulator,
                                         transaction);
  }

  /**
     Write to the model assignments to an XMLWriter.

     @param w a XMLWriter. The writer to_be_mutated.
  */
  public final
  void writeXMLForAssignments(XMLWriter w)
  {
    getManager().writeXML(w);
  }

  /**
     Write to the model assignments to an XMLWriter for a particular
     transaction.

     @param w a XMLWriter. The writer to_be_mutated.
     @param transaction a Transaction object. The transaction to use.
  */
  public final
  void writeXMLForAssignments(XMLWriter w,
                              Transaction transaction)
  {
    getManager().writeXML(w,
                          transaction);
  }

  /**
     {@inheritDoc}
   */
  public final Source createSolvedSource()
  {
    return getManager().createSolvedSource();
  }

  /**
     {@inheritDoc}
   */
  public final Source createSolvedSource(Source input)
  {
    return getManager().createSolvedSource(input);
  }

  /**
     {@inheritDoc}
   * @return a Transaction object. The currently active Transaction.
   */
  public Transaction getActiveTransaction()
  {
    return getManager().getActiveTransaction();
  }

  /**
   * Returns whether this Model is modified in the specified transaction.
   * @param t a Transaction object. The transaction in which to query.
   * @return a boolean object. True, if the specified transaction is modified.
   */
  public boolean isModified(Transaction t)
  {
    return getManager().isModified(t);
  }

  /**
     {@inheritDoc}
   * @param t a Transaction object. The Transaction to target.
   * @return an Object. The current Transaction state.
   */
  public Object getTransactionalState(Transaction t)
  {
    return getManager().getTransactionalState(t);
  }

}
