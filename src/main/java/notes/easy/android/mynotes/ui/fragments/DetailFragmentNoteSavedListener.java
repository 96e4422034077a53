/*
 * Lets code that only knows the OnNoteSaved interface reach DetailFragment's handler; the fragment
 * is fixed at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.listeners.OnNoteSaved;

/**
 * Passes the save callback straight on to the fragment's onNoteSaved.
 */
class DetailFragmentNoteSavedListener implements OnNoteSaved {
    private final DetailFragment fragment;

    public DetailFragmentNoteSavedListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onNoteSaved(Note note) {
        // The note goes through as given, with no check or copy here.
        this.fragment.onNoteSaved(note);
    }
}
