package notes.easy.android.mynotes.ui.fragments;

import com.neopixl.pixlui.components.edittext.EditText;

/**
 * Runnable that hands the edit text, the range start and end, and the size, all fixed at
 * construction, to the lambda1 accessor.
 */
final class DetailFragment$2$$Lambda$1 implements Runnable {
    private final EditText editText;
    private final int start;
    private final DetailFragment$2 outer;
    private final int end;
    private final int size;

    public DetailFragment$2$$Lambda$1(DetailFragment$2 detailFragment$2, EditText editText, int start, int end, int size) {
        this.outer = detailFragment$2;
        this.editText = editText;
        this.start = start;
        this.end = end;
        this.size = size;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment$2.accessor$DetailFragment$2$lambda1(this.outer, this.editText, this.start, this.end, this.size);
    }
}
