/*
 * Builds MDM metadata objects for the XML reader by reflection. One method calls the class's
 * declared constructor that takes only an MdmMetadataProvider; the other calls the declared
 * constructor matching the given parameter classes with the given values. Reflection failures
 * reach the caller as the declared checked exceptions.
 */
package oracle.olapi.metadata.mdm;

import java.lang.reflect.InvocationTargetException;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataXMLReaderFactory;

/**
 * Builds MDM objects for the XML reader through reflection, so each MDM class needs the
 * matching declared constructor.
 */
final class MdmMetadataXMLFactory extends MetadataXMLReaderFactory
{
    protected BaseMetadataObject createMetadataObject(Class theClass,
                                                      BaseMetadataProvider pProvider)
          throws NoSuchMethodException,
                 InstantiationException,
                 IllegalAccessException,
                 InvocationTargetException
    {
        // Because this factory is in the same package, package-private constructors such as
        // MdmLevelHierarchy(MdmMetadataProvider) can be called; abstract classes fail with
        // InstantiationException.
        return (BaseMetadataObject) theClass.getDeclaredConstructor(new Class[] {MdmMetadataProvider.class}).newInstance(new Object[] {pProvider});
    }


    protected BaseMetadataObject createMetadataObject(Class theClass,
                                                      Class[] pParamClasses,
                                                      Object[] pParamValues)
          throws NoSuchMethodException,
                 InstantiationException,
                 IllegalAccessException,
                 InvocationTargetException
    {
        return (BaseMetadataObject) theClass.getDeclaredConstructor(pParamClasses).newInstance(pParamValues);
    }
}
