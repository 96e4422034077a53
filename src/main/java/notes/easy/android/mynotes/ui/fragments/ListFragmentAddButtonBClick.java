package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to onAddButtonBClick
 * unchanged.
 */
class ListFragmentAddButtonBClick implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragmentAddButtonBClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.onAddButtonBClick(this.fragment, view);
    }
}
