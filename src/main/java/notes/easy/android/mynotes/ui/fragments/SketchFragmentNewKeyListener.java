/*
 * Forwards a dialog's key events, with the captured fragment, to
 * SketchFragmentNew.onClearDialogKey. The boolean it returns goes straight back to Android, where
 * true marks the key event as consumed.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SketchFragmentNewKeyListener implements DialogInterface.OnKeyListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewKeyListener(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return SketchFragmentNew.onClearDialogKey(this.fragment, dialogInterface, i, keyEvent);
    }
}
