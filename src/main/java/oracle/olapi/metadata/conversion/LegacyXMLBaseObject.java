package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;

/**
 * 
 * <code>LegacyXMLBaseObject</code>
 * <P>
 * Represents an XMLBaseObject instance.  The instance of this class holds the values
 * for a legacy XML BaseObject definition.
 *
 * 
 */
abstract class LegacyXMLBaseObject 
    extends LegacyXMLObject
{
    /**
     * Naming and schema tags shared by every base object subclass.
     */
    private static final XMLTag [] LOCAL_TAGS =
    {
        LegacyXMLTags.NAME,
        LegacyXMLTags.LONG_NAME,
        LegacyXMLTags.SHORT_NAME,
        LegacyXMLTags.PLURAL_NAME,
        LegacyXMLTags.SCHEMA,
    };

    /**
     * Default Constructor
     * 
     * @param provider The metadata provider.
     * 
     * @see LegacyXMLObject#LegacyXMLObject(BaseMetadataProvider)
     */
    protected LegacyXMLBaseObject(BaseMetadataProvider provider)
    {
        super(provider);
    }

    @Override
    public final String getName()
    {
        return getPropertyStringValue(LegacyXMLTags.NAME);
    }

    final String getLongName()
    {
        return getPropertyStringValue(LegacyXMLTags.LONG_NAME);
    }

    final String getShortName()
    {
        return getPropertyStringValue(LegacyXMLTags.SHORT_NAME);
    }

    final String getPluralName()
    {
        return getPropertyStringValue(LegacyXMLTags.PLURAL_NAME);
    }

    final String getSchema()
    {
        return getPropertyStringValue(LegacyXMLTags.SCHEMA);
    }

    /**
     * Gets the effective schema name for the object.  If this object has a
     * non-empty schema then that schema is returned.  Otherwise the schema name
     * of the containing base object is used, or null if the containing object
     * is not a base object.
     * 
     * @return The schema for this object.
     */
    final String getSchemaName()
    {
        String schemaName = this.getSchema();
        
        // If this object has no schema...
        if (null == schemaName || schemaName.length() <= 0)
        {
            // Get the containing object.
            LegacyXMLObject ref = (LegacyXMLObject)this.getContainedByObject();
            
            // If the containing object is a BaseObject...
            if (null != ref && ref instanceof LegacyXMLBaseObject)
            {
                // Get the schema of the containing object.
                schemaName = ((LegacyXMLBaseObject)ref).getSchemaName();
            }
            // Else there is no schema.
            else
            {
                schemaName = null;
            }
        }
        return schemaName;
    }

    final String getLocalName()
    {
        // With no schema this prefix is "null.", so only a name that starts with that prefix is
        // trimmed.
        String schemaName = this.getSchemaName() + ".";
        
        // Only a prefix at position 0 is stripped; for example schema S and name S.X give X, while
        // Y.S.X is left unchanged.
        if (0 == this.getName().indexOf(schemaName))
        {
            return this.getName().substring(schemaName.length());
        }
        return this.getName();
    }

    final MdmDatabaseSchema getMdmDatabaseSchema(LegacyXMLConverter converter)
    {
        //  Get the root/provider.
        MdmRootSchema dbir = (MdmRootSchema)this.getMdmMetadataProvider().getRootSchema();
        String dbSchemaName = this.getSchemaName();

        // If this object has no schema or is explicitly using the default schema...
        if (null == dbSchemaName || dbSchemaName.length() == 0 || 
            converter.getLegacyXMLDefaultValue().equals(dbSchemaName))
        {
            //  Get the default schema.
            return converter.getDefaultSchema();
        }
        
        // May return null for an unknown schema; validateState reports that case as InvalidSchema.
        return dbir.getDatabaseSchema(this.getSchemaName());
    }

    final Expression toSyntaxExpression(String expressionString)
    {
        return toSyntaxExpression(expressionString, this.getSchemaName());
    }

    final Expression toSyntaxExpression(String expressionString,
                                        MetadataLegacyXMLParserCallback callback)
    {
        return toSyntaxExpression(expressionString, this.getSchemaName(), callback);
    }

    final Query toSyntaxQuery(String expressionString)
    {
        return toSyntaxQuery(expressionString, this.getSchemaName());
    }

    @Override
    protected XMLTag getPropertyXMLTag(String namespaceURI, 
                                       String localName)
    {
        XMLTag tag = findXMLTag(namespaceURI,
                                localName,
                                LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(namespaceURI,
                                          localName);
        }
        return tag;
    }

    @Override
    protected boolean validateState(LegacyXMLConverter converter)
    {
        //  If not valid...
        if (!super.validateState(converter))
        {
            return false;
        }

        //  Get the parent object.
        LegacyXMLObject parentObject = (LegacyXMLObject)this.getContainedByObject();

        //  Validate that the schema is allowed.
        if (parentObject instanceof LegacyXMLAW || 
            parentObject instanceof LegacyXMLAction)
        {
            // If the schema is invalid(not found)...
            if (null == this.getMdmDatabaseSchema(converter))
            {
                // Report the invalid schema.
                converter.reportError("InvalidSchema",
                                      new String[] {this.getSchema(), this.getID()});
            }
        }
        // Else the schema is not allowed...
        else
        {
            // If the schema is specified...
            if (null != this.getSchema() && this.getSchema().length() > 0)
            {
                // If the schema specified here equals the default schema...
                // or if the objects parent is a base object and has the same schema...
                if (this.getSchema().equals(converter.getLegacyXMLDefaultValue()) || 
                    (parentObject instanceof LegacyXMLBaseObject &&
                     this.getSchema().equals(((LegacyXMLBaseObject)parentObject).getSchemaName())))
                {
                    // Don't report a problem.
                }
                // Else schema is not default and not same as the parents, therefore report a problem.
                else
                {
                    converter.reportIgnoredProperty(LegacyXMLTags.SCHEMA, 
                                                    this.getSchema(), 
                                                    this);
                }
            }
        }

        //  Validate the name.
        converter.validateRequiredProperty(LegacyXMLTags.NAME, 
                                           this.getName(), 
                                           this);

        return true;
    }

    @Override
    protected void convertToMdm(LegacyXMLConverter converter)
    {
        //  Only do this stuff if the mdm object is a MdmObject implementation.
        if (this.getConvertToObject() instanceof MdmObject)
        {
            //  Get the mdm object.
            MdmObject mdmObject = (MdmObject)this.getConvertToObject();

            // Get the most applicable name to associate with the object, if the 
            // name is not specified then just leave the values all null.
            String objName = null;
            // An empty name counts as absent, so it is never used as a fallback description.
            if (null != this.getName() && this.getName().length() > 0)
            {                
                objName = this.getName();
            }

            String[] names = new String[] {this.getShortName(),
                                           this.getLongName(),
                                           this.getPluralName()};
            MdmDescriptionType[] nameTypes = 
            {
                MdmDescriptionType.getShortNameDescriptionType(),
                MdmDescriptionType.getLongNameDescriptionType(),
                MdmDescriptionType.getPluralNameDescriptionType()
            };

            //  For each name...
            for (int i = 0; i < names.length; ++i)
            {
                //  Get the most applicable name to associate with the model object.
                String name = null;
                if (null != names[i] && names[i].length() > 0)
                {                
                    name = names[i];
                }
                else
                {
                    name = objName;
                }

                //  If there is a name to set...
                if (null != name)
                {
                    //  Set the object name.
                    mdmObject.setDescription(nameTypes[i], name);
                }
            }
        }

        super.convertToMdm(converter);
    }

}
