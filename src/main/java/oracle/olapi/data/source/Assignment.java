package oracle.olapi.data.source;

/**
   An Assignment of a Model: the value Source given to the qualified values, with a precedence.
*/
public
class Assignment
{
  /**
   * Has no getter; it is kept only to tie the assignment to its model.
   */
  private Model m_Model;
  private Qualification[] m_Qualifications;
  private Source m_Value;
  private int m_Precedence;

  public Assignment(Model model,
                    Qualification[] qualifications,
                    Source value,
                    int precedence)
  {
    m_Model = model;
    // The array is held by reference, not copied.
    m_Qualifications = qualifications;
    m_Value = value;
    m_Precedence = precedence;
  }

  public Qualification[] getQualifications()
  {
    return m_Qualifications;
  }

  public Source getValue()
  {
    return m_Value;
  }

  public int getPrecedence()
  {
    return m_Precedence;
  }
}
