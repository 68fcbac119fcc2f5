/*
 * Builds deployment metadata objects by reflection for the XML reader: one override always calls a
 * constructor taking a single MdmMetadataProvider, the other calls whichever declared constructor
 * matches the given parameter types.
 */
package oracle.olapi.metadata.deployment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

final class DeploymentMetadataXMLFactory extends MetadataXMLReaderFactory
{

  protected BaseMetadataObject createMetadataObject(Class theClass
                                                        , BaseMetadataProvider mdp)
                                                    throws NoSuchMethodException
                                                         , InstantiationException
                                                         , IllegalAccessException
                                                         , InvocationTargetException
  {
    Class[] paramTypes = new Class[1];
    paramTypes[0] = MdmMetadataProvider.class;
    // getDeclaredConstructor also finds non-public constructors, but only those declared on
    // theClass itself, and throws NoSuchMethodException if none takes exactly one
    // MdmMetadataProvider.
    Constructor constructor = theClass.getDeclaredConstructor(paramTypes);
    Object[] args = new Object[1];
    // This cast throws ClassCastException when mdp is not an MdmMetadataProvider.
    args[0] = (MdmMetadataProvider)mdp;
    BaseMetadataObject retval = (BaseMetadataObject)constructor.newInstance(args);
    return retval;
  }

  protected BaseMetadataObject createMetadataObject(Class theClass
                                                        , Class[] paramTypes
                                                        , Object[] args)
                                                    throws NoSuchMethodException
                                                         , InstantiationException
                                                         , IllegalAccessException
                                                         , InvocationTargetException
  {
    // paramTypes and args must agree in length and order; a mismatch makes newInstance throw
    // IllegalArgumentException, and a constructor's own exception arrives wrapped in
    // InvocationTargetException.
    Constructor constructor = theClass.getDeclaredConstructor(paramTypes);
    BaseMetadataObject retval = (BaseMetadataObject)constructor.newInstance(args);
    return retval;
  }

}
