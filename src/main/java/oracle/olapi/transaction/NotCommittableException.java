/*
 * Error for a transaction that cannot commit, built from a code and optional detail text.
 */
package oracle.olapi.transaction;

import oracle.olapi.OLAPIException;

public class NotCommittableException extends OLAPIException
{
	public NotCommittableException(String code)
	{
		super(code);
	}

	public NotCommittableException(String code,String detail)
	{
		super(code,detail);
	}
}
