package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ModelSolutionDefinition represents the Source solved by a Model.
*/
public final
class ModelSolutionDefinition
  extends ImmutableDefinition
{
  private Model m_Model;
  /**
   * The manager whose assignments, together with the Model, give the solved values.
   */
  private ModelAssignmentManager m_Manager;
  private Source m_Input;

  /**
     The values are the Model's for the values of input, or of the Model's input when input is
     null.
  */
  ModelSolutionDefinition(String id,
                          DataProvider dataProvider,
                          Transaction transaction,
                          Model model,
                          ModelAssignmentManager manager,
                          Source input)
  {
    super(id, dataProvider, transaction);
    m_Model = model;
    m_Manager = manager;
    // Null is kept as is: it stands for the Model's input, not for an empty Source.
    m_Input = input;
  }

  /**
     {@inheritDoc}
  */
  public final
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    return visitor.visitModelSolutionDefinition(this, target);
  }

  public final Model getModel()
  {
    return m_Model;
  }

  /**
     Returns the manager of the Model's assignments, sent with the definition.
  */
  public final ModelAssignmentManager getManager()
  {
    return m_Manager;
  }

  /**
     Returns the Source whose values are solved, or null for the Model's input.
  */
  public final Source getInput()
  {
    return m_Input;
  }
}
