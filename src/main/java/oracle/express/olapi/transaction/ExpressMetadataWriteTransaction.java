package oracle.express.olapi.transaction;

 /**
  * The ExpressMetadataWriteTransaction class is the base
  * class for all Transaction classes which write
  * Express metadata.
 **/
public abstract class ExpressMetadataWriteTransaction extends ExpressTransaction
{
}
