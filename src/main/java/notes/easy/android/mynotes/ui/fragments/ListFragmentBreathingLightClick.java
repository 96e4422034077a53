/*
 * Forwards a click to forwardClickToAddButton. The handler passes both the view it captured when
 * it was built and the view that was actually clicked.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class ListFragmentBreathingLightClick implements View.OnClickListener {
    private final ListFragment fragment;
    private final View targetView;

    public ListFragmentBreathingLightClick(ListFragment listFragment, View view) {
        this.fragment = listFragment;
        this.targetView = view;
    }

    /**
     * The clicked view may differ from targetView; both go through in that order, the captured one
     * first.
     */
    @Override
    public void onClick(View view) {
        ListFragment.forwardClickToAddButton(this.fragment, this.targetView, view);
    }
}
