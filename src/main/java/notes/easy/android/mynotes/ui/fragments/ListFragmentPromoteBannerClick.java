package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Click handler bound to one fragment; the clicked view goes to onPromoteBannerClick as
 * received.
 */
class ListFragmentPromoteBannerClick implements View.OnClickListener {
    private final ListFragment fragment;

    public ListFragmentPromoteBannerClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        ListFragment.onPromoteBannerClick(this.fragment, view);
    }
}
