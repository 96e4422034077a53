package notes.easy.android.mynotes.ui.fragments;

import com.neopixl.pixlui.components.edittext.EditText;

/**
 * Runnable that hands the edit text, the range start and end, and the size, all fixed at
 * construction, to the applyPlainFontColor accessor.
 */
final class DetailFragmentSpanRestorePlainColorRunnable implements Runnable {
    private final EditText editText;
    private final int start;
    private final DetailFragmentSpanRestore outer;
    private final int end;
    private final int size;

    public DetailFragmentSpanRestorePlainColorRunnable(DetailFragmentSpanRestore detailFragment$2, EditText editText, int start, int end, int size) {
        this.outer = detailFragment$2;
        this.editText = editText;
        this.start = start;
        this.end = end;
        this.size = size;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragmentSpanRestore.applyPlainFontColor(this.outer, this.editText, this.start, this.end, this.size);
    }
}
