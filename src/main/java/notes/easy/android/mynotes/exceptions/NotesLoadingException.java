/*
 * Unchecked exception pairing a detail message with the exception that caused it.
 */
package notes.easy.android.mynotes.exceptions;

public class NotesLoadingException extends RuntimeException
{
	public NotesLoadingException( String detailsMessage, Exception e )
	{
		super ( detailsMessage, e );
	}
}
