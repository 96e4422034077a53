package notes.easy.android.mynotes.helpers;

import notes.easy.android.mynotes.models.Note;

public final class NotesHelper
{
	/**
	 * @return "True" - If Both of them has same DB ID.
	 */
	public static boolean haveSameId( final Note note, final Note compareNote )
	{
		// Returns false when compareNote or its id is null. note must be non-null whenever
		// compareNote has an id.
		return compareNote != null && compareNote.get_id() != null
				&& compareNote.get_id().equals( note.get_id() );
	}

}
