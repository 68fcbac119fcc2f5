/*
 * Specifies a cursor over the values of a Source definition, sends visitors to their value-cursor
 * method, and decides whether a definition has expired in a transaction.
 */
package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObjectInvalidException;

/**
   The specification of a cursor of the values of a Source.
*/
public final
class ValueCursorSpecification
  extends CursorSpecification
{
  ValueCursorSpecification(SourceDefinition sourceDefinition)
  {
    super(sourceDefinition);
  }

  public
  Object acceptVisitor(CursorSpecificationVisitor visitor,
                       Object data)
  {
    return visitor.visitValueCursorSpecification(this, data);
  }

  /**
   * A TransactionalObjectInvalidException from checkValidity means expired; a normal return means
   * still valid.
   */
  boolean isExpired(SourceDefinition object, Transaction expiredIn)
  {
    try
    {
      object.checkValidity(expiredIn);
      return false;
    }
    catch (TransactionalObjectInvalidException e)
    {
      return true;
    }
  }
}
