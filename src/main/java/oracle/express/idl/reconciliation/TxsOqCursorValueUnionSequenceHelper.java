/*
 * Converts value arrays in both directions between TxsOqCursorValueUnion and the unions of the
 * three server versions. convert builds the rows of a fetched TxsOqCursorBlockStruct, and
 * convertBack fills a sequence holder. Only the CursorValueUnion pair changes content: a DATE
 * holding an Integer count of seconds since 1970 becomes a DATE2 java.util.Date, and the reverse.
 * Every other entry keeps its discriminator, and its value object is passed on rather than copied.
 */
package oracle.express.idl.reconciliation;

import java.util.Date;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue2Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue2UnionSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3UnionSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValueUnion;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValueUnionSequenceHolder;

/**
 * Converts value sequences between the version-independent union and the union of each server
 * version. Only the oldest version differs: it carries dates as DATE, in whole seconds.
 */
public class TxsOqCursorValueUnionSequenceHelper
{
  private TxsOqCursorValueUnionSequenceHelper()
  {
  }

  public static void convertBack(TxsOqCursorValueUnion[] values, CursorValueUnionSequenceHolder holder)
  {
    // holder.value is replaced by a new array of the same length, so anything it held before is
    // dropped.
    holder.value = new CursorValueUnion[values.length];
    for (int i = 0; i < values.length; i++)
    {
      if (CursorValueUnion.DATE2 == values[i].discriminator())
      {
        // Integer division drops the milliseconds: a Date at 1,500,999 ms is sent as 1500 seconds,
        // so a DATE2 that passes through here and back loses its sub-second part.
        holder.value[i] = new CursorValueUnion(CursorValueUnion.DATE,
          Integer.valueOf((int)(((Date)values[i].value()).getTime() / 1000)));
      }
      else
      {
        holder.value[i] = new CursorValueUnion(values[i].discriminator(), values[i].value());
      }
    }
  }

  public static void convertBack(TxsOqCursorValueUnion[] values, CursorValue2UnionSequenceHolder holder)
  {
    holder.value = new CursorValue2Union[values.length];
    for (int i = 0; i < values.length; i++)
    {
      // For this version, and the next, the code copies discriminator and value unchanged, with no
      // date rewriting.
      holder.value[i] = new CursorValue2Union(values[i].discriminator(), values[i].value());
    }
  }

  public static void convertBack(TxsOqCursorValueUnion[] values, CursorValue3UnionSequenceHolder holder)
  {
    holder.value = new CursorValue3Union[values.length];
    for (int i = 0; i < values.length; i++)
    {
      holder.value[i] = new CursorValue3Union(values[i].discriminator(), values[i].value());
    }
  }

  static TxsOqCursorValueUnion[] convert(CursorValueUnion[] values)
  {
    TxsOqCursorValueUnion[] ret = new TxsOqCursorValueUnion[values.length];
    for (int i = 0; i < values.length; i++)
    {
      if (CursorValueUnion.DATE == values[i].discriminator())
      {
        // The 1000L makes the product a long so it does not overflow int; for example, Integer
        // 1500 becomes a Date at 1,500,000 ms.
        ret[i] = new TxsOqCursorValueUnion(CursorValueUnion.DATE2,
          new Date(1000L * ((Integer)values[i].value()).intValue()));
      }
      else
      {
        // The same value object is shared with the source union, not copied.
        ret[i] = new TxsOqCursorValueUnion(values[i].discriminator(), values[i].value());
      }
    }
    return ret;
  }

  static TxsOqCursorValueUnion[] convert(CursorValue2Union[] values)
  {
    TxsOqCursorValueUnion[] ret = new TxsOqCursorValueUnion[values.length];
    for (int i = 0; i < values.length; i++)
    {
      ret[i] = new TxsOqCursorValueUnion(values[i].discriminator(), values[i].value());
    }
    return ret;
  }

  static TxsOqCursorValueUnion[] convert(CursorValue3Union[] values)
  {
    TxsOqCursorValueUnion[] ret = new TxsOqCursorValueUnion[values.length];
    for (int i = 0; i < values.length; i++)
    {
      ret[i] = new TxsOqCursorValueUnion(values[i].discriminator(), values[i].value());
    }
    return ret;
  }
}
