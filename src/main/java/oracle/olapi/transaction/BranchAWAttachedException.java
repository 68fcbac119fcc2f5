/*
 * Signals that an AW already in a branch was added again with a different attach type.
 */
package oracle.olapi.transaction;

import oracle.olapi.OLAPIException;

public class BranchAWAttachedException extends OLAPIException
{
    public BranchAWAttachedException(String awName,String attemptType,String currenType)
    {
        super("BranchAWAttached",awName,attemptType,currenType);
    }
}
