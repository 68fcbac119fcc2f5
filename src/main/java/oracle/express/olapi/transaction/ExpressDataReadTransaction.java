package oracle.express.olapi.transaction;

/**
 * The ExpressDataReadTransaction class is the base
 * class for all Transaction classes which read
 * Express dataview data.
**/
public abstract class ExpressDataReadTransaction extends ExpressTransaction
{
}
