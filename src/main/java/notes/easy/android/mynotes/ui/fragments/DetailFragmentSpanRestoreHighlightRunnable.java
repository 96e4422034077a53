package notes.easy.android.mynotes.ui.fragments;

import android.text.Editable;

import com.neopixl.pixlui.components.edittext.EditText;

/**
 * Also carries an Editable, which is held by reference. The applyHighlight accessor therefore sees any
 * edits made to it before run is called.
 */
final class DetailFragmentSpanRestoreHighlightRunnable implements Runnable {
    private final int size;
    private final Editable editable;
    private final EditText editText;
    private final int start;
    private final DetailFragmentSpanRestore outer;
    private final int end;

    public DetailFragmentSpanRestoreHighlightRunnable(DetailFragmentSpanRestore detailFragment$2, EditText editText, Editable editable, int start, int end, int size) {
        this.outer = detailFragment$2;
        this.editText = editText;
        this.editable = editable;
        this.start = start;
        this.end = end;
        this.size = size;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragmentSpanRestore.applyHighlight(this.outer, this.editText, this.editable, this.start, this.end, this.size);
    }
}
