package oracle.olapi.metadata.mdm;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mtm.MtmSourceMap;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.transaction.Transaction;

/**
 *  <p>An <code>MdmSource</code> is an <code>MdmObject</code> that is associated with a <code>Source</code>.
 *  The <code>Source</code> may have several components: a primary <code>SourceDefinition</code>,
 *  a Type <code>SourceDefinition</code>, input <code>SourceDefinition</code>s, and output <code>SourceDefinition</code>s. The <code>MtmSourceMap</code>
 *  property maps this <code>Source</code>. Subclasses of this class may supply
 *  further <code>SourceDefinition</code> components.</p>
 */
public abstract class MdmSource
  extends oracle.olapi.metadata.mdm.MdmObject
{

  /**
   * Property tags this class resolves itself; any other name is passed on to the superclass lookup
   * in getPropertyXMLTag.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]{
    MdmXMLTags.DATA_TYPE,
    MdmXMLTags.METADATA_MAP,
    MdmXMLTags.MODEL
  };

  /**
   * Built lazily by the first getSource() call. It stays null for subclasses whose
   * initializeSourceDefinition does nothing.
   */
  private SourceDefinition _sourceDefinition;

  //-----------------------------------------------------------------------------
  //
  // Private methods
  //
  //-----------------------------------------------------------------------------

  /**
   * Converts old BaseDataType into SQLDataType.
   */
  final SQLDataType convertOldDataTypeToSQLDataType(
    MetadataObject oldDataType)
  {
    // Types are compared by identity against the provider's own instances, so the provider must be
    // the one that created oldDataType.
    final FundamentalMetadataProvider fromProvider =
      this.getMetadataProvider().getDataProvider().
        getFundamentalMetadataProvider();

    // Boolean, integer, short, double and float all become NUMBER, so converting back cannot
    // recover which one it was. Any type not listed, including null, falls back to VARCHAR2.
    if (oldDataType == fromProvider.getStringDataType())
      return DataType.VARCHAR2.toSQLDataType();
    else if (oldDataType == fromProvider.getNumberDataType()
         || oldDataType == fromProvider.getBooleanDataType()
         || oldDataType == fromProvider.getIntegerDataType()
         || oldDataType == fromProvider.getShortDataType()
         || oldDataType == fromProvider.getDoubleDataType()
         || oldDataType == fromProvider.getFloatDataType())
      return DataType.NUMBER.toSQLDataType();
    else if (oldDataType == fromProvider.getDateDataType())
      return DataType.DATE.toSQLDataType();
    else
      return DataType.VARCHAR2.toSQLDataType();
  }

  /**
   *  Converts SQLDataType to OldDataType. If <code>mappedToTrueOrFalseI</code>
   *  is true, then a <code>NUMBER</code> source will be mapped to BooleanDataType,
   *  otherwise to NumberDataType.
   */
  final MetadataObject convertSQLDataTypeToOldDataType(
    SQLDataType dataType,
    boolean mappedToTrueOrFalseI)
  {
    FundamentalMetadataProvider fromProvider =
      this.getMetadataProvider().getDataProvider().
        getFundamentalMetadataProvider();

    MetadataObject oldDataType = null;

    // A null SQL type, like any category not matched below, maps to the generic value type.
    if (null == dataType)
      oldDataType = fromProvider.getValueDataType();
    else
    {
      DataType dt = dataType.getDataType();

      // categories: 2 = number, 1 = string, 24 = date/time
      if (dt.matchesCategory(2))
      {
        // The flag matters only for the number category. Strings and dates ignore it.
        if (mappedToTrueOrFalseI)
          oldDataType = fromProvider.getBooleanDataType();
        else
          oldDataType = fromProvider.getNumberDataType();
      }
      else if (dt.matchesCategory(1))
      {
        oldDataType = fromProvider.getStringDataType();
      }
      else if (dt.matchesCategory(24))
      {
        oldDataType = fromProvider.getDateDataType();
      }
      else
        oldDataType = fromProvider.getValueDataType();
    }

    return oldDataType;
  }

  //-----------------------------------------------------------------------------
  //
  // Constructors
  //
  //-----------------------------------------------------------------------------

  /**
  * Constructs a new source object
  * @param name logical name of the object
  * @param id unique ID of the object
  * @param persistenceType persistence type of the object
  * @param metadataProvider the metadata provider for this object
  * @param containedByObject the Metadata Object that is the parent container
  * of this source object
  */
  public MdmSource(
    String name,
    String id,
    short persistenceType,
    BaseMetadataProvider metadataProvider,
    BaseMetadataObject containedByObject)
  {
    super(metadataProvider, name, id, persistenceType, containedByObject);
  }

  //-----------------------------------------------------------------------------
  //
  // Public methods
  //
  //-----------------------------------------------------------------------------

  /**
   *  Gets the logical data type of the current object, following the
   *  type chain until a <code>FundamentalMetadataObject</code> is found.
   */
  public FundamentalMetadataObject getDataType()
  {
    try
    {
      // Walks from this object along getType() and stops at the first FundamentalMetadataObject. A
      // null type ends the walk with null. A link that is neither fundamental nor an MdmSource
      // fails the cast, and the method returns null.
      MetadataObject current = this;
      while (null != current)
      {
        if (current instanceof FundamentalMetadataObject)
          return (FundamentalMetadataObject)current;

        current = ((MdmSource) current).getType();
      }
    }
    catch (ClassCastException cce)
    {
      return null;
    }

    // default
    return null;
  }


  /**
   *    <p>Gets the <code>MdmModel</code> for the current <code>MdmSource</code> object.</p>
   */
  public MdmModel getModel()
  {
    return (MdmModel)getPropertyObjectValue(MdmXMLTags.MODEL);
  }

  /**
   *  <p>Gets the source map for the current object.
   *
   *  @exception  oracle.express.mdm.MetadataNotFoundException
   *       is thrown if the source map is not found.
   */
  public final MtmSourceMap getSourceMap()
    throws MetadataNotFoundException
  {
    return (MtmSourceMap)getPropertyObjectValue(MdmXMLTags.METADATA_MAP);
  }

  /**
    <p>Gets the <code>Source</code> to which this object points.</p>
    */
  public final Source getSource()
  {
    // The second check is needed because initializeSourceDefinition may leave the definition null.
    // MdmStandardMember overrides it to do nothing, so such objects return a null Source.
    if(null == getSourceDefinition())
      initializeSourceDefinition();
    if(null == getSourceDefinition())
      return null;
    else
      return getSourceDefinition().getSource();
  }

  protected final SourceDefinition getSourceDefinition()
  {
    return _sourceDefinition;
  }

  /**
    * Get the type of this object
    */
  public abstract MetadataObject getType();

    //-----------------------------------------------------------------------------
  //
  // Internal methods -- for package use only - not for public use
  //
  //-----------------------------------------------------------------------------

  /**
   * Gets the XMLTag for the parameter local name
   */
  protected XMLTag getPropertyXMLTag(String xmlNamespaceURI,
                                     String qName)
  {
    XMLTag xMLTag = findXMLTag(xmlNamespaceURI, qName, LOCAL_TAGS);
    if (null == xMLTag)
      return super.getPropertyXMLTag(xmlNamespaceURI, qName);

    return xMLTag;
  }

  /**
   * Overridable hook called from getSource(). An override that sets nothing makes getSource()
   * return null.
   */
  void initializeSourceDefinition()
  {
    setSourceDefinition(new MdmSourceDefinition(getMetadataProvider(),
                                               this,
                                               getMetadataProvider().getDataProvider()));
  }


  protected final void setSourceDefinition(SourceDefinition sourceDefinition)
  {
    _sourceDefinition = sourceDefinition;
  }

  /**
   * sourceMap must not be null. The back-link gives the map its MdmSource, and that call
   * dereferences the map after the property is already stored.
   */
  final void setSourceMap(MtmSourceMap sourceMap)
  {
    setPropertyObjectValue(MdmXMLTags.METADATA_MAP, sourceMap);
    sourceMap.setMdmSource(this);
  }

  /**
    * Set the type of this object
    */
  public void setType(MetadataObject type)
  {
    setTypeProperty(type);
    if(getModel() != null)
      getModel().setDefaultPrecedence(getModel().getDefaultPrecedence());
  }

   /**
   *    <p>Sets the <code>MdmModel</code> for the current <code>MdmSource</code> object.</p>
   *
   *  @param model
   *    is the <code>MdmModel</code> of the current <code>MdmSource</code>.
   */

  public void setModel( MdmModel model )
  {
    this.setPropertyObjectValue(MdmXMLTags.MODEL, model);
  }

  /**
   * Only an object without a source map adds its own Source, and only if one exists. Calling
   * getSource() may create the source definition as a side effect.
   */
  public void gatherReferencedSources(List collector,
                                      Transaction transaction)
  {
    if(null == getSourceMap())
    {
      Source source = getSource();
      if(null != source)
        collector.add(source);
    }
    super.gatherReferencedSources(collector, transaction);
  }

  /**
   * Gather additional XML attributes for current metadata object
   * @param converter the MetadataToXMLConverter
   */
  protected void appendAdditionalXMLAttributes(MetadataToXMLConverter converter)
  {
    // without a source map, 10g format needs a reference to the source definition
    if(getSourceMap() == null &&
       converter.getXMLFormat().is10gMode())
    {
      // The definition is created here if no earlier getSource() has built it. Objects whose
      // initializeSourceDefinition does nothing have no definition to reference.
      if(null == getSourceDefinition())
        initializeSourceDefinition();
      if(null != getSourceDefinition())
        converter.appendAttribute(MdmXMLTags.SOURCE_DEF_REF, getSourceDefinition().getID());
    }

    super.appendAdditionalXMLAttributes(converter);
  }
  //-----------------------------------------------------------------------------
  //
  // Protected methods
  //
  //-----------------------------------------------------------------------------

  /**
   * Constructor for use of subclasses that are read from XML.
   */
  MdmSource(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  /**
   * Gets the input definitions of current <code>MdmSource</code> object.
   * The default implementation returns an empty set.
   */
  protected Set getInputDefinitions()
  {
    return Collections.EMPTY_SET;
  }

  /**
   * Gets the output definitions of current <code>MdmSource</code> object.
   * The default implementation returns an empty list.
   */
  protected List getOutputDefinitions()
  {
    return Collections.EMPTY_LIST;
  }

  /**
   * Gets the type definition of current <code>MdmSource</code> object.
   * The default implementation returns null.
   */
  protected SourceDefinition getTypeDefinition()
  {
    return null;
  }

  protected void setTypeProperty(MetadataObject type)
  {
    setPropertyObjectValue(MdmXMLTags.DATA_TYPE, type);
  }

  /**
   * Method to update the ID in the case of a rename.
   */
  protected void updateID(String newID)
  {
    // The superclass must update the ID first, because the definition reads the new ID when it
    // rebuilds its persistent and source IDs. Objects whose definition was never created skip this
    // step.
    super.updateID(newID);

    // update the ID used by the source definition
    if(null != getSourceDefinition())
      getSourceDefinition().updatePersistentID();
  }

}
