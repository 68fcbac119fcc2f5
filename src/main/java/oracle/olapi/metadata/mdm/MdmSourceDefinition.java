/*
 * Links one MdmSource to the source layer as a hidden definition that the MdmSource creates and
 * keeps. It derives its IDs from the MdmSource's ID and takes its model, input, output and type
 * definitions from the MdmSource. After a rename, MdmSource.updateID calls updatePersistentID so
 * both IDs follow the new name.
 */
package oracle.olapi.metadata.mdm;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.HiddenDefinition;
import oracle.olapi.data.source.Model;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.transaction.Transaction;

public final
class MdmSourceDefinition extends HiddenDefinition
{

  MdmSource       m_MdmSource;

  MdmSourceDefinition(MdmMetadataProvider
                      metadataProvider,
                      MdmSource mdmSource,
                      DataProvider dataProvider)
  {
    // The MdmSource's own ID and the derived source ID go up together; updatePersistentID later
    // resets the same two values via setPersistentID and setID.
    super(metadataProvider,
          mdmSource.getID(),
          createSourceID(mdmSource, metadataProvider, dataProvider),
          dataProvider);

    m_MdmSource = mdmSource;
  }

  /*
    Keeps the SourceDefinition ID compatible with the 10g one: for 10g
    source IDs, the part of the ID up to ".." is replaced by "D_" for
    dimensions and attributes or by "M_" for measures and cubes.
    */
  private static String createSourceID(MdmSource mdmSource, MdmMetadataProvider metadataProvider, DataProvider dataProvider)
  {
    String sourceID = mdmSource.getID();

    // For example, with ID "A..B", 10g format, a listed reader mode and a top container that is a
    // dimension, pos is 1 and sourceID becomes "D_B".
    int pos = mdmSource.getID().indexOf("..");
    if (pos >= 0)
    {
      // we need to truncate the ID
      String pref = null;
      String sourceIDFormat = dataProvider.getProperty("SourceIDFormat");
      String mode = dataProvider.getProperty("MetadataReaderMode");
      if ((sourceIDFormat != null)
          && (sourceIDFormat.equals("10g"))
          && (mode != null)
          && (
            (mode.equals("10_ONLY")) ||
            (mode.equals("METADATA_READER_MODE_CHOICE_10103AWONLY")) ||
            (mode.equals("CWM2ONLY"))))
      {
        // The prefix comes from the outermost container, not from this object, so an attribute
        // nested in a dimension is classed by that dimension.
        BaseMetadataObject bmo = mdmSource.getTopContainedByObject();
        if (bmo instanceof MdmDimension || bmo instanceof MdmAttribute)
          pref = "D_";
        else if (bmo instanceof MdmMeasure || bmo instanceof MdmCube)
          pref = "M_";
        else
          throw new RuntimeException(
            "Unable to create 10g source ID for " + mdmSource.getID());

        sourceID = pref + mdmSource.getID().substring(pos + 2);

      }
    }

    // The truncated or unchanged ID is not used as is: the data provider's source ID provider
    // turns it into a hidden ID scoped by the metadata provider's ID.
    return dataProvider._getSourceIDProvider().createHiddenID(
      metadataProvider.getID(),
      sourceID,
      dataProvider);
  }

  /**
   * The extract model comes from the owning primary dimension; for any other kind of source no
   * model is returned, and both arguments are ignored.
   */
  public Model findOrCreateExtractModel(Source targetI, Transaction transactionI)
  {
    // Create a model only for a PD
    if(getMdmSource() instanceof MdmPrimaryDimension)
      return ((MdmPrimaryDimension)getMdmSource()).getExtractModel();
    else
      return null;
  }

  protected final Set getExtractionInputDefinitions()
  {
    return Collections.EMPTY_SET;
  }

  protected final Set getInputDefinitions()
  {
    return getRegularInputDefinitions();
  }

  public MdmSource getMdmSource()
  {
    return m_MdmSource;
  }

  public final Model getModel()
  {
    return getMdmSource().getModel();
  }

  protected final List getOutputDefinitions()
  {
    return getMdmSource().getOutputDefinitions();
  }

  protected final Set getRegularInputDefinitions()
  {
    return getMdmSource().getInputDefinitions();
  }
  protected final SourceDefinition getTypeDefinition()
  {
    return getMdmSource().getTypeDefinition();
  }

  private void setMdmSource(MdmSource mdmSource)
  {
    m_MdmSource = mdmSource;
  }

  public final Transaction getActiveTransaction()
  {
    return getMdmSource().getActiveTransaction();
  }

  /**
   * Holds no per-transaction copy: every transaction gets this same object.
   */
  public Object getTransactionalState(Transaction transactionI)
  {
    return this;
  }

  /**
   * The new ID is computed by the same rule as at construction, so 10g-style truncation still
   * applies after a rename.
   */
  public void updatePersistentID()
  {
    setPersistentID(getMdmSource().getID());
    setID(createSourceID(getMdmSource(), getMdmSource().getMetadataProvider(), getDataProvider()));
  }
}
