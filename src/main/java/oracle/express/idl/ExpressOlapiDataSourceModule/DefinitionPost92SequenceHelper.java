/*
 * Writes a DefinitionPost92Union array as an int count followed by each element's short
 * discriminator and its text. There is no reader, so these unions only travel toward the server.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

/**
 * Marshals a DefinitionPost92Union sequence: the count, then each discriminator and member.
 */
public class DefinitionPost92SequenceHelper
{
  private DefinitionPost92SequenceHelper()
  {
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, DefinitionPost92Union[] value)
  {
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      ShortHelper.Java2SQL(stub, s, value[i].discriminator());
      // Every element carries a wide string whatever its discriminator, unlike the cursor value
      // unions, whose member depends on it.
      WstringHelper.Java2SQL(stub, s, value[i].value());
    }
  }
}
