package oracle.olapi.metadata.mdm;

/**
 * Identifies descriptive types.
 * Descriptive types identify the types of descriptions that have string values
 * on descriptive items in MDM. Descriptive types are treated as hierarchies,
 * with more general declarations of a type higher in the hierarchy and more
 * specific declarations a level down the hierarchy.
 */
public class MdmDescriptionType
{
	
	/**
	 * Lazily created singletons; the synchronized getters make sure each one is built only once.
	 */
	private  static  MdmDescriptionType s_NAME = null;
	private  static  MdmDescriptionType s_SHORTNAME = null;
	private  static  MdmDescriptionType s_LONGNAME = null;
	private  static  MdmDescriptionType s_SHORTPLURALNAME = null;
	private  static  MdmDescriptionType s_PLURALNAME = null;
	private  static  MdmDescriptionType s_LONGPLURALNAME = null;
	private  static  MdmDescriptionType s_DESCRIPTION = null;
	private  static  MdmDescriptionType s_SHORTDESCRIPTION = null;
	private  static  MdmDescriptionType s_LONGDESCRIPTION = null;
	
	private  String	m_Type = null;
	/**
	 * The more general type this one falls back to, or null for a root type such as Name.
	 */
	private  MdmDescriptionType	m_DefaultType = null;
		
	/**
	 *  Constructor for a parent descriptive type.
	 */
	public MdmDescriptionType( String type)
	{
		this(type, null);
	}
		
	/**
	 *  Constructor for a child descriptive type.
	 */
	public MdmDescriptionType( String type, MdmDescriptionType defaultType )
	{
		setDescriptiveType( type);
		setDescriptiveTypeDefault( defaultType );
	}
	
	/**
	 *  Accessor for the DescriptiveTypeDefault property.
	 */
	public final MdmDescriptionType getDescriptiveTypeDefault( )
	{
		return ( m_DefaultType );
	}
		
	/**
	 *  Indicates that an object shares type characteristics with another Descriptive type. That is,
	 *	a synonym or more general case.
	 */
	final void setDescriptiveTypeDefault( MdmDescriptionType aValue )
	{
		m_DefaultType = aValue;
	}
	
	/**
	 *  Accessor for the DescriptiveType property.
	 */
	public final String getDescriptiveType( )
	{
		return ( m_Type );
	}

	/**
	 *  Indicates the type of descriptive information being identified. Examples of
	 *	descriptive types include: Name, ShortName, LongName, LongDescription.
	 */
	final void setDescriptiveType( String aValue )
	{
		m_Type = aValue;
	}


		
///
///	static descriptive types
//

	/**
	 *  Accessor for the name type read only singleton property.
	 */
	public static synchronized MdmDescriptionType getNameDescriptionType()
	{
		// Name is the root of the hierarchy, and the other types chain up to it.
		if (null==s_NAME)
			s_NAME = new MdmDescriptionType("Name",null);
		return ( s_NAME );
	}
		
	/**
	 *  Accessor for the short name type read only singleton property.
	 */
	public static synchronized MdmDescriptionType getShortNameDescriptionType()
	{
		if (null==s_SHORTNAME)
			s_SHORTNAME = new MdmDescriptionType("ShortName",getNameDescriptionType());
		return ( s_SHORTNAME );
	}
		
	/**
	 *  Accessor for the long name type read only singleton property.
	 */
	public static synchronized MdmDescriptionType getLongNameDescriptionType()
	{
		if (null==s_LONGNAME)
			s_LONGNAME = new MdmDescriptionType("LongName",getNameDescriptionType());
		return ( s_LONGNAME );
	}
		
	/**
	 *  Accessor for the short plural name type read only singleton property.
	 */
	public static synchronized MdmDescriptionType getShortPluralNameDescriptionType()
	{
		// This getter calls the plural-name getter; the call is reentrant because both synchronise
		// on the same class lock.
		if (null==s_SHORTPLURALNAME)
			s_SHORTPLURALNAME = new MdmDescriptionType("ShortPluralName",getPluralNameDescriptionType());
		return ( s_SHORTPLURALNAME );
	}
		
	/**
	 *  Accessor for the plural name type read only singleton property.
	 */
	public static synchronized MdmDescriptionType getPluralNameDescriptionType()
	{
		if (null==s_PLURALNAME)
			s_PLURALNAME = new MdmDescriptionType("PluralName",getNameDescriptionType());
		return ( s_PLURALNAME );
	}
		
	/**
	 *  Accessor for the long plural name type read only singleton property.
	 */
	public static synchronized MdmDescriptionType getLongPluralNameDescriptionType()
	{
		if (null==s_LONGPLURALNAME)
			s_LONGPLURALNAME = new MdmDescriptionType("LongPluralName",getPluralNameDescriptionType());
		return ( s_LONGPLURALNAME );
	}
		
	/**
	 *  Accessor for the description type read only singleton property.
	 */
	public static synchronized MdmDescriptionType getDescriptionDescriptionType()
	{
		if (null==s_DESCRIPTION)
			s_DESCRIPTION = new MdmDescriptionType("Description",getNameDescriptionType());
		return ( s_DESCRIPTION );
	}
		
	/**
	 *  Accessor for the short description type read only singleton property.
	 */
	public static synchronized MdmDescriptionType getShortDescriptionDescriptionType()
	{
		if (null==s_SHORTDESCRIPTION)
			s_SHORTDESCRIPTION = new MdmDescriptionType("ShortDescription",getDescriptionDescriptionType());
		return ( s_SHORTDESCRIPTION );
	}
		
	/**
	 *  Accessor for the long description type read only singleton property.
	 */
	public static synchronized MdmDescriptionType getLongDescriptionDescriptionType()
	{
		if (null==s_LONGDESCRIPTION)
			s_LONGDESCRIPTION = new MdmDescriptionType("LongDescription",getDescriptionDescriptionType());
		return ( s_LONGDESCRIPTION );
	}
	
}
