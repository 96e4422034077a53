/*
 * Dialog key listener that passes every key event, with the dialog and key code, to
 * DetailFragment.closeBubbleOnBack and returns its result, so that method decides whether the
 * event is consumed.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DetailFragmentBubbleBackKeyListener implements DialogInterface.OnKeyListener {
    private final DetailFragment fragment;

    public DetailFragmentBubbleBackKeyListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return DetailFragment.closeBubbleOnBack(this.fragment, dialogInterface, keyCode, keyEvent);
    }
}
