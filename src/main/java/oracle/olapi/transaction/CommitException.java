/*
 * Unchecked error that wraps the exception behind a failed commit.
 */
package oracle.olapi.transaction;

import oracle.olapi.OLAPIRuntimeException;

public final class CommitException extends OLAPIRuntimeException
{
	private Exception m_BaseException;
	public CommitException(Exception e)
	{
		// A null e throws NullPointerException here.
		super("NotCommittable",e.toString());
		m_BaseException = e;
	}

	public Exception getBaseException()
	{
		return m_BaseException;
	}

}
