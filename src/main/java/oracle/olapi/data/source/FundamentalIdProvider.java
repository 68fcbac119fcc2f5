package oracle.olapi.data.source;

/**
 * Supplies the identifiers of the objects of the fundamental metadata provider.
 */
interface FundamentalIdProvider
{
    /**
     * Every ID is a key of the provider's map, so each must differ from the others; a duplicate
     * would replace the earlier object.
     */
    public String getFundamentalMetadataProviderId();

    public String getValueDataTypeId();

    public String getBooleanDataTypeId();

    public String getStringDataTypeId();

    public String getNumberDataTypeId();

    public String getShortDataTypeId();

    public String getIntegerDataTypeId();

    public String getFloatDataTypeId();

    public String getDoubleDataTypeId();

    public String getDateDataTypeId();
}
