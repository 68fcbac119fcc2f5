package oracle.olapi.metadata.conversion;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;

/**
 * Class that reads and interprets schema related information from legacy
 * metadata XML.
 */
public final class LegacyXMLConverter implements Comparator
{
    // Member variables

    MetadataLegacyXMLReader m_Reader = null;

    /**
     * Marker string denoting the default database schema in legacy XML.
     */
    private static String LEGACY_XML_DEFAULT_VALUE = "AW$DEFAULT";

    // Constructors

    /**
     * Constructor.
     * 
     * @param provider the metadata provider that is constructing the set
     * of metadata objects being represented in the legacy xml.
     * @param defaultSchema the MDM database schema that is the default 
     * target for the metadata object created from the legacy xml.
     */
    public LegacyXMLConverter(
            BaseMetadataProvider provider,
            MdmDatabaseSchema defaultSchema)
    {
        m_Reader = new MetadataLegacyXMLReader(provider);
        m_Reader.setContextSchema(defaultSchema);
    }

    // Public behavior

    /**
     * Imports the specified XML.
     * 
     * @param read source of the data
     * 
     * @exception IOException when an I/O error occurs
     * @exception SAXException when a parsing error occurs
     */
    public void importXML(
            Reader read) throws IOException, SAXException
    {
       // Importing always throws, so no XML is parsed through this entry point.
       throw new XMLUpgradeException("UpgradeNotSupportedException");
    }

    /**
     * Returns any warnings that occurred.
     * 
     * @return any warnings that occurred.
     */
    public List<Exception> getWarnings()
    {
        // Null rather than an empty list when no warnings were recorded.
        return getMetadataReader().hasWarnings() ? getMetadataReader().getRootException().getWarnings() : null;
    }
    
    /**
     * Returns any MDM object which were created for each top level object in the file,
     * or any known objects with the same ID.
     * 
     * @return the MDM object which were created for each top level object in the file.
     */
    public List<BaseMetadataObject> getConvertedObjects()
    {
        List<BaseMetadataObject> retval = new ArrayList<BaseMetadataObject>();
        
        Iterator<LegacyXMLObject> objects = getMetadataReader().getParsedObjects().iterator();
        
        while (objects.hasNext())
        {
            LegacyXMLObject object = objects.next();
            
            if (object.isValid())
            {
                BaseMetadataObject bmdo = object.getConvertToObject();
                
                // Only top-level objects are returned; several legacy objects mapping to the same
                // MDM object are listed once.
                if (null != bmdo && bmdo.isTopLevelObject() && !retval.contains(bmdo))
                {
                    retval.add(bmdo);
                }
            }
        }
        
        return retval;
    }

    /**
     * Returns the default schema, which is the MDMDatabaseSchema to which 
     * any objects which were created but not explicitly assigned to a schema 
     * will be assigned.
     * 
     * @return the default schema, which is the MDMDatabaseSchema to which 
     * any objects which were created but not explicitly assigned to a schema 
     * will be assigned.
     */
    public MdmDatabaseSchema getDefaultSchema()
    {
        return getMetadataReader().getContextSchema();
    }

    // Package behavior   
    
