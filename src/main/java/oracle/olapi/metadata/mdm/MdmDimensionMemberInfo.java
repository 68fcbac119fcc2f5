package oracle.olapi.metadata.mdm;

import oracle.express.mdm.MetadataNotFoundException;

/**
 * Describes one dimension member through any partial mix of provider, dimension, hierarchy, level,
 * local value and unique value; getters call validate() to fill the rest on demand.
 */
public class MdmDimensionMemberInfo
{
    private MdmMetadataProvider _mdmMetadataProvider = null;
    private MdmPrimaryDimension _mdmPrimaryDimension = null;
    private MdmHierarchy _mdmHierarchy = null;
    private MdmLevel _mdmLevel = null;
    private Object _localValue = null;
    private String  _uniqueValue = null;

    /**
     * A constructor which only sets the metadata provider; the other fields
     * are expected to be set later.
     * @param metadataProvider the metadata provider
     */
    public MdmDimensionMemberInfo(MdmMetadataProvider metadataProvider)
    {
        _mdmMetadataProvider = metadataProvider;
    }

    /**
     * A constructor which creates a dimension member info from a uniqueValue
     * @param mdmMetadataProvider the metadata provider
     * @param uniqueValue the unique value of the member
     */
    public MdmDimensionMemberInfo(MdmMetadataProvider mdmMetadataProvider,
                                  String              uniqueValue)
    {
        // The setter runs before the provider is assigned because clearing for a new unique value
        // does not touch the provider.
        setUniqueValue(uniqueValue);
        _mdmMetadataProvider = mdmMetadataProvider;
    }

    /**
     * A constructor which creates a dimension member info from a uniqueValue
     * @param mdmPrimaryDimension the dimension of the member
     * @param uniqueValue the unique value of the member
     */
    public MdmDimensionMemberInfo(MdmPrimaryDimension mdmPrimaryDimension,
                                  String              uniqueValue)
    {
        setUniqueValue(uniqueValue);
        _mdmPrimaryDimension = mdmPrimaryDimension;
        // Throws NullPointerException on a null dimension.
        _mdmMetadataProvider = mdmPrimaryDimension.getMetadataProvider();
    }

    /**
     * A constructor which creates a dimension member info from a localValue
     * @param mdmLevel the level of the member
     * @param localValue the local value of the member
     */
    public MdmDimensionMemberInfo(MdmLevel mdmLevel,
                                  Object   localValue)
    {
        setLocalValue(localValue);
        setLevel(mdmLevel);
        // let mdm get or validate the other fields later.
    }

    /**
     * A constructor which creates a dimension member info from a localValue
     * @param mdmValueHierarchy the hierarchy of the member
     * @param localValue the local value of the member
     */
    public MdmDimensionMemberInfo(MdmValueHierarchy mdmValueHierarchy,
                                  Object   localValue)
    {
        setLocalValue(localValue);
        // setHierarchy returns early when the hierarchy equals the current one; with a null
        // argument here nothing changes, leaving the provider null.
        setHierarchy(mdmValueHierarchy);
        // let mdm get or validate the other fields later.
    }

    void clearMdm()
    {
        _mdmPrimaryDimension = null;
        _mdmHierarchy = null;
        _mdmLevel = null;
    }

    void clearForNewUniqueValue()
    {
        // a hierarchy is no longer relevant, since the unique value
        // is trying to uniquely identify a member, which may not
        // know its hierarchy (ie, levelrel case), or could have
        // multiple hierarchies (ie, valuehierarchy case).
        // Note, that we are NOT clearing the PrimaryDim, as it is
        // needed considering that we are only receiving a uniqueValue,
        // and only know as far as the enclosing dimension.
        _mdmHierarchy = null;
        // The primary dimension is kept; a unique value identifies a member only as far as its
        // dimension.
        _mdmLevel = null;
        _localValue = null;
    }

    void clearForNewLocalValue()
    {
        _uniqueValue = null;
    }

    public void setUniqueValue(String uniqueValue)
    {
        clearForNewUniqueValue();
        _uniqueValue = uniqueValue;
    }

    public void setLocalValue(Object localValue)
    {
        clearForNewLocalValue();
        _localValue = localValue;
    }

    public void setLevel(MdmLevel level)
    {
        // A new level invalidates the unique value, and the hierarchy, dimension and provider are
        // then taken from the level; a null level clears only the level and unique value.
        clearForNewLocalValue();
        if (null != level)
        {
            clearMdm();
            _mdmHierarchy = level.getLevelHierarchy();
            _mdmPrimaryDimension = level.getPrimaryDimension();
            _mdmMetadataProvider = level.getMetadataProvider();
        }
        _mdmLevel = level;
    }

    public void setHierarchy(MdmHierarchy hierarchy)
    {
        // Setting the same hierarchy again keeps the existing level and unique value intact.
        if(hierarchy == _mdmHierarchy ) { return;}
        clearForNewLocalValue();
        if (null != hierarchy)
        {
            clearMdm();
            _mdmPrimaryDimension = hierarchy.getPrimaryDimension();
            _mdmMetadataProvider = hierarchy.getMetadataProvider();
        }
        _mdmHierarchy = hierarchy;
    }

