/*
 * Unchecked exception that carries only a detail message, with no cause.
 */
package notes.easy.android.mynotes.exceptions;

public class GenericException extends RuntimeException
{
	public GenericException( String detailMessage )
	{
		super ( detailMessage );
	}
}
