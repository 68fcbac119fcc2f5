/*
 * Wraps a Class so that class-level metadata facts can be read by reflectively calling its public
 * static methods by name. These facts include the ID attribute tag, the private-name flag, the
 * container property tag, subclass lookup by identifier and ID generation from XML. The factory
 * caches one wrapper per Class in a shared map under a lock, so every caller that goes through it
 * gets the same instance. The container class comes from the container property tag for
 * BaseMetadataObject subclasses, and from a fixed rule for query columns.
 */
package oracle.olapi.metadata;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import oracle.olapi.metadata.mdm.MdmQuery;
import oracle.olapi.metadata.mdm.MdmQueryColumn;
import oracle.olapi.syntax.parser.Identifier;

final class MetadataObjectClass
{
    /**
     * Keyed by Class. It is created on first use and read or written only inside the synchronized
     * factory.
     */
    private static HashMap m_Singletons = null;
    private Class m_ObjectClass = null;
    
    /**
     * The constructor is package-visible, so calling new directly bypasses this cache.
     */
    static final synchronized MetadataObjectClass getMetadataObjectClass(Class objectClass)
    {
        // Initialize the singletons if not done already
        if (null == m_Singletons) {
            m_Singletons = new HashMap();
        }
        
        MetadataObjectClass singleton = null;
        if (m_Singletons.containsKey(objectClass)) {
            singleton = (MetadataObjectClass) m_Singletons.get(objectClass);
        } else {
            singleton = new MetadataObjectClass(objectClass);
            m_Singletons.put(objectClass, singleton);
        }
        
        return singleton;
    }
    
    MetadataObjectClass(Class objectClass)
    {
        m_ObjectClass = objectClass;
    }
    
    Class getObjectClass()
    {
        return m_ObjectClass;
    }
    
    /**
     * Returns null when the class is neither a BaseMetadataObject subclass nor a query column, or
     * when it has no container tag.
     */
    MetadataObjectClass getContainerClass()
    {
        if (this.isSubClassOf(BaseMetadataObject.class)) {
            // Get the XMLTag of the container property
            XMLTag containerTag = getContainedByPropertyTag();
            if (null == containerTag) {
                return null;
            }
            
            return containerTag.getMetadataObjectClass();
        } else if (MdmQueryColumn.class.isAssignableFrom(getObjectClass())) {
            // MdmQueryColumn is contained by MdmQuery
            return getMetadataObjectClass(MdmQuery.class);
        }
        return null;
    }
    
    boolean isAssignableFrom(MetadataObjectClass other)
    {
        return this.getObjectClass().isAssignableFrom(other.getObjectClass());
    }
    
    /**
     * True when this class is parentClass or a subtype of it. The check goes through the cached
     * wrapper for parentClass.
     */
    boolean isSubClassOf(Class parentClass)
    {
        MetadataObjectClass parentXML = MetadataObjectClass.getMetadataObjectClass(parentClass);
        return parentXML.isAssignableFrom(this);
    }
    
    XMLTag getObjRefIDAttribute()
    {
        return (XMLTag) runMethod("classGetObjRefIDAttribute");
    }
    
    boolean hasPrivateName()
    {
        return ((Boolean) runMethod("classHasPrivateName")).booleanValue();
    }
    
    XMLTag getContainedByPropertyTag()
    {
        return (XMLTag) runMethod("classGetContainedByPropertyTag");
    }
    
    /**
     * Falls back to this wrapper when the static lookup returns null or a class that is not
     * assignable to this one, so the result is always this class or a subtype of it.
     */
    MetadataObjectClass getSubClassForID(Identifier id)
    {
        Class classObject = (Class) runMethod("getSubClassForID", Identifier.class, id);
        if (null != classObject) {
            if (getObjectClass().isAssignableFrom(classObject)) {
                return MetadataObjectClass.getMetadataObjectClass(classObject);
            }
        }
        return this;
    }
    
    String generateIDFromXML(BaseMetadataObject container, XMLTag objTag, String namespace, String parameterID, String requestType, MetadataXMLReader reader)
    {
        return (String) runMethod(
            "generateIDFromXML", 
            new Class[] {BaseMetadataObject.class, XMLTag.class, String.class, String.class, String.class, MetadataXMLReader.class}, 
            new Object[] {container, objTag, namespace, parameterID, requestType, reader});
    }

    Object runMethod(String methodName)
    {
        return runMethod(methodName, new Class[] {}, new Object[] {});
    }
    
    Object runMethod(String methodName, Class paramType, Object parameter)
    {
        return runMethod(methodName, new Class[] {paramType}, new Object[] {parameter});
    }
    
    /**
     * getMethod finds only public methods, and invoking them with a null receiver requires them to
     * be static. Each failure is rethrown as a RuntimeException whose message is the class name.
     * For an invocation failure, the exception thrown by the target is passed as the cause.
     */
    Object runMethod(String methodName, Class[] paramTypes, Object[] parameters)
    {
        Method method = null;
        Object returnValue = null;
        try
        {
            method = getObjectClass().getMethod(methodName, paramTypes);
            returnValue = method.invoke(null, parameters);
        }
        catch (NoSuchMethodException excpt)
        {
            throw new RuntimeException(getObjectClass().getName(), excpt);
        }
        catch (IllegalAccessException excpt)
        {
            throw new RuntimeException(getObjectClass().getName(), excpt);
        }
        catch (InvocationTargetException excpt)
        {
            throw new RuntimeException(getObjectClass().getName(), (Exception)excpt.getCause());
        }
        
        return returnValue;
    }
}
