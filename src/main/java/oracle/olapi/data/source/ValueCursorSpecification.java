package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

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

  boolean isExpired(SourceDefinition object, Transaction expiredIn)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }
}
