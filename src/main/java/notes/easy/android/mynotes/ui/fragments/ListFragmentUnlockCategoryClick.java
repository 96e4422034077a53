package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to onUnlockCategoryClick
 * unchanged.
 */
class ListFragmentUnlockCategoryClick implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragmentUnlockCategoryClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.onUnlockCategoryClick(this.fragment, view);
    }
}
