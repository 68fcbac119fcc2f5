/*
 * Illegal-state error carrying the fixed code BranchActive and no further detail.
 */
package oracle.olapi.transaction;

import oracle.olapi.OLAPIIllegalStateException;

public class BranchActiveException extends OLAPIIllegalStateException
{
	public BranchActiveException()
	{
		super("BranchActive");
	}
}