    /**
     * Converts the legacy data type specified into a simple SQL data 
     * type.
     * 
     * @param rawValue data type to convert
     * 
     * @return the corresponding SQL data type or null if one could not be
     * determined
     */
    static SQLDataType getSQLDataType(
            String rawValue)
    {
        DataType dt = null;
        String sdt = null;
        
        // Data type names are matched by their text.
        if ("BOOLEAN".equals(rawValue))
        {
            // booleans are stored as short text
            sdt = "VARCHAR2(5)";
        }
        else if ("DATE".equals(rawValue))
        {
            dt = DataType.DATE;
        }
        else if ("DATETIME".equals(rawValue))
        {
            dt = DataType.DATE;
        }
        else if ("DECIMAL".equals(rawValue))
        {
            dt = DataType.DECIMAL;
        }
        else if ("ID".equals(rawValue))
        {
            // ID values become fixed 8-character text.
            sdt = "VARCHAR2(8)";
        }
        else if ("INTEGER".equals(rawValue))
        {
            dt = DataType.INTEGER;
        }
        else if ("LONGINTEGER".equals(rawValue))
        {
            dt = DataType.INTEGER;
        }
        else if ("NTEXT".equals(rawValue))
        {
            dt = DataType.NVARCHAR2;
        }
        else if ("NUMBER".equals(rawValue))
        {
            dt = DataType.NUMBER;
        }
        else if ("TEXT".equals(rawValue))
        {
            dt = DataType.VARCHAR2;
        }
        else if ("SHORTDECIMAL".equals(rawValue))
        {
            dt = DataType.DECIMAL;
        }
        else if ("SHORTINTEGER".equals(rawValue))
        {
            dt = DataType.INTEGER;
        }
        else
        {
            // Unrecognized names, and null, return null.
            return null;
        }

        // Types without a DataType constant are built from the explicit SQL text set above.
        if (null == dt)
        {
            return new SQLDataType(sdt);
        }

        return dt.toSQLDataType();
    }

    // Comparator methods

    /**
     * Compares two objects for the purposes of sorting.
     * 
     * @param left left value to be compared
     * @param right right value to be compared
     * 
     * @return a negative number if left is "less than" right, 0 if left is
     * "equal to" right or a positive number if left is "greater-than" right.
     */
    public int compare(Object left, Object right)
    {
        // Non-legacy objects, or a mixed pair, compare as equal and keep their relative order
        // under a stable sort.
        if (left instanceof LegacyXMLObject && right instanceof LegacyXMLObject)
        {
            LegacyXMLObject ltmpt = (LegacyXMLObject) left;
            LegacyXMLObject rtmpt = (LegacyXMLObject) right;

            // Lower convert order numbers sort first, so an object sorts after anything it depends
            // on.
            int l = ltmpt.getConvertOrderNumber(this);
            int r = rtmpt.getConvertOrderNumber(this);

            if (l == r)
            {
                return 0;
            }
            else if (l < r)
            {
                return -1;
            }

            return 1;
        }

        return 0;
    }

    // Package members

    /**
     * Reports an error.
     * 
     * @param messageID the identifier for the message for the message that 
     * should be created by the reporter.
     * @param value value to insert into the message
     * 
     * @exception XMLUpgradeException always thrown
     */
    void reportError(
            String messageID,
            String value)
    {
        reportError(messageID, new String[] {value});
    }

    /**
     * Reports an error.
     * 
     * @param messageID the identifier for the message for the message that 
     * should be created by the reporter.
     * @param values values to insert into the message
     * 
     * @exception XMLUpgradeException always thrown
     */
    void reportError(
            String messageID,
            String[] values)
    {
        // Record the error on the root exception first, so the thrown root exception carries it.
        reportException(new XMLUpgradeException(messageID, values), false);
        
        // Always throws; callers cannot continue after reportError.
        throw getMetadataReader().getRootException();
    }

    /**
     * Reports a warning.
     * 
     * @param messageID the identifier for the message for the message that 
     * should be created by the reporter.
     * @param value value to insert into the message
     */
    void reportWarning(
            String messageID,
            String value)
    {
        reportWarning(messageID, new String[] {value});
    }

    /**
     * Reports a warning.
     * 
     * @param messageID the identifier for the message for the message that 
     * should be created by the reporter.
     * @param values values to insert into the message
     */
    void reportWarning(
            String messageID,
            String[] values)
    {
        // Warnings are recorded only; processing continues.
        reportException(new XMLUpgradeException(messageID, values), true);
    }

