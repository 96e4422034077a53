/*
 * Builds intents that point at a given class and carry a note's id. The PendingIntent variant uses
 * that same id as its request code, so each note gets its own PendingIntent.
 */
package notes.easy.android.mynotes.helpers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import notes.easy.android.mynotes.models.Note;

public final class IntentHelper
{
	/**
	 * The intent carries the target class, the action and the note's id ("note_id").
	 */
	public static Intent getNoteIntent( Context packageContext, Class<?> cls, String action, Note note )
	{
		final Intent intent = new Intent ( packageContext, cls );
		intent.setAction( action );
		intent.putExtra( "note_id", getUniqueRequestCode( note ) );
		return intent;
	}
	
	public static PendingIntent getNotePendingIntent( Context packageContext, Class<?> cls,
	                                                  String action, Note note )
	{
		final Intent intent = getNoteIntent( packageContext, cls, action, note );
		final int requestCode = getUniqueRequestCode( note );
		// A matching PendingIntent for the same note is reused, and FLAG_UPDATE_CURRENT replaces
		// its extras with this intent's.
		return PendingIntent.getActivity( packageContext, requestCode, intent,
		                                  PendingIntent.FLAG_UPDATE_CURRENT );
	}
	
	static int getUniqueRequestCode( Note note )
	{
		// Narrowed to int, so ids outside int range wrap; a null id throws when unboxed.
		return note.get_id().intValue();
	}
}
