/*
 * Base class for every object read from legacy XML during conversion. It holds the object's ID,
 * the metadata object it converts into, and two cached results: a convert order number and a
 * validity flag. Validation and ordering both consult the containing object. A container must
 * therefore be validated before the objects it holds, and an order number is raised to at least
 * its container's number. Subclasses extend getPropertyXMLTag, validateState, convertToMdm and
 * getBaseConvertOrderNumber.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLReaderPropertyAction;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SyntaxObject;

abstract class LegacyXMLObject extends BaseMetadataObject
{
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.ID};

    /**
     * Order number used when a subclass supplies no base number of its own.
     */
    static final int DEFAULT_CONVERT_ORDER_NUM = 10;

    /**
     * Null until setConvertToObject is called.
     */
    private BaseMetadataObject m_ConvertToObject;
    /**
     * Cache of getBaseConvertOrderNumber, filled on first use.
     */
    private Integer m_BaseConvertOrderNum;
    /**
     * Cache of the order number after it has been combined with the container's. It is filled only
     * when a container was consulted.
     */
    private Integer m_ConvertOrderNum;
    /**
     * Null means not yet validated. Once set, validate returns the stored answer instead of
     * running validateState again.
     */
    private Boolean m_IsValid;

    protected LegacyXMLObject(BaseMetadataProvider p)
    {
        super(p);
        setInitialPersistenceType((short) 1);
        m_ConvertToObject = null;
        m_BaseConvertOrderNum = null;
        m_ConvertOrderNum = null;
        m_IsValid = null;
    }

    final String
    getIdStr()
    {
        return (String)getPropertyStringValue(LegacyXMLTags.ID);
    }

    /**
     * Throws ClassCastException if the provider is not an MdmMetadataProvider.
     */
    final MdmMetadataProvider
    getMdmMetadataProvider()
    {
        return (MdmMetadataProvider)getBaseMetadataProvider();
    }

    public static final XMLTag
    classGetContainedByPropertyTag()
    {
        return LegacyXMLTags.CONTAINER_OBJECT;
    }

    /**
     * Declared final so no subclass can change how the container property is initialized; it only
     * delegates.
     */
    protected final boolean
    initializeContainedByProperty(Object obj,
                                  XMLReaderPropertyAction action)
    {
        return super.initializeContainedByProperty(obj,action);
    }

    final void
    setConvertToObject(BaseMetadataObject obj)
    {
        m_ConvertToObject = obj;
    }

    final BaseMetadataObject
    getConvertToObject()
    {
        return m_ConvertToObject;
    }

    final int
    getConvertOrderNumber(LegacyXMLConverter converter)
    {
        return getConvertOrderNumber(converter,true);
    }

    /**
     * With useContained, the result is the larger of this object's base number and the container's
     * full number, and that value is cached. For example, base 10 and container 25 give 25.
     * Without useContained, or without a container, the base number is returned and not cached. A
     * value cached earlier is still returned even when useContained is false.
     */
    final int
    getConvertOrderNumber(LegacyXMLConverter converter,
                          boolean useContained)
    {
        if (null != m_ConvertOrderNum)
        {
            return m_ConvertOrderNum.intValue();
        }

        if (null == m_BaseConvertOrderNum)
        {
            int num = getBaseConvertOrderNumber(converter);
            m_BaseConvertOrderNum = new Integer(num);
        }
        int orderNum = m_BaseConvertOrderNum.intValue();

        // The cast throws ClassCastException if a non-null container is not a LegacyXMLObject.
        LegacyXMLObject containedBy = (LegacyXMLObject)getContainedByObject();

        if (useContained && null != containedBy)
        {
            int num = containedBy.getConvertOrderNumber(converter);
            if (num > orderNum)
            {
                orderNum = num;
            }
            m_ConvertOrderNum = new Integer(orderNum);
        }

        return orderNum;
    }

    final boolean
    validate(LegacyXMLConverter converter)
    {
        return validate(converter,true);
    }

    /**
     * A container that is not yet valid, including one never validated, makes this object invalid
     * at once. That is why containers must be validated first.
     */
    final boolean
    validate(LegacyXMLConverter converter,
             boolean useContained)
    {
        LegacyXMLObject containedBy = (LegacyXMLObject)getContainedByObject();

        if (useContained && null != containedBy && !containedBy.isValid())
        {
            setIsValid(false);
            return false;
        }

        // Already validated, or validation in progress (recursive call)
        if (null != internalIsValid())
        {
            return isValid();
        }

        // Storing false before calling validateState means a recursive validate call on this
        // object finds a stored value and returns false instead of recursing forever.
        setIsValid(false);
        setIsValid(validateState(converter));

        return isValid();
    }

    /**
     * An object that was never validated reports false.
     */
    public final boolean
    isValid()
    {
        Boolean isValid = internalIsValid();

        if (null == isValid)
        {
            return false;
        }
        return isValid.booleanValue();
    }

    final Expression
    toSyntaxExpression(String syntax,
                       String property)
    {
        return toSyntaxExpression(syntax,property,new MetadataLegacyXMLParserCallback());
    }

    /**
     * Parses the text against the Mdm provider as an expression. It differs from toSyntaxQuery
     * only in the boolean flag passed to fromSyntax and in the result cast.
     */
    final Expression
    toSyntaxExpression(String syntax,
                       String property,
                       MetadataLegacyXMLParserCallback callback)
    {
        return (Expression)SyntaxObject.fromSyntax(syntax,getMdmMetadataProvider(),property,false,null,callback);
    }

    final Query
    toSyntaxQuery(String syntax,
                  String property)
    {
        return (Query)SyntaxObject.fromSyntax(syntax,getMdmMetadataProvider(),property,true,null,new MetadataLegacyXMLParserCallback());
    }

    /**
     * Uses the ID property as the internal ID. A missing or empty ID is reported to the reader,
     * and setInternalID is then called with that value regardless.
     */
    final void
    finishObjectCreation(MetadataLegacyXMLReader reader)
    {
        // Set the object's internal id so it can be uniquely identified

        final String id = getIdStr();

        if (null == id || id.length() == 0)
        {
            reader.reportError("InvalidXMLObjectID");
        }

        setInternalID(id);
    }

    public final String
    getID()
    {
        return getIdStr();
    }

    /**
     * The base lookup knows only the ID tag; subclasses search their own tags first and fall back
     * here through super.
     */
    protected XMLTag
    getPropertyXMLTag(String namespace,
                      String localName)
    {
        return findXMLTag(namespace,localName,LOCAL_TAGS);
    }

    protected boolean
    validateState(LegacyXMLConverter converter)
    {
        // by default nothing needed
        return true;
    }

    protected void
    convertToMdm(LegacyXMLConverter converter)
    {
        // by default nothing needed
    }

    /**
     * Default base order number, cached by getConvertOrderNumber on first use.
     */
    protected int
    getBaseConvertOrderNumber(LegacyXMLConverter converter)
    {
        return DEFAULT_CONVERT_ORDER_NUM;
    }

    private void
    setIsValid(boolean isValid)
    {
        m_IsValid = new Boolean(isValid);
    }

    private Boolean
    internalIsValid()
    {
        return m_IsValid;
    }
}
