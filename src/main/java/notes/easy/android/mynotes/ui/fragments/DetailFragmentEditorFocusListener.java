/*
 * Forwards the focus changes of a view to DetailFragment.onEditorFocusChange.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class DetailFragmentEditorFocusListener implements View.OnFocusChangeListener {
    private final DetailFragment fragment;

    public DetailFragmentEditorFocusListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Android calls this both when the view gains focus and when it loses focus; hasFocus
        // tells which.
        DetailFragment.onEditorFocusChange(this.fragment, view, hasFocus);
    }
}