    /**
     * Reports an error if the specified object is null and the state flag
     * has the proper value.
     * 
     * @param xmlTag XML tag of the missing object
     * @param value proxy object that should be present for the containing
     * object to be well formed
     * @param context context to use for reporting the error
     */
    void validateRequiredProperty(
            XMLTag xmlTag,
            Object value,
            LegacyXMLObject context)
    {
        getMetadataReader().validateRequiredProperty(xmlTag, value, context);
    }

    /**
     * Reports a warning that a property has been ignored.
     * 
     * @param xmlTag identifier of the property
     * @param value the value of the property
     * @param context context to use for reporting the message
     */
    void reportIgnoredProperty(
            XMLTag xmlTag,
            Object value,
            LegacyXMLObject context)
    {
        reportIgnoredProperty(xmlTag, value, context, true);
    }

    /**
     * Reports a warning that a property has been ignored.
     * 
     * @param xmlTag identifier of the property
     * @param value the value of the property
     * @param context context to use for reporting the message
     * @param errorValidity true if the ignore error is ok (try to go 
     * on) or false if it is not.
     */
    void reportIgnoredProperty(
            XMLTag xmlTag,
            Object value,
            LegacyXMLObject context,
            boolean errorValidity)
    {
        // Every ignored property is reported under the same message ID; errorValidity decides
        // whether conversion may go on.
        getMetadataReader().reportIgnoredProperty("UnsupportedPropConversion", 
                xmlTag, value, context, errorValidity);
    }

    /**
     * Returns the string that should be used to denote that the default value
     * for a database schema has been specified.
     * 
     * @return the string that should be used to denote that the default value
     * for a database schema has been specified.
     */
    String getLegacyXMLDefaultValue()
    {
        return LEGACY_XML_DEFAULT_VALUE;
    }

    // Package and private methods

    /**
     * Returns the metadata reader being used to parse the XML.
     * 
     * @return the metadata reader being used to parse the XML.
     */
    MetadataLegacyXMLReader getMetadataReader()
    {
        return m_Reader;
    }

    /**
     * Converts the objects that were parsed in the XML into their MDM
     * counterparts.
     */
    private void convertLegacyObjects()
    {
        // Sorts the reader's parsed-object list in place, so later calls to getParsedObjects see
        // the new order.
        List objects = getMetadataReader().getParsedObjects();
        
        // Sort by convert order number so that referenced objects are
        // converted before the objects that refer to them.
        Collections.sort(objects, this);
        
        Iterator it = objects.iterator();
        
        // Iterate and perform local validation
        
        while (it.hasNext())
        {
            LegacyXMLObject object = (LegacyXMLObject) it.next(); 
            
            try
            {
                // Validation errors for one object are collected and the loop goes on, so every
                // object is validated.
                object.validate(this);
            }
            catch (Exception e)
            {
                // The root exception already holds its errors; adding it again would nest it
                // inside itself.
                if (getMetadataReader().getRootException() != e)
                {
                    reportException(e, false);
                }
            }
        }
        
        // Iterate and perform conversion
        
        try
        {
            // Only objects that passed validation are converted, in sorted order; the first
            // exception ends the whole pass.
            it = objects.iterator();
            
            while (it.hasNext())
            {
                LegacyXMLObject object = (LegacyXMLObject) it.next();
                
                if (object.isValid())
                {
                    object.convertToMdm(this);
                }
            }
        }
        catch (Exception e)
        {
            if (getMetadataReader().getRootException() != e)
            {
                reportException(e, false);
            } 
        }
        
        // Error check
        
        if (getMetadataReader().hasErrors())
        {
            // Any error recorded in either pass, even one caught above, ends in the root exception
            // being thrown.
            throw getMetadataReader().getRootException();
        }
    }

    /**
     * Reports an error.
     * 
     * @param e exception to report
     * @param warning flag indicating whether the exception represents
     * a warning or an error
     */
    private void reportException(
            Exception e,
            boolean warning)
    {
        // Passing true asks for the root exception, which is expected to be created if it does not
        // yet exist.
        getMetadataReader().getRootException(true).addException(e, warning);
    }
}
