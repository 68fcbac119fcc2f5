package oracle.olapi.syntax;

/**
 * A SQL data type of a typed expression. Each type belongs to one or more categories, given as
 * bits: 1 character, 2 numeric, 4 interval, 8 timestamp, 16 date, 32 binary and 64 large
 * object. Masks such as 3 (character or numeric) or 24 (datetime) select groups of them.
 */
public final class DataType
{
  public static final DataType VARCHAR2 = new DataType("VARCHAR2", 1);

  public static final DataType NVARCHAR2 = new DataType("NVARCHAR2", 1);

  public static final DataType NUMBER = new DataType("NUMBER", 2);

  public static final DataType INTEGER = new DataType("INTEGER", 2);

  public static final DataType DECIMAL = new DataType("DECIMAL", 2);

  public static final DataType DATE = new DataType("DATE", 16);

  public static final DataType YM_INTERVAL = new DataType("INTERVAL YEAR TO MONTH", 4);

  /**
   * The type of null and of expressions whose type is not known yet; it belongs to every
   * category.
   */
  public static final DataType NULL_TYPE = new DataType("NULL", 8191);

  /**
   * The types that can be named in syntax text.
   */
  public static final DataType[] LITERAL_DATA_TYPES = {
      VARCHAR2
      , NVARCHAR2
      , new DataType("CHAR", 1)
      , new DataType("NCHAR", 1)
      , new DataType("CLOB", 65)
      , new DataType("NCLOB", 65)
      , NUMBER
      , INTEGER
      , DECIMAL
      , new DataType("FLOAT", 2)
      , new DataType("BINARY_FLOAT", 2)
      , new DataType("BINARY_DOUBLE", 2)
      , DATE
      , new DataType("TIMESTAMP", 8)
      , new DataType("TIMESTAMP WITH TIME ZONE", 8)
      , new DataType("TIMESTAMP WITH LOCAL TIME ZONE", 8)
      , YM_INTERVAL
      , new DataType("INTERVAL DAY TO SECOND", 4)
      , new DataType("RAW", 32)
      , new DataType("BLOB", 96)
      };

  private DataType(String name, int category)
  {
    m_Name = name;
    m_Category = category;
  }

  /**
   * Returns the type with the given name, without lengths or precisions.
   */
  static DataType getDataType(String name)
  {
    // NULL is checked apart from the others because it is not in LITERAL_DATA_TYPES.
    if (NULL_TYPE.getName().equals(name))
    {
      return NULL_TYPE;
    }
    for (int i = 0; i < LITERAL_DATA_TYPES.length; i++)
    {
      // Names are compared case-sensitively; SQLDataType upper-cases its text before looking it
      // up.
      if (LITERAL_DATA_TYPES[i].getName().equals(name))
      {
        return LITERAL_DATA_TYPES[i];
      }
    }
    throw new SyntaxException("BadDatatype", name);
  }

  public String getName()
  {
    return m_Name;
  }

  /**
   * Returns whether this type belongs to any of the categories in the mask.
   */
  public boolean matchesCategory(int categoryMask)
  {
    // For example, CLOB (65) matches mask 1 and mask 64, and BLOB (96) matches mask 32 and mask
    // 64.
    return 0 != (m_Category & categoryMask);
  }

  public void validateType(int categoryMask)
  {
    if (!matchesCategory(categoryMask))
    {
      throw new SyntaxException("BadDatatype", getName());
    }
  }

  /**
   * Checks that this type can be combined with the given one: the same type, or null.
   */
  public void validateType(DataType type)
  {
    // Comparing by identity is enough because instances are only created in this class and
    // getDataType returns these same objects.
    if (this != type && this != NULL_TYPE && type != NULL_TYPE)
    {
      throw new SyntaxException("BadDatatype", getName());
    }
  }

  /**
   * Returns the first of the categories this type belongs to, or else the default category,
   * which the type must belong to. The null type takes the default category.
   */
  public int getCategory(int[] categories, int defaultCategory)
  {
    // NULL_TYPE would match the first category of any list, so it goes straight to the default.
    if (this != NULL_TYPE)
    {
      for (int i = 0; i < categories.length; i++)
      {
        if (matchesCategory(categories[i]))
        {
          return categories[i];
        }
      }
    }
    // Throws BadDatatype if a non-null type belongs to none of the categories, not even the
    // default.
    validateType(defaultCategory);
    return defaultCategory;
  }

  public SQLDataType toSQLDataType()
  {
    return new SQLDataType(getName());
  }

  private final String m_Name;

  private final int m_Category;
}
