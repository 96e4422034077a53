package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to onTapBubbleAClick
 * unchanged.
 */
class ListFragmentTapBubbleAClick implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragmentTapBubbleAClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.onTapBubbleAClick(this.fragment, view);
    }
}
