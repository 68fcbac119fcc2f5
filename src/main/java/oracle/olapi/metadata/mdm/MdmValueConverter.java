/*
 * Implementations turn a local value into a unique value, given either an MdmLevel or an
 * MdmValueHierarchy. They also go back from a unique value to an MdmDimensionMemberInfo, starting
 * from a provider, a primary dimension or any dimension. Only the reverse conversions declare
 * MdmInvalidValueException and MetadataNotFoundException.
 */
package oracle.olapi.metadata.mdm;

import oracle.express.mdm.MetadataNotFoundException;

/**
 * Converts between the local value of a member and the unique value that identifies it across its
 * dimension.
 */
public interface MdmValueConverter
{
  public String convertLocalValueToUniqueValue(MdmMetadataProvider provider, MdmLevel level, String value);

  public String convertLocalValueToUniqueValue(MdmMetadataProvider provider, MdmValueHierarchy hier, String value);

  /**
   * Fills the info object that the caller passes in instead of returning one, unlike the overload
   * that takes an MdmDimension.
   */
  public void convertUniqueValueToMemberInfo(MdmMetadataProvider provider, String uniqueValue,
                                             MdmDimensionMemberInfo info)
    throws MdmInvalidValueException, MetadataNotFoundException;

  public void convertUniqueValueToMemberInfo(MdmPrimaryDimension dim, String uniqueValue,
                                             MdmDimensionMemberInfo info)
    throws MdmInvalidValueException, MetadataNotFoundException;

  public MdmDimensionMemberInfo convertUniqueValueToMemberInfo(MdmDimension dim, String uniqueValue)
    throws MdmInvalidValueException, MetadataNotFoundException;
}
