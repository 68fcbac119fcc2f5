package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.Expression;

/**
 * The SolvedHierarchyMap class defines the base functionality for Maps which
 *  map to SolvedHierarchies.  Currently this is SolvedLevelHierarchies and
 *  SolvedValueHierarchies.
 * 
 *@see MdmSolvedHierarchy
 *@see SolvedLevelHierarchyMap
 *@see SolvedValueHierarchyMap
 */
public abstract class SolvedHierarchyMap extends DimensionMap
{
    /**
     * These tags add parent and level key expressions to those DimensionMap already owns.
     */
    private static final XMLTag[] LOCAL_TAGS = {MappingXMLTags.LEVEL_ID_EXPRESSION,
                                                MappingXMLTags.PARENT_KEY_EXPRESSION,
                                                MappingXMLTags.PARENT_LEVEL_ID_EXPRESSION};
    /**
     * Used by the factory constructors of the concrete subclasses.
     */
    SolvedHierarchyMap(MdmMetadataProvider provider)
    {
        super(provider);
    }

    /**
     * Construct a new SolvedHierarchyMap.
     *
     *@param pID
     *@param pContainerID
     *@param pParent
     */
    public SolvedHierarchyMap(String pID, short pContainerID, MdmHierarchy pParent)
    {
        // The containing hierarchy is passed on as the dimension that owns the map.
        super(pID, pContainerID, pParent);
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
            // Unknown tags fall back to DimensionMap, which gives access to the key expression,
            // clauses and attribute maps.
            temp = super.getPropertyXMLTag(pName, pNameSpace);
        }

        // return the tag
        return temp;
    }


	/**
	 * Set the Expression representing the column which is equivalent
	 *  to the ParentKeyColumn when using SolvedHierarchies.
	 *
	 * @param pExp
	 */	
	public final void setParentKeyExpression(Expression pExp)
	{
		// final, so subclasses cannot redirect this property to another tag.
		setPropertyObjectValue(MappingXMLTags.PARENT_KEY_EXPRESSION, pExp);
	}


	/**
	 * Gets the Expression representing the column which is equivalent
	 *  to the ParentKeyColumn when using SolvedHierarchies.
	 *
	 * @return the Expression representing the column which is equivalent
	 *	 to the ParentKeyColumn when using SolvedHierarchies.
	 */
	public final Expression getParentKeyExpression()
	{
		return (Expression)getPropertyObjectValue(MappingXMLTags.PARENT_KEY_EXPRESSION);
	}
	

	/**
	 * Set the Expression representing the column which is equivalent
	 *  to the UniqueLevelID when using SolvedHierarchies.
	 *
	 * @param pExp
	 */	
	public final void	setParentLevelIDExpression(Expression pExp)
	{
		setPropertyObjectValue(MappingXMLTags.PARENT_LEVEL_ID_EXPRESSION, pExp);
	}
	
	
	/**
	 * Gets the Expression representing the column which is equivalent
	 *  to the UniqueLevelID when using SolvedHierarchies.
	 *
	 * @return the Expression representing the column which is equivalent
	 *	 to the UniqueLevelID when using SolvedHierarchies.
	 */	
	public final Expression	getParentLevelIDExpression()
	{
		return (Expression)getPropertyObjectValue(MappingXMLTags.PARENT_LEVEL_ID_EXPRESSION);
	}


	/**
	 * Set the Expression representing the column which is equivalent
	 *  to the LevelKey when using SolvedHierarchies
	 *
	 * @param pExp
	 */	
	public final void setLevelIDExpression(Expression pExp)
	{
		setPropertyObjectValue(MappingXMLTags.LEVEL_ID_EXPRESSION, pExp);
	}
	

	/**
	 * Gets the Expression representing the column which is equivalent
	 *  to the LevelKey when using SolvedHierarchies
	 *
	 * @return the Expression representing the column which is equivalent
	 *	 to the LevelKey when using SolvedHierarchies
	 */	
	public final Expression getLevelIDExpression()
	{
		return(Expression)this.getPropertyObjectValue(MappingXMLTags.LEVEL_ID_EXPRESSION);
	}
}
