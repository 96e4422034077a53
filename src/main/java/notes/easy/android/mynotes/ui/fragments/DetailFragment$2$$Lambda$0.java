package notes.easy.android.mynotes.ui.fragments;

import android.text.style.AbsoluteSizeSpan;

import com.neopixl.pixlui.components.edittext.EditText;

/**
 * Runnable that carries the size spans, the edit text, the range start and end, and the size for
 * the lambda0 accessor. The span array is held by reference and is not copied.
 */
final class DetailFragment$2$$Lambda$0 implements Runnable {
    private final DetailFragment$2 outer;
    private final AbsoluteSizeSpan[] spans;
    private final EditText editText;
    private final int start;
    private final int end;
    private final int size;

    public DetailFragment$2$$Lambda$0(DetailFragment$2 detailFragment$2, AbsoluteSizeSpan[] absoluteSizeSpanArr, EditText editText, int start, int end, int size) {
        this.outer = detailFragment$2;
        this.spans = absoluteSizeSpanArr;
        this.editText = editText;
        this.start = start;
        this.end = end;
        this.size = size;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment$2.accessor$DetailFragment$2$lambda0(this.outer, this.spans, this.editText, this.start, this.end, this.size);
    }
}
