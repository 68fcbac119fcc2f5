package oracle.olapi.metadata.mapping;

import java.util.List;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;
import oracle.olapi.syntax.Expression;

/**
 * The SolvedValueHierarchyMap contains meta-data for mapping ValueHierarchies
 *  to a ValueBasedSource.
 * 
 *@see MdmSolvedHierarchy
 */
public final class SolvedValueHierarchyMap extends SolvedHierarchyMap
{
    /**
     * The only property added on top of SolvedHierarchyMap.
     */
    private static final XMLTag[] LOCAL_TAGS = {MappingXMLTags.LEVEL_EXPRESSION};
    /**
     * FACTORY constructor
     */
    SolvedValueHierarchyMap(MdmMetadataProvider provider)
    {
        // Reflection constructor for the XML factory.
        super(provider);
    }

    /**
     * Construct a new SolvedValueHierarchyMap.
     *
     *@param pID
     *@param pContainerID
     *@param pParent
     */
    public SolvedValueHierarchyMap(String pID, short pContainerID, MdmValueHierarchy pParent)
    {
        super(pID, pContainerID, pParent);
    }

    /**
     * Gets the Tag associated with our XML
     *
     *@return the Tag associated with our XML
     */
    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.SOLVED_VALUE_HIERARCHY_MAP_TAG;
    }


    /**
     * Gets the Tag for the provided property
     *
     * @param pName  is the internal name of the property
     * @param pNameSpace  is the internal namespace of the property
     * @return  the tag associated with the property
     */
    protected XMLTag getPropertyXMLTag(String pName, String pNameSpace)
    {
        // see if we own the tag
        XMLTag temp = findXMLTag(pName, pNameSpace, LOCAL_TAGS);

        // if we don't own it check our parent's
        if (null == temp)
        {
            temp = super.getPropertyXMLTag(pName, pNameSpace);
        }

        // return the tag
        return temp;
    }

    /**
     * Add an Expression to the list of Level-related Expressions.  The Expressions
     *  link the ValueHierarchy objects to the columns of the ValueBasedSource.
     *  
     *@param pExp
     */
    public void addLevelExpression(Expression pExp)
    {
        // Appended to a list, so the order in which expressions are added is kept.
        addToListProperty(MappingXMLTags.LEVEL_EXPRESSION, pExp);
    }


    /**
     * Remove an Expression from the list of Level-related LevelExpressions on
     *  this SolvedValueHierarchyMap
     *
     *@param pExp
     */
    public void removeLevelExpression(Expression pExp)
    {
        removeFromListProperty(MappingXMLTags.LEVEL_EXPRESSION, pExp);
    }


    /**
     * Gets the list of LevelExpressions.
     *
     *@return the list of LevelExpressions.
     */
    public List getLevelExpressions()
    {
        // Returns whatever the property store holds for this list property.
        return getPropertyListValues(MappingXMLTags.LEVEL_EXPRESSION);
    }
}
