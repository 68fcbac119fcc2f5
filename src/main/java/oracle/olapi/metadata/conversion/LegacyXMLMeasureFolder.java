package oracle.olapi.metadata.conversion;

import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmOrganizationalSchema;

/**
 * This class represents a legacy XML measure folder
 * 
 */
final class LegacyXMLMeasureFolder extends LegacyXMLBaseObject {
		
	/**
	 * Measure references and nested folders; other tags resolve through the superclass.
	 */
	private static final XMLTag[] LOCAL_TAGS = {LegacyXMLTags.MEASURES_REF, LegacyXMLTags.MEASURE_FOLDERS};
	
	/**
	 * Creates a new LegacyXMLMeasureFolder
	 * 
	 * @param provider - metadata provider 
	 */
	protected LegacyXMLMeasureFolder(BaseMetadataProvider provider)
	{
		super(provider);
	}
		
	/**
	 * Gets the measures for this folder.
	 * 
	 * @return the measures
	 */
	List<LegacyXMLMeasure> getMeasures()
	{
		return getPropertyListValues(LegacyXMLTags.MEASURES_REF);
	}
	
	/**
	 * Gets the measure folders for this folder.
	 * 
	 * @return the measure folders
	 */
	List<LegacyXMLMeasureFolder> getMeasureFolders()
	{
		return getPropertyListValues(LegacyXMLTags.MEASURE_FOLDERS);
	}

	/**
	 * Gets the analytic workspace containing this folder.
	 * 
	 * @return the analytic workspace
	 */
	LegacyXMLAW getAW()
	{
		return (LegacyXMLAW)getContainedByObject();
	}

	/**
	 * Gets the containing measure folder for this folder.
	 * 
	 * @return the containing measure folder
	 */
	LegacyXMLMeasureFolder getMeasureFolder()
	{
		// Works only for a nested folder; for a top-level folder the container is the AW and this
		// cast fails.
		return (LegacyXMLMeasureFolder)getContainedByObject();
	}
	
	/**
	 * Gets the mdm organizational schema mapped to this folder
	 * 
	 * @return the organization schema
	 */
	MdmOrganizationalSchema getMdmOrganizationalSchema()
	{
		return (MdmOrganizationalSchema)getConvertToObject();
	}
	
	
	/**
	 * Gets the tag (xml | property) associated with the argument
	 * namespace and local name
	 * 
	 * @param namespace the namespace
	 * @param localName the localname
	 * 
	 * @return the tag
	 */
	protected XMLTag getPropertyXMLTag(String namespace, String localName)
	{
		XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);
		if (null  == retval)
			retval = super.getPropertyXMLTag(namespace, localName);
		return retval;
	}

	/**
	 * Returns the tag associated with this type of object;
	 * 
	 * @return the tag
	 */	
	protected XMLTag getXMLTag()
	{
		return LegacyXMLTags.MEASURE_FOLDER_TAG;
	}
	
	/**
	 * validate the state of this object
	 * 
	 * @param converter the legacy xml converter
	 * 
	 * @return true if valid, false otherwise.
	 */
	protected boolean validateState(LegacyXMLConverter converter)
	{
		if (!super.validateState(converter))
			return false;
		// Invalid measures are reported as ignored rather than failing the folder; convertToMdm
		// skips them too.
		for (Iterator i = getMeasures().iterator(); i.hasNext();)
		{
			LegacyXMLMeasure msr = (LegacyXMLMeasure)i.next();
			if (!msr.isValid())
				converter.reportIgnoredProperty(LegacyXMLTags.MEASURES_REF, msr, this);
		}
		return true;
	}
	
	/**
	 * Creates equivalent 11g MDM objects
	 * 
	 * @param converter the converter
	 */
	protected void convertToMdm(LegacyXMLConverter converter)
	{

		// Schemas are looked up by local name. An already persistent schema is reported as a
		// duplicate ID, but conversion continues with it.
		MdmOrganizationalSchema mos = getMdmDatabaseSchema(converter).findOrCreateOrganizationalSchema(this.getLocalName());
         
        if(mos.isPersistent())
        {
            converter.reportError("DuplicateMetadataID", mos.getID());
        }

        // A nested folder attaches its schema to the parent's, so the parent's schema must already
        // exist here.
        if (this.getContainedByObject() instanceof LegacyXMLMeasureFolder)
        	this.getMeasureFolder().getMdmOrganizationalSchema().addOrganizationalSchema(mos);
        
		for (Iterator i = getMeasures().iterator(); i.hasNext();)
		{
			LegacyXMLMeasure msr = (LegacyXMLMeasure)i.next();
			if (msr.isValid())
				mos.addMeasure(msr.getMdmMeasure());
		}
		
		this.setMdmOrganizationalSchema(mos);
		
		super.convertToMdm(converter);
	}

	/**
	 * Returns the convert order number
	 * 
	 * @param converter the converter
	 * 
	 * @return the convert order number
	 */
	protected int getBaseConvertOrderNumber(LegacyXMLConverter converter)
	{
		// One more than the highest measure order, e.g. measures at 2 and 6 give 7. Invalid
		// measures are counted too. With no measures the base order applies.
		int maxOrderNum = -1;
		for (Iterator i=getMeasures().iterator(); i.hasNext();)
		{
			LegacyXMLMeasure msr = (LegacyXMLMeasure)i.next();
			int orderNum = msr.getConvertOrderNumber(converter);
			if (orderNum > maxOrderNum)
				maxOrderNum = orderNum;	
		}
		if (-1 == maxOrderNum)
			return super.getBaseConvertOrderNumber(converter);
		return maxOrderNum + 1;
	}
	
	private void setMdmOrganizationalSchema( MdmOrganizationalSchema newMdmOS)
	{
		setConvertToObject(newMdmOS);
	}
}
