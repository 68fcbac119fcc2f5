package oracle.olapi.data.source;

import java.util.List;

import oracle.olapi.OLAPIRuntimeException;

/**
   Exception thrown when inputs of a query are not matched; it carries the IDs of those inputs.
*/
public
class UnmatchedInputsException
  extends OLAPIRuntimeException
{
  private List m_InputIDs;

  public UnmatchedInputsException(List inputIDs)
  {
    super("UnmatchedInputs");
    // The list is kept as given, and getInputIDs returns that same list.
    m_InputIDs = inputIDs;
  }

  public final List getInputIDs()
  {
    return m_InputIDs;
  }
}
