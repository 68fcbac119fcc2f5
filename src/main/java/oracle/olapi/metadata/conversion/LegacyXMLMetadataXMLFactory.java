package oracle.olapi.metadata.conversion;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataXMLReaderFactory;

/**
 * This class extends <code>MetadataXMLReaderFactory</code> and is responsible for provisioning instances
 * of metadata objects as they are being read from the legacy XML file.
 * 
 */
final class LegacyXMLMetadataXMLFactory extends MetadataXMLReaderFactory
   {
 
   /**
    * Creates the instance of the MetadataObject corresponding to the argument type.
    * 
    * @param type the type of object to create
    * @param provider the provider for the object
    * @return the object
    */
   protected BaseMetadataObject createMetadataObject(Class type, BaseMetadataProvider provider) 
      throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException 
      {         
      // getDeclaredConstructor also finds non-public constructors, such as the protected ones
      // these classes declare. Each must take exactly one BaseMetadataProvider, or
      // NoSuchMethodException is thrown.
      Constructor constructor = type.getDeclaredConstructor(new Class[] {BaseMetadataProvider.class});
      Object [] args = new Object[]{provider};
      return (BaseMetadataObject)constructor.newInstance(args);
      }
   
   /**
    * Creates the instance of the MetadataObject corresponding to the argument type.
    * 
    * @param type the type of object to create
    * @param signature the parameter types of the constructor to use
    * @param args the constructor arguments
    * @return the object
    */
   protected BaseMetadataObject createMetadataObject(Class type, Class [] signature, Object [] args) 
      throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException 
      {         
      // The signature must match a declared constructor exactly. Exceptions thrown by the
      // constructor arrive wrapped in InvocationTargetException.
      Constructor constructor = type.getDeclaredConstructor(signature);
      return (BaseMetadataObject)constructor.newInstance(args);
      }  
   }
