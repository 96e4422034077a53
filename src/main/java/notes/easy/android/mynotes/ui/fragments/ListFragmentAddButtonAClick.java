package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler that passes the clicked view, unchanged, to onAddButtonAClick along
 * with the captured fragment.
 */
class ListFragmentAddButtonAClick implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragmentAddButtonAClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.onAddButtonAClick(this.fragment, view);
    }
}
