package notes.easy.android.mynotes.ui.fragments;

import android.text.Editable;

import com.neopixl.pixlui.components.edittext.EditText;

/**
 * Also carries an Editable, which is held by reference. The lambda3 accessor therefore sees any
 * edits made to it before run is called.
 */
final class DetailFragment$2$$Lambda$3 implements Runnable {
    private final int size;
    private final Editable editable;
    private final EditText editText;
    private final int start;
    private final DetailFragment$2 outer;
    private final int end;

    public DetailFragment$2$$Lambda$3(DetailFragment$2 detailFragment$2, EditText editText, Editable editable, int start, int end, int size) {
        this.outer = detailFragment$2;
        this.editText = editText;
        this.editable = editable;
        this.start = start;
        this.end = end;
        this.size = size;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment$2.accessor$DetailFragment$2$lambda3(this.outer, this.editText, this.editable, this.start, this.end, this.size);
    }
}
