package oracle.olapi.metadata.mdm;

import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.MetadataFetcher;
import oracle.olapi.syntax.DataType;

/**
 * Creates custom members and custom measures, whose values come from a given Source. They are
 * objects of the session, kept on the client only: a commit does not send them.
 */
public final class MdmCustomObjectFactory
{
  /**
   * The provider that registers, names and holds every object this factory creates.
   */
  private final MdmMetadataProvider m_Provider;

  public MdmCustomObjectFactory(MdmMetadataProvider provider)
  {
    m_Provider = provider;
  }

  public MdmMeasure createCustomMeasure(String name, MdmMeasureDimension dimension, Source source, int mapType)
  {
    // This overload involves no schema: the measure is created and registered, then joins the
    // dimension.
    MdmMeasure measure = newCustomMeasure(name, dimension, source, mapType);
    // The measure joins the dimension only after it is fully set up.
    dimension.addMeasure(measure);
    return measure;
  }

  /**
   * A schema that refuses the measure (a database schema gathers its measures from its cubes)
   * leaves no measure behind: it joins the dimension only once the schema has it.
   */
  public MdmMeasure createCustomMeasure(String name, MdmMeasureDimension dimension, MdmSchema schema,
                                        Source source, int mapType)
  {
    MdmMeasure measure = newCustomMeasure(name, dimension, source, mapType);
    try
    {
      schema.addMeasure(measure);
    }
    catch (RuntimeException e)
    {
      // made in this call alone, it leaves the provider as one made in a rolled back transaction
      measure.rollbackPersistentState();
      throw e;
    }
    dimension.addMeasure(measure);
    return measure;
  }

  /**
   * The measure's ID comes from its name, its values from the source's definition, and its data
   * type from the map type, numbered as MdmMeasureModel.getParentModels numbers the calculation
   * models: 1 = boolean, 2 = string, 3 = date, 4 (or any other) = number.
   */
  private MdmMeasure newCustomMeasure(String name, MdmMeasureDimension dimension, Source source, int mapType)
  {
    MdmBaseMeasure measure = new MdmBaseMeasure(m_Provider);
    // The ID depends only on the dimension and the name.
    m_Provider.getMdmObjectFactory().registerObject(
      measure, m_Provider.getMdmNamingConvention().generateCustomMeasureID(dimension, name));
    measure.setInitialPersistenceType(MetadataFetcher.CLIENT_PERSISTENT_METADATA);
    measure.setName(name);
    // Any map type other than 2 or 3 gives NUMBER. For example, map type 1 gives NUMBER with the
    // boolean flag set, and map type 7 gives a plain number.
    measure.setSQLDataType((2 == mapType ? DataType.VARCHAR2 : 3 == mapType ? DataType.DATE : DataType.NUMBER)
                           .toSQLDataType());
    measure.setBooleanValued(1 == mapType);
    measure.setSourceDefinition(source.getDefinition());
    return measure;
  }

  /**
   * The parent is a member of the member's own level; a null parent value leaves the member
   * without one.
   */
  public MdmStandardMember createStandardCustomMember(String localValue, MdmStandardDimension dimension,
                                                      MdmLevel level, String parentValue,
                                                      Source source, int precedence)
  {
    return createStandardCustomMember(localValue, dimension, level, parentValue, level, source, precedence);
  }

  public MdmStandardMember createStandardCustomMember(String localValue, MdmStandardDimension dimension,
                                                      MdmLevel level, String parentValue,
                                                      MdmLevel parentLevel, Source source, int precedence)
  {
    // The ID is generated from the member's own level and local value, not from the parent level.
    MdmStandardMember member = createStandardMember(
      m_Provider.getMdmNamingConvention().generateCustomMemberID(level, localValue), localValue,
      dimension, source, precedence);
    member.setLevel(level);
    if (null != parentValue)
      member.setParentLocalValue(parentValue);
    // The parent level is set even when the parent value is null.
    member.setParentLevel(parentLevel);
    return member;
  }

  public MdmStandardMember createStandardCustomMember(String localValue, MdmStandardDimension dimension,
                                                      MdmValueHierarchy valueHierarchy,
                                                      Source source, int precedence)
  {
    // The ID comes from the value hierarchy. A member made this way is given no level.
    MdmStandardMember member = createStandardMember(
      m_Provider.getMdmNamingConvention().generateCustomMemberID(valueHierarchy, localValue), localValue,
      dimension, source, precedence);
    member.setValueHierarchy(valueHierarchy);
    return member;
  }

  /**
   * The member's local value is its name, its values come from the source's definition, and its
   * dimension contains it.
   */
  private MdmStandardMember createStandardMember(String id, String localValue, MdmStandardDimension dimension,
                                                 Source source, int precedence)
  {
    MdmStandardMember member = m_Provider.getMdmObjectFactory().createStandardMember(id);
    member.setInitialPersistenceType(MetadataFetcher.CLIENT_PERSISTENT_METADATA);
    member.setName(localValue);
    member.setSourceDefinition(source.getDefinition());
    // Measures always report precedence 10 (MdmMeasure.getPrecedence).
    member.setPrecedence(precedence);
    member.setStandardDimension(dimension);
    // This is the last step, so the dimension only ever holds a member whose properties are all
    // set.
    dimension.addCustomMember(member);
    return member;
  }
}