    public void setPrimaryDimension(MdmPrimaryDimension primaryDimension)
    {
        _mdmPrimaryDimension = primaryDimension;
        if (null != primaryDimension)
        {
            _mdmMetadataProvider = primaryDimension.getMetadataProvider();
        }
    }

    void populate(MdmObject obj, Object localValue, String uniqueValue)
    {
        // no harm if both are null.
        _localValue = localValue;
        _uniqueValue = uniqueValue;
        if (null == obj)
           return;
        _mdmMetadataProvider = obj.getMetadataProvider();
        // Only the primary dimension is taken from a plain dimension; hierarchy and level are left
        // as they were.
        if(obj instanceof MdmDimension)
        {
            MdmDimension mdmDim = (MdmDimension)obj;
            _mdmPrimaryDimension = mdmDim.getPrimaryDimension();
            if(mdmDim instanceof MdmHierarchy)
            {
                _mdmHierarchy = (MdmHierarchy)mdmDim;
                _mdmLevel = null;
            }
            else if(mdmDim instanceof MdmLevel)
            {
                _mdmLevel = (MdmLevel)mdmDim;
                _mdmHierarchy = _mdmLevel.getLevelHierarchy();
            }
        }
    }

   /**
    * Return the level of the member; getLevel() will run validate() if necessary
    * @exception MetadataNotFoundException the level is not found.
    * @return the level of the member
    */
    public MdmLevel getLevel() throws MdmInvalidValueException,
                                      MetadataNotFoundException
    {
        if(null == _mdmLevel)
        {
            // validate() may still leave the field null, e.g. for a value hierarchy or a dimension
            // without hierarchies.
            validate();
        }
        return _mdmLevel;
    }

    public MdmHierarchy getHierarchy() throws MdmInvalidValueException,
                                              MetadataNotFoundException
    {
        if(null == _mdmHierarchy)
        {
            validate();
        }
        return _mdmHierarchy;
    }

    public MdmPrimaryDimension getPrimaryDimension() throws MdmInvalidValueException,
                                                            MetadataNotFoundException
    {
        if(null == _mdmPrimaryDimension)
        {
            validate();
        }
        return _mdmPrimaryDimension;
    }

    /**
     * getLocalValue() will run validate() if necessary
     * @exception MetadataNotFoundException the metadata is not found.
     * @return the local value of the member
     */
    public Object getLocalValue() throws MdmInvalidValueException,
                                         MetadataNotFoundException
    {
        if(null == _localValue)
        {
            validate();
        }
        return _localValue;
    }

    /**
     * getUniqueValue() will run validate() if necessary
     * @exception MetadataNotFoundException the metadata is not found.
     * @return the unique value of the member
     */
    public String getUniqueValue() throws MdmInvalidValueException,
                                          MetadataNotFoundException
    {
        if(null == _uniqueValue)
        {
            validate();
        }
        return _uniqueValue;
    }

    /**
     * validate will fill in the Dim Member Info object as much
     * as it can.
     */
    public void validate()throws MdmInvalidValueException, MetadataNotFoundException
    {
        // Branches are tried in order: a unique value with a dimension, then with a provider, then
        // a local value with a level, a value hierarchy, or a dimension with no hierarchies.
        if(null != _uniqueValue && null != _mdmPrimaryDimension)
        {
            //in this case we know the dimension only,
            //so return the primary dimension if enough info is in the key
             _mdmMetadataProvider.getValueConverter().
                     convertUniqueValueToMemberInfo(_mdmPrimaryDimension, _uniqueValue, this);
        }
        else if(null != _uniqueValue && null != _mdmMetadataProvider)
        {
            //in this case we know the metadata provider only,
            //so the converter works out the rest from the key
            _mdmMetadataProvider.getValueConverter().
                    convertUniqueValueToMemberInfo(_mdmMetadataProvider, _uniqueValue, this);
        }
        else if( null != _localValue && null != _mdmLevel)
        {
            // we know the level, so the hierarchy is taken from it.
            MdmValueConverter converter = _mdmLevel.getPrimaryDimension().getValueConverter();
            _mdmHierarchy = _mdmLevel.getLevelHierarchy();
            // A local value that is not a String throws ClassCastException here.
            _uniqueValue = converter.convertLocalValueToUniqueValue(_mdmMetadataProvider,  _mdmLevel, (String)_localValue);
        }
        else if( null != _localValue && null != _mdmHierarchy && _mdmHierarchy instanceof MdmValueHierarchy)
        {
            //in this case we know the value hierarchy only.
            _uniqueValue = _mdmHierarchy.getPrimaryDimension().getValueConverter().
                 convertLocalValueToUniqueValue(_mdmMetadataProvider, (MdmValueHierarchy)_mdmHierarchy, (String)_localValue);
            _mdmLevel = null;
        }
        else if( null != _localValue && null != _mdmPrimaryDimension && 0 == _mdmPrimaryDimension.getHierarchies().size()
                && _localValue instanceof String)
        {
            // in the case of a dimension with no hierarchy, the localValue is the unique value.
            _uniqueValue = (String)_localValue;
            _mdmLevel = null;
            _mdmHierarchy = null;
        }
        else {
            // Reached when, for example, only a local value is known without level, value
            // hierarchy or hierarchy-free dimension.
            throw new MdmInvalidValueException( "Not enough information to validate this MdmDimensionMemberInfo.");
        }
     }
}
