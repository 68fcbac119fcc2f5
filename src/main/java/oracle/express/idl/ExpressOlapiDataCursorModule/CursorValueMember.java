/*
 * Holds the single member switch used by all three union sequence helpers. Java2SQL writes the
 * boxed value with the helper its discriminator names, and SQL2Java reads it back with the same
 * helper and boxes it. Writer and reader switch on the same cases, so a new discriminator must be
 * added to both. DATE shares the int path with LONG, while DATE2 goes through DateHelper.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.util.Date;

import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.DateHelper;
import oracle.express.idl.util.DoubleHelper;
import oracle.express.idl.util.FloatHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

/**
 * Marshals the member of a cursor value union that its discriminator selects; shared by the three
 * union versions, whose discriminators are those of CursorValueUnion. NULL has no member.
 */
final class CursorValueMember
{
  private CursorValueMember()
  {
  }

  static void Java2SQL(InterfaceStub stub, OlapiStreamable s, short discriminator, Object value)
  {
    // Each case casts value to the boxed type its discriminator implies. An object of another type
    // throws ClassCastException.
    switch (discriminator)
    {
      case CursorValueUnion.WSTRING:
        WstringHelper.Java2SQL(stub, s, (String)value);
        break;
      case CursorValueUnion.BOOLEAN:
        BooleanHelper.Java2SQL(stub, s, (Boolean)value);
        break;
      case CursorValueUnion.SHORT:
        ShortHelper.Java2SQL(stub, s, (Short)value);
        break;
      case CursorValueUnion.LONG:
      // DATE is written as an int, so its value must be an Integer, not a Date. For example, DATE
      // with Integer 86400 goes out exactly as LONG 86400 would.
      case CursorValueUnion.DATE:
        IntegerHelper.Java2SQL(stub, s, (Integer)value);
        break;
      case CursorValueUnion.LONGLONG:
        LongHelper.Java2SQL(stub, s, (Long)value);
        break;
      case CursorValueUnion.FLOAT:
        FloatHelper.Java2SQL(stub, s, (Float)value);
        break;
      case CursorValueUnion.DOUBLE:
        DoubleHelper.Java2SQL(stub, s, (Double)value);
        break;
      case CursorValueUnion.DATE2:
        DateHelper.Java2SQL(stub, s, (Date)value);
        break;
      // NULL and any unknown discriminator write nothing, so the stream carries only the
      // discriminator for them.
      default:
        break;
    }
  }

  static Object SQL2Java(InterfaceStub stub, OlapiStreamable s, short discriminator)
  {
    switch (discriminator)
    {
      case CursorValueUnion.WSTRING:
        return WstringHelper.SQL2Java(stub, s);
      case CursorValueUnion.BOOLEAN:
        return BooleanHelper.SQL2Java(stub, s);
      case CursorValueUnion.SHORT:
        return ShortHelper.SQL2Java(stub, s);
      case CursorValueUnion.LONG:
      case CursorValueUnion.DATE:
        // The int read is autoboxed to Integer for both LONG and DATE. A DATE value read here is
        // therefore an Integer, the same type Java2SQL casts to.
        return IntegerHelper.SQL2Java(stub, s);
      case CursorValueUnion.LONGLONG:
        return LongHelper.SQL2Java(stub, s);
      case CursorValueUnion.FLOAT:
        return FloatHelper.SQL2Java(stub, s);
      case CursorValueUnion.DOUBLE:
        return DoubleHelper.SQL2Java(stub, s);
      case CursorValueUnion.DATE2:
        return DateHelper.SQL2Java(stub, s);
      default:
        // NULL and unknown discriminators read nothing and yield null.
        return null;
    }
  }
}
