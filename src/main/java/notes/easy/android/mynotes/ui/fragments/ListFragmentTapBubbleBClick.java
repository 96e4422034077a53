package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to onTapBubbleBClick
 * unchanged.
 */
class ListFragmentTapBubbleBClick implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragmentTapBubbleBClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.onTapBubbleBClick(this.fragment, view);
    }
}
