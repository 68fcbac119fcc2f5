/*
 * Writes and reads CursorValue2Union arrays as an int count followed by each element's short
 * discriminator and the member CursorValueMember selects for it. The layout is identical to the
 * other two union sequence helpers; only the element type differs.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.ShortHelper;

/**
 * Marshals a CursorValue2Union sequence: the count, then for each union its discriminator and member.
 */
public class CursorValue2UnionSequenceHelper
{
  private CursorValue2UnionSequenceHelper()
  {
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, CursorValue2Union[] value)
  {
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      // The discriminator goes first because the reader needs it to know which member, if any,
      // follows. A NULL discriminator writes nothing after it.
      ShortHelper.Java2SQL(stub, s, value[i].discriminator());
      CursorValueMember.Java2SQL(stub, s, value[i].discriminator(), value[i].value());
    }
  }

  public static CursorValue2Union[] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    CursorValue2Union[] value = new CursorValue2Union[IntegerHelper.SQL2Java(stub, s)];
    for (int i = 0; i < value.length; i++)
    {
      short discriminator = ShortHelper.SQL2Java(stub, s);
      // An unknown discriminator yields a null value and consumes no further bytes, so the next
      // element is read from wherever the stream then stands.
      value[i] = new CursorValue2Union(discriminator, CursorValueMember.SQL2Java(stub, s, discriminator));
    }
    return value;
  }
}
