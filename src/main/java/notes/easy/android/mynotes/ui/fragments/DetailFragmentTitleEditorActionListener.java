/*
 * Forwards IME actions from a TextView to DetailFragment.onTitleEditorAction, along with the
 * fragment captured at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

class DetailFragmentTitleEditorActionListener implements TextView.OnEditorActionListener {
    private final DetailFragment fragment;

    public DetailFragmentTitleEditorActionListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A true result tells Android the action was handled. keyEvent is null when the action
        // comes from the IME and not from a key press.
        return DetailFragment.onTitleEditorAction(this.fragment, textView, actionId, keyEvent);
    }
}
