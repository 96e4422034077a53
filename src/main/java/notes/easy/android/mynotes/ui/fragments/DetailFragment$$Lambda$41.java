package notes.easy.android.mynotes.ui.fragments;

import com.neopixl.pixlui.components.edittext.EditText;

import java.util.List;

/**
 * The list is held by reference, not copied, so changes made to it before run are seen.
 */
class DetailFragment$$Lambda$41 implements Runnable {
    private final DetailFragment fragment;
    private final List list;
    private final EditText editText;

    public DetailFragment$$Lambda$41(DetailFragment detailFragment, List list, EditText editText) {
        this.fragment = detailFragment;
        this.list = list;
        this.editText = editText;
    }

    @Override
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda41(this.fragment, this.list, this.editText);
    }
}
