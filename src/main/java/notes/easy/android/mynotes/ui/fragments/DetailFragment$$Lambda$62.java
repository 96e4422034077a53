package notes.easy.android.mynotes.ui.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dialog key listener that returns the accessor's result. A result of true marks the key event as
 * consumed.
 */
final class DetailFragment$$Lambda$62 implements DialogInterface.OnKeyListener {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$62(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return DetailFragment.accessor$DetailFragment$lambda62(this.fragment, dialogInterface, keyCode, keyEvent);
    }
}
