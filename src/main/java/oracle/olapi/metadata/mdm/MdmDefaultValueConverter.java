/*
 * Converts dimension member values between local form and a unique form that joins the hierarchy
 * name, level name and local value with the primary dimension's value separation string; measure
 * dimension values pass through unchanged. Decoding stores the unique value in an
 * MdmDimensionMemberInfo, then has the primary dimension accept this visitor, so the visit methods
 * pick the hierarchy named by field 0 and the level named by field 1, and populate the info with
 * field 2 as the local value. Any mismatch raises MdmInvalidValueException or
 * MetadataNotFoundException.
 */
package oracle.olapi.metadata.mdm;

import java.util.Iterator;
import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;

class MdmDefaultValueConverter
  extends MdmBaseObjectVisitor
  implements MdmValueConverter
{
  @Override
  public String convertLocalValueToUniqueValue(
    MdmMetadataProvider provider,
    MdmLevel level,
    String value)
  {
    String result = null;
    String separator;
    MdmPrimaryDimension pri;
    pri = level.getPrimaryDimension();
    // Measure dimension members need no prefix, so their local value already serves as the unique
    // value.
    if (pri == provider.getRootSchema().getMeasureDimension())
    {
      return value;
    }

    separator = level.getPrimaryDimension().getValueSeparationString();
    // Example: hierarchy "H", level "L", separator "::" and value "X" give "H::L::X".
    result = level.getLevelHierarchy().getName() + separator
      + level.getName() + separator + value;
    return result;
  }


  @Override
  public String convertLocalValueToUniqueValue(
    MdmMetadataProvider provider,
    MdmValueHierarchy hier,
    String value)
  {
    String result = null;
    String separator;

    separator = hier.getPrimaryDimension().getValueSeparationString();
    result = hier.getName() + separator + value;
    return result;
  }


  /**
   * Returns the zero-based field of value; for "H::L::X" with "::", field 1 starts after the first
   * separator at index 3 and ends at the next one at index 4, giving "L".
   */
  private String getField(
    String value,
    int field,
    MdmDimension dim)
  {
    String separator = dim.getPrimaryDimension().getValueSeparationString();

    int begin = 0;
    int end;

    // Skips one separator per preceding field; too few separators for the requested field throws.
    for (int i = 0; i < field; i++)
    {
      end = value.indexOf(
        separator,
        begin);
      if (end == -1)
      {
        throw new MdmInvalidValueException();
      }
      begin = end + separator.length();
    }
    end = value.indexOf(
      separator,
      begin);
    // Fields 0 and 1 without a following separator run to the end of the string, while field 2
    // must be the last one, so "H::L::X::Y" throws for field 2.
    if (end == -1 || field == 2)
    {
      if (end != -1)
      {
        throw new MdmInvalidValueException();
      }
      end = value.length();
    }
    return value.substring(
      begin,
      end);
  }


  @Override
  public void convertUniqueValueToMemberInfo(
    MdmMetadataProvider provider,
    String uniqueValue,
    MdmDimensionMemberInfo info) throws MdmInvalidValueException,
      MetadataNotFoundException
  {
    // This variant has no dimension to start the visitor chain from, so it always rejects the
    // call.
    throw new MdmInvalidValueException(
      "The default value conversion requires an MdmPrimaryDimension in addition to a unique value.");
  }


  @Override
  public void convertUniqueValueToMemberInfo(
    MdmPrimaryDimension dim,
    String uniqueValue,
    MdmDimensionMemberInfo info) throws MdmInvalidValueException,
      MetadataNotFoundException
  {
    if (info.getUniqueValue() != uniqueValue)
    {
      info.setUniqueValue(
        uniqueValue);
    }
    // Dispatches to the visit method matching the dimension's type, which reads the value back
    // through info.getUniqueValue().
    dim.acceptVisitor(
      this,
      info);
  }


  @Override
  public MdmDimensionMemberInfo convertUniqueValueToMemberInfo(
    MdmDimension dim,
    String uniqueValue) throws MdmInvalidValueException,
      MetadataNotFoundException
  {
    MdmDimensionMemberInfo result = new MdmDimensionMemberInfo(
      dim.getPrimaryDimension(),
      uniqueValue);
    convertUniqueValueToMemberInfo(
      dim.getPrimaryDimension(),
      uniqueValue,
      result);
    return result;
  }


  @Override
  public Object visitMdmMeasureDimension(
    MdmMeasureDimension host,
    Object context)
  {
    MdmDimensionMemberInfo info = (MdmDimensionMemberInfo)context;
    String value = info.getUniqueValue();

    // Members attach to the first level when the default hierarchy is a level hierarchy, otherwise
    // to the default hierarchy itself; the value is used unchanged as both local and unique value.
    Object defaultHier = host.getDefaultHierarchy();
    Object leafMemb = defaultHier;
    if (defaultHier instanceof MdmLevelHierarchy)
    {
      List l = ((MdmLevelHierarchy)defaultHier).getLevels();
      leafMemb = l.get(
        0);
    }
    info.populate(
      (MdmObject)leafMemb,
      value,
      value);
    return info;
  }


  @Override
  public Object visitMdmPrimaryDimension(
    MdmPrimaryDimension host,
    Object context)
  {
    MdmDimensionMemberInfo info = (MdmDimensionMemberInfo)context;
    String value = info.getUniqueValue();
    String hierName = getField(
      value,
      0,
      host);

    List hierarchies = host.getHierarchies();
    // A dimension without hierarchies takes the whole value as both local and unique value,
    // ignoring the parsed hierarchy name.
    if (hierarchies.isEmpty())
    {
      info.populate(
        host,
        value,
        value);
      return info;
    }

    for (Iterator it = hierarchies.iterator(); it.hasNext();)
    {
      MdmSubDimension curHier = (MdmSubDimension)it.next();
      if (hierName.equals(
        curHier.getName()))
      {
        // Hands the info on to the hierarchy whose name equals field 0.
        return curHier.acceptVisitor(
          this,
          info);
      }
    }

    // At this point none of the hierarchy names matched up
    throw new MetadataNotFoundException(
      "Could not find a level hierarchy named '" + hierName + "' in union hierarchy '"
        + host.getName() + "' while processing value '" + value + "'.");
  }


  @Override
  public Object visitMdmHierarchy(
    MdmHierarchy host,
    Object context)
  {
    MdmDimensionMemberInfo info = (MdmDimensionMemberInfo)context;
    String value = info.getUniqueValue();

    if (host instanceof MdmLevelHierarchy)
    {
      // Field 1 selects the level within this level hierarchy.
      String levelName = getField(
        value,
        1,
        host);
      MdmLevelHierarchy lh = (MdmLevelHierarchy)host;
      List levels = lh.getLevels();
      for (Iterator it = levels.iterator(); it.hasNext();)
      {
        MdmLevel curLevel = (MdmLevel)it.next();
        if (levelName.equals(
          curLevel.getName()))
        {
          return visitMdmLevel(
            curLevel,
            info);
        }
      }

      // At this point none of the levels matched up
      throw new MetadataNotFoundException(
        "Could not find a level named '" + levelName + "' in level hierarchy '"
          + lh.getName() + "' while processing value '" + value + "'.");

    }
    // Non-level hierarchies do not support the default value encoding.

    throw new MdmInvalidValueException(
      "Unique values unsupported for value hierarchies.");
  }


  @Override
  public Object visitMdmLevel(
    MdmLevel host,
    Object context)
  {
    MdmDimensionMemberInfo info = (MdmDimensionMemberInfo)context;
    String value = info.getUniqueValue();
    // Requires exactly two separators in value; otherwise getField throws.
    String actualValueName = getField(
      value,
      2,
      host);
    // Rejects values whose hierarchy or level field names something other than this level and its
    // hierarchy.
    if (!((host.getName()).equals(
      getField(
        value,
        1,
        host)) && (host.getLevelHierarchy().getName()).equals(
      getField(
        value,
        0,
        host))))
    {
      throw new MdmInvalidValueException(
        "Value '" + value + "' is not contained in level '" + host.getName()
          + "' in level hierarchy '" + host.getLevelHierarchy().getName() + "'.");
    }
    // Records the level, the local value from field 2 and the full unique value.
    info.populate(
      host,
      actualValueName,
      value);
    return info;
  }
}
