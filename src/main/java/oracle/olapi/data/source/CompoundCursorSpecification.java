/*
 * Pairs the specification of a cursor's values with the specifications of its outputs, and is made
 * only within the package. isExpired is true as soon as the value specification or any output has
 * expired in the given transaction, checking the values first and then the outputs in list order.
 * The outputs list is stored as given, without a copy.
 */
package oracle.olapi.data.source;

import java.util.Iterator;
import java.util.List;

import oracle.olapi.transaction.Transaction;

/**
   The specification of a cursor of a Source with outputs: the specifications of its outputs and
   of its values.
*/
public final
class CompoundCursorSpecification
  extends CursorSpecification
{
  private List m_Outputs;
  private ValueCursorSpecification m_ValueCursorSpecification;

  CompoundCursorSpecification(SourceDefinition sourceDefinition,
                              List outputs,
                              ValueCursorSpecification valueCursorSpecification)
  {
    super(sourceDefinition);
    m_Outputs = outputs;
    m_ValueCursorSpecification = valueCursorSpecification;
  }

  public
  Object acceptVisitor(CursorSpecificationVisitor visitor,
                       Object data)
  {
    return visitor.visitCompoundCursorSpecification(this, data);
  }

  /**
     Returns the CursorSpecifications of the outputs.
  */
  public final List getOutputs()
  {
    return m_Outputs;
  }

  public final ValueCursorSpecification getValueCursorSpecification()
  {
    return m_ValueCursorSpecification;
  }

  boolean isExpired(SourceDefinition object, Transaction expiredIn)
  {
    if (getValueCursorSpecification().isExpired(object, expiredIn))
      return true;
    for (Iterator it = getOutputs().iterator(); it.hasNext();)
    {
      // Each output must be a CursorSpecification, or the cast throws.
      CursorSpecification output = (CursorSpecification)it.next();
      // Each output is checked against its own source definition, not against the object passed
      // in.
      if (output.isExpired(output._getSourceDefinition(), expiredIn))
        return true;
    }
    return false;
  }
}
