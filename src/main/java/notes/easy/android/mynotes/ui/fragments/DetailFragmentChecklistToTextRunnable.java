/*
 * Defers a call to DetailFragment.fillTextFromChecklist, using a list and a pixlui EditText that
 * are captured when the Runnable is created.
 */
package notes.easy.android.mynotes.ui.fragments;

import com.neopixl.pixlui.components.edittext.EditText;

import java.util.List;

class DetailFragmentChecklistToTextRunnable implements Runnable {
    private final DetailFragment fragment;
    /**
     * This is a raw List held by reference, not copied, so run() sees any changes made to it after
     * construction.
     */
    private final List list;
    private final EditText editText;

    public DetailFragmentChecklistToTextRunnable(DetailFragment detailFragment, List list, EditText editText) {
        this.fragment = detailFragment;
        this.list = list;
        this.editText = editText;
    }

    @Override
    public void run() {
        DetailFragment.fillTextFromChecklist(this.fragment, this.list, this.editText);
    }
}
