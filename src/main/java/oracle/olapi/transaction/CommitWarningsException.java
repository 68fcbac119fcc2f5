/*
 * Unchecked error wrapping the exception that raised commit warnings; getErrorText gives its text.
 */
package oracle.olapi.transaction;

import oracle.olapi.OLAPIRuntimeException;

public final class CommitWarningsException extends OLAPIRuntimeException
{
	private Exception m_BaseException;
	public CommitWarningsException(Exception e)
	{
		// The detail is e.toString(), so e must not be null.
		super("CommitWarnings",e.toString());
		m_BaseException = e;
	}

	public String getErrorText()
	{
		String errorText = "";
		if(getBaseException() != null)
		{
			errorText = getBaseException().toString();
		}
		return errorText;
	}
	public Exception getBaseException()
	{
		return m_BaseException;
	}
}
