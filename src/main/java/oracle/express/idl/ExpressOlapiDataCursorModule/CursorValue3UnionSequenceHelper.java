/*
 * Uses the same layout as CursorValue2UnionSequenceHelper, for CursorValue3Union arrays: a count,
 * then a discriminator and member for each element, with the member encoding chosen by
 * CursorValueMember.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.ShortHelper;

/**
 * Marshals a CursorValue3Union sequence: the count, then for each union its discriminator and member.
 */
public class CursorValue3UnionSequenceHelper
{
  private CursorValue3UnionSequenceHelper()
  {
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, CursorValue3Union[] value)
  {
    // An empty array writes only the count 0. Reading a count of 0 returns an empty array, not
    // null.
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      ShortHelper.Java2SQL(stub, s, value[i].discriminator());
      CursorValueMember.Java2SQL(stub, s, value[i].discriminator(), value[i].value());
    }
  }

  public static CursorValue3Union[] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    CursorValue3Union[] value = new CursorValue3Union[IntegerHelper.SQL2Java(stub, s)];
    for (int i = 0; i < value.length; i++)
    {
      short discriminator = ShortHelper.SQL2Java(stub, s);
      // The discriminator is held in a local so it can both choose the member read and be stored
      // in the rebuilt union.
      value[i] = new CursorValue3Union(discriminator, CursorValueMember.SQL2Java(stub, s, discriminator));
    }
    return value;
  }
}
