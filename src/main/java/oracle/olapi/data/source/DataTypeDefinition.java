package oracle.olapi.data.source;

import java.util.Collections;
import java.util.Set;

/**
   A data type definition is a fundamental definition that represents
   a data type; it has no inputs.
 */
final
class DataTypeDefinition
  extends FundamentalDefinition
{
  /**
     Constructs a DataTypeDefinition object.

     @param parent a FundamentalMetadataProvider.
     @param id a String. The ID assigned to the definition.
     @param elementType a SourceDefinition. The element type of the data type.
     @param dataProvider a DataProvider.
  */
  DataTypeDefinition(FundamentalMetadataProvider parent,
                     String id,
                     SourceDefinition elementType,
                     DataProvider dataProvider)
  {
    // The element type is passed through to FundamentalDefinition unchanged.
    super(parent,
          id,
          elementType,
          dataProvider);
  }

  /**
     {@inheritDoc}

     @return an empty set.
  */
  protected final
  Set getExtractionInputDefinitions()
  {
    // A data type has no inputs, so every input set is the shared immutable empty set.
    return Collections.EMPTY_SET;
  }

  /**
     {@inheritDoc}

     @return an empty set.
  */
  protected final
  Set getInputDefinitions()
  {
    // The shared empty set cannot be modified; a caller adding to it gets an exception.
    return Collections.EMPTY_SET;
  }

  /**
     {@inheritDoc}

     @return an empty set.
  */
  protected final
  Set getRegularInputDefinitions()
  {
    return Collections.EMPTY_SET;
  }
}
