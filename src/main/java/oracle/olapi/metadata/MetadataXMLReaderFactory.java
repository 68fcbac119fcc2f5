package oracle.olapi.metadata;

import java.lang.reflect.InvocationTargetException;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;

import org.xml.sax.SAXException;

/** MetadataXMLReaderFactory is an abstract factory class for instantiating OLAPI objects that have
 *  not yet been instantiated.
 */
public abstract class MetadataXMLReaderFactory
{
    /**
     * Subclasses supply the reflective construction. The reflection exceptions pass through to the
     * caller.
     */
    abstract protected BaseMetadataObject createMetadataObject(
        Class objectClass,
        BaseMetadataProvider metadataProvider)
        throws
            NoSuchMethodException,
            InstantiationException,
            IllegalAccessException,
            InvocationTargetException;

    abstract protected BaseMetadataObject createMetadataObject(
        Class objectClass,
        Class[] parameterTypes,
        Object[] parameters)
        throws
            NoSuchMethodException,
            InstantiationException,
            IllegalAccessException,
            InvocationTargetException;

    protected final BaseMetadataObject createMetadataObject(
        Class objectClass,
        String name,
        String alternativeName,
        short id,
        BaseMetadataObject parentObject,
        XMLTag[] xmlTags,
        String[] xmlAttributeValues)
        throws
            NoSuchMethodException,
            InstantiationException,
            IllegalAccessException,
            InvocationTargetException
    {
        Class[] parameterTypes;
        Object[] parameters;

        // A null or empty tag array selects the constructor (String, String, short,
        // BaseMetadataObject). Otherwise (..., XMLTag[], String[]) is used. The target class must
        // declare the matching one.
        if ((null == xmlTags) || (0 == xmlTags.length))
        {
            /* No XML tags, so use the four-argument constructor */
            parameterTypes = new Class[4];
            parameters = new Object[4];
            parameterTypes[0] = String.class;
            parameterTypes[1] = String.class;
            parameterTypes[2] = short.class;
            parameterTypes[3] = BaseMetadataObject.class;
            parameters[0] = name;
            parameters[1] = alternativeName;
            // The short is boxed here, while the parameter type stays the primitive short.class,
            // so the lookup matches a short parameter.
            parameters[2] = id;
            parameters[3] = parentObject;
        }
        else
        {
            /* We have XML tags and tag values, so pass them
               to the constructor as well */
            parameterTypes = new Class[6];
            parameters = new Object[6];
            parameterTypes[0] = String.class;
            parameterTypes[1] = String.class;
            parameterTypes[2] = short.class;
            parameterTypes[3] = BaseMetadataObject.class;
            parameterTypes[4] = XMLTag[].class;
            parameterTypes[5] = String[].class;
            parameters[0] = name;
            parameters[1] = alternativeName;
            parameters[2] = id;
            parameters[3] = parentObject;
            parameters[4] = xmlTags;
            // The tag and value arrays are passed as given; their lengths are not compared.
            parameters[5] = xmlAttributeValues;
        }

        return createMetadataObject(objectClass, parameterTypes, parameters);
    }

