/*
 * Forwards a click to DetailFragment.onSmallerTextClick, along with the fragment and a TextView
 * fixed at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.TextView;

class DetailFragmentSmallerTextClick implements View.OnClickListener {
    private final DetailFragment fragment;
    /**
     * This TextView is passed to the handler separately from the clicked view, and the same
     * instance is used on every click.
     */
    private final TextView textView;

    public DetailFragmentSmallerTextClick(DetailFragment detailFragment, TextView textView) {
        this.fragment = detailFragment;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onSmallerTextClick(this.fragment, this.textView, view);
    }
}
