/*
 * Maps local dimension member values to bracketed unique-value strings of the form ID.[member],
 * and turns such strings back into dimension member info. Encoding prefixes a level or hierarchy
 * ID to the bracket-wrapped value, except for levels of the measure dimension, whose values pass
 * through unchanged. Decoding splits a unique value into prefix and member with extractLocalValue.
 * It then resolves the prefix to a metadata object, or to the measure dimension's default
 * hierarchy or that hierarchy's first level, and fills an MdmDimensionMemberInfo bundle.
 */
package oracle.olapi.metadata.mdm;

import oracle.express.mdm.MetadataNotFoundException;

/**
 * <p>Converts between values in the XML documents written to and read from
 * the OLAP metadata database and strings used by the Oracle OLAP Java
 * API to represent the values stored along dimensions and hierarchies.
 * The values used by the Java API match the format of the unique values
 * in the ODBO space.</p>
 *
 */
class MdmODBOValueConverter extends MdmBaseObjectVisitor implements MdmValueConverter
{
    private String wrap(String name)
    {
        return "[" + name + "]";
    }

    ///////////////////////////////////////////////////////////////////////////
    // MdmValueConverter Methods
    ///////////////////////////////////////////////////////////////////////////

    public String convertLocalValueToUniqueValue(MdmMetadataProvider provider, MdmLevel level, String value)
    {
        MdmMeasureDimension dim = provider.getRootSchema().getMeasureDimension();
        // Level X with value Sales yields X.[Sales], unless X belongs to the measure dimension, in
        // which case the result is just Sales.
        if (level.getPrimaryDimension() == dim)
        {
            return value;
        }
        else
        {
            return level.getID() + "." + wrap(value);
        }
    }

    public String convertLocalValueToUniqueValue(MdmMetadataProvider provider,
                                                 MdmValueHierarchy hier, String value)
    {
        return hier.getID() + "." + wrap(value);
    }

    String[] extractLocalValue(String uniqueValue)
    {
        int start = 0;
        int end = 0;
        int last = 0;

        if (uniqueValue.endsWith("]"))
        {
            // walk back over nested brackets to the '[' that opens the last member
            int lb = 0;
            // rb starts at the final ']' and count tracks unclosed brackets: in H.[a[b]] the inner
            // ']' raises count to 2, the inner '[' drops it to 1, and the '[' at index 2 drops it
            // to 0.
            int rb = uniqueValue.length() - 1;
            last = rb;
            for (int count = 1; count > 0; )
            {
                lb = uniqueValue.lastIndexOf('[', rb - 1);
                rb = uniqueValue.lastIndexOf(']', rb - 1);
                if (lb < rb) count += 1;
                else { count -= 1; rb = lb; }
                if (count <= 0 || rb <= 0) break;
            }

            // start is the character before the opening '[' and must be a '.', end skips the '['
            // and last drops the closing ']', so H.[a[b]] splits into H and a[b].
            start = lb - 1;
            end = lb + 1;
            last = uniqueValue.length() - 1;
        }
        else
        {
            // The unbracketed form splits at the last dot, so L.A gives L and A; a string with no
            // dot leaves start at -1 and is rejected below.
            start = uniqueValue.lastIndexOf('.');
            end = start + 1;
            last = uniqueValue.length();
        }

        if (start < 0 || uniqueValue.charAt(start) != '.')
        {
            throw new MdmInvalidValueException("Invalid format for MDX unique-value string '" + uniqueValue + "'.");
        }

        return new String[] {uniqueValue.substring(0, start),
                             uniqueValue.substring(end, last)};
    }

    public void convertUniqueValueToMemberInfo(MdmMetadataProvider provider, 
                                               String uniqueValue, 
                                               MdmDimensionMemberInfo bundle)
        throws MdmInvalidValueException, MetadataNotFoundException
    {
        String[] pair = extractLocalValue(uniqueValue);
        String hierOrLevel = pair[0];
        String levelMember = pair[1];
        MdmObject obj = null;

        // For measures the whole unique value, not the extracted member, is kept as the member
        // name.
        if (hierOrLevel.endsWith("MEASURES") ||
            hierOrLevel.endsWith("[MEASURES]"))
        {
            obj = provider.getRootSchema().getMeasureDimension().getDefaultHierarchy();
            if (obj instanceof MdmLevelHierarchy)
            {
                // A level hierarchy is narrowed to its first level, so the bundle receives a
                // level.
                obj = (MdmObject)((MdmLevelHierarchy)obj).getLevels().get(0);
            }
            levelMember = uniqueValue;
        }
        else
        {
            obj = provider.getMetadataObject(hierOrLevel);
        }

        if (null == obj)
        {
            throw new MetadataNotFoundException("Cannot find object with ID '" + hierOrLevel + "'.");
        }

        bundle.populate(obj, levelMember, uniqueValue);
    }

    public void convertUniqueValueToMemberInfo(MdmPrimaryDimension dim, 
                                               String value, 
                                               MdmDimensionMemberInfo bundle)
        throws MdmInvalidValueException, MetadataNotFoundException
    {
        convertUniqueValueToMemberInfo(dim.getMetadataProvider(), value, bundle);
    }

    public MdmDimensionMemberInfo convertUniqueValueToMemberInfo(final MdmDimension owner,
            String value)
        throws MdmInvalidValueException, MetadataNotFoundException
    {
        // The bundle is filled in place by the lookup, which throws if the string is malformed or
        // its prefix names no known object.
        MdmDimensionMemberInfo bundle = new MdmDimensionMemberInfo(owner.getMetadataProvider(), value);
        convertUniqueValueToMemberInfo(owner.getPrimaryDimension(), value, bundle);
        return bundle;
    }
}
