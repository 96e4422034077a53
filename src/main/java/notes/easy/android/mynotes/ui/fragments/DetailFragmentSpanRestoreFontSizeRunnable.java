package notes.easy.android.mynotes.ui.fragments;

import android.text.style.AbsoluteSizeSpan;

import com.neopixl.pixlui.components.edittext.EditText;

/**
 * Runnable that carries the size spans, the edit text, the range start and end, and the size for
 * the applyFontSizeIfUnsized accessor. The span array is held by reference and is not copied.
 */
final class DetailFragmentSpanRestoreFontSizeRunnable implements Runnable {
    private final DetailFragmentSpanRestore outer;
    private final AbsoluteSizeSpan[] spans;
    private final EditText editText;
    private final int start;
    private final int end;
    private final int size;

    public DetailFragmentSpanRestoreFontSizeRunnable(DetailFragmentSpanRestore detailFragment$2, AbsoluteSizeSpan[] absoluteSizeSpanArr, EditText editText, int start, int end, int size) {
        this.outer = detailFragment$2;
        this.spans = absoluteSizeSpanArr;
        this.editText = editText;
        this.start = start;
        this.end = end;
        this.size = size;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragmentSpanRestore.applyFontSizeIfUnsized(this.outer, this.spans, this.editText, this.start, this.end, this.size);
    }
}
