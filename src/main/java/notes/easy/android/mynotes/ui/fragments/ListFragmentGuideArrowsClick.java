package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to onGuideArrowsClick
 * unchanged.
 */
class ListFragmentGuideArrowsClick implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragmentGuideArrowsClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.onGuideArrowsClick(this.fragment, view);
    }
}
