/*
 * Creates Mtm objects for the XML reader by calling, through reflection, the constructor that
 * takes a BaseMetadataProvider; the short overload builds the parameter arrays and the long one
 * finds and invokes the declared constructor.
 */
package oracle.olapi.metadata.mtm;

import java.lang.reflect.InvocationTargetException;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataXMLReaderFactory;

/**
 * Builds Mtm objects for the XML reader through reflection on their package-private
 * (BaseMetadataProvider) constructors.
 */
final class MtmMetadataXMLFactory extends MetadataXMLReaderFactory
{
  protected BaseMetadataObject createMetadataObject(Class theClass, BaseMetadataProvider provider)
    throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
  {
    // Wraps provider into a one-element argument array matched to the BaseMetadataProvider
    // parameter type.
    return createMetadataObject(theClass, new Class[] {BaseMetadataProvider.class}, new Object[] {provider});
  }

  protected BaseMetadataObject createMetadataObject(Class theClass, Class[] paramClasses, Object[] paramValues)
    throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
  {
    // getDeclaredConstructor also finds package-private constructors, which this same-package
    // class may invoke; a missing constructor throws NoSuchMethodException, and an exception
    // inside the constructor arrives as InvocationTargetException.
    return (BaseMetadataObject) theClass.getDeclaredConstructor(paramClasses).newInstance(paramValues);
  }
}
