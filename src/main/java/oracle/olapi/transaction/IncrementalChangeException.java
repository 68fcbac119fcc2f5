/*
 * Unchecked error raised when committing an incremental transaction fails, keeping the original
 * exception for getBaseException.
 */
package oracle.olapi.transaction;

import oracle.olapi.OLAPIRuntimeException;

public final class IncrementalChangeException extends OLAPIRuntimeException
{
	private Exception m_BaseException;
	public IncrementalChangeException(Exception e)
	{
		super("InvalidIncrementalChanges");
		m_BaseException = e;
	}

	public Exception getBaseException()
	{
		return m_BaseException;
	}
}