    /** Returns the existing metadata object for the given tag value and containing object,
     *  or creates and registers a new one.  If the object does exist, throws an exception
     *  if the object's class is not consistent with the type represented by the tag */
    protected BaseMetadataObject findOrCreateMetadataObject(XMLTag tag,
                                                         BaseMetadataObject containingObject,
                                                         String tagValue,
                                                         MetadataXMLReader metadataXMLReader)
    {
        Class objClass = tag.getObjectClass();
        // A tag without an object class cannot produce an object, so this fails with an unchecked
        // exception.
        if (null == objClass)
        {
            throw new RuntimeException("Missing class in " + tag.toString());
        }

        MdmMetadataProvider metadataProvider = (MdmMetadataProvider) metadataXMLReader.getMetadataProvider();
        // Runs before any lookup, so even reading existing objects fails unless persistence type
        // is 1 or the provider supports updates.
        if ((metadataXMLReader.getPersistenceType() != 1) &&
            (!metadataProvider.supportsMetadataUpdate()))
        {
            throw new MetadataUpdateNotSupportedException("UpdateNotSupported");
        }
        BaseMetadataObject obj;
        /* If the object is a top-level object, find it in the store. */
        /* Otherwise, find it in the client object pool. */
        if ((metadataXMLReader.getPersistenceType() == 0) &&
            (null == containingObject))
        {
            /* No containing object, so try to find it by ID. */
            obj = (BaseMetadataObject)metadataProvider.fetchMetadataObject(tagValue);
        }
        else
        {
            // Without a container, the client pool lookup is scoped with a null top-level object.
            BaseMetadataObject topLevelObject = null;
            if (null != containingObject)
            {
                topLevelObject = containingObject.getTopLevelObject();
            }
            obj = (BaseMetadataObject)metadataProvider.fetchClientMetadataObject(tagValue, metadataXMLReader.getPersistenceType(), topLevelObject);
            // give another chance in case another thread loaded it
            if(null == obj)
            {
                // Only the retry takes the provider's monitor, so the common hit path is not
                // synchronized.
                synchronized(metadataProvider)
                {
                    obj = (BaseMetadataObject)metadataProvider.fetchClientMetadataObject(tagValue, metadataXMLReader.getPersistenceType(), topLevelObject);
                }
            }
        }

        if (null != obj)
        {
            // Newness rules: type 0 with no state is new, type 1 is always new, so is an object
            // of a top-level object being fetched again (its state was dropped), and everything
            // else already exists.
            if ((metadataXMLReader.getPersistenceType() == 0) &&
                (!obj.hasState()))
            {
                metadataXMLReader.setIsNewObject(true);
            }
            else if ((metadataXMLReader.getPersistenceType() == 1) ||
                     (MetadataObjectHolder.FETCH_STATUS_BEING_FETCHED ==
                      (null == containingObject ? obj : containingObject.getTopLevelObject()).getHolder().getFetchStatus()))
            {
                metadataXMLReader.setIsNewObject(true);
            }
            else
            {
                metadataXMLReader.setIsNewObject(false);
            }
            // Create-only mode rejects an existing top-level object. Existing nested objects are
            // still allowed.
            if (metadataXMLReader.isCreateOnly() &&
                (null == containingObject) &&
                (!metadataXMLReader.isNewObject()))
            {
                // error will be reported back to the caller
                throw new DuplicateMetadataIDException(tagValue);
            }
            // The type check runs after the duplicate check. The exception carries the ID,
            // expected class and actual class.
            if (!objClass.isInstance(obj))
            {
                throw new InvalidValueException("ObjectTypeMismatch",
                                            obj.getID(),
                                            objClass.getName(),
                                            obj.getClass().getName());
            }
            metadataXMLReader.addParsedObject(obj, metadataXMLReader.isNewObject());
        }
        else
        {
            // When no object is found, a new one is created, registered under tagValue and marked
            // new.
            obj = createMetadataObjectFromClass(objClass, metadataProvider);
            metadataXMLReader.registerObject(obj, tagValue, true);
            metadataXMLReader.setIsNewObject(true);
        }

        return obj;
    }


    /** Generates the metadata object ID using the metadata object class of the tag. */
    static String getMetadataObjectID(
        BaseMetadataObject obj,
        XMLTag tag,
        String tagValue,
        String objName,
        String tagHeader,
        MetadataXMLReader metadataXMLReader)
        throws
            SAXException
    {
        // ID generation is delegated to the tag's metadata object class.
        return tag.getMetadataObjectClass().generateIDFromXML(obj, tag, tagValue, objName, tagHeader, metadataXMLReader);
    }

    /** Creates a metadata object of the given class, wrapping reflection failures in a RuntimeException. */
    public final BaseMetadataObject createMetadataObjectFromClass(Class dbObjClass, BaseMetadataProvider metadataProvider)
    {
        BaseMetadataObject obj = null;

        try
        {
            obj = createMetadataObject(dbObjClass, metadataProvider);
        }
        catch (NoSuchMethodException ex)
        {
            throw new RuntimeException(dbObjClass.getName(), ex);
        }
        catch (InstantiationException ex)
        {
            throw new RuntimeException(dbObjClass.getName(), ex);
        }
        catch (IllegalAccessException ex)
        {
            throw new RuntimeException(dbObjClass.getName(), ex);

        }
        catch (InvocationTargetException ex)
        {
            // The constructor's own exception, not the reflection wrapper, becomes the cause.
            throw new RuntimeException(dbObjClass.getName(), (Exception)ex.getCause());
        }

        return obj;
    }
} // MetadataXMLReaderFactory
