/*
 * Writes and reads CursorValueUnion arrays, the union type of the first fetch family, as an int
 * count followed by each element's short discriminator and member. CursorValueMember picks the
 * member encoding.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.ShortHelper;

/**
 * Marshals a CursorValueUnion sequence: the count, then for each union its discriminator and member.
 */
public class CursorValueUnionSequenceHelper
{
  private CursorValueUnionSequenceHelper()
  {
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, CursorValueUnion[] value)
  {
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      // value[i] must be non-null. Its discriminator is fetched twice: once to write it and once
      // to pick the member encoding.
      ShortHelper.Java2SQL(stub, s, value[i].discriminator());
      CursorValueMember.Java2SQL(stub, s, value[i].discriminator(), value[i].value());
    }
  }

  public static CursorValueUnion[] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // The count read from the stream sizes the array directly; a negative count throws
    // NegativeArraySizeException before any element is read.
    CursorValueUnion[] value = new CursorValueUnion[IntegerHelper.SQL2Java(stub, s)];
    for (int i = 0; i < value.length; i++)
    {
      short discriminator = ShortHelper.SQL2Java(stub, s);
      value[i] = new CursorValueUnion(discriminator, CursorValueMember.SQL2Java(stub, s, discriminator));
    }
    return value;
  }
}
