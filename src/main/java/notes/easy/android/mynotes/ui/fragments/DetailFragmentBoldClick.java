/*
 * Forwards a click to DetailFragment.onBoldClick, along with the fragment and an ImageView that
 * are both fixed when the listener is built.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;

class DetailFragmentBoldClick implements View.OnClickListener {
    private final DetailFragment fragment;
    /**
     * This ImageView is passed separately from the clicked view, so every click reports this same
     * ImageView.
     */
    private final ImageView imageView;

    public DetailFragmentBoldClick(DetailFragment detailFragment, ImageView imageView) {
        this.fragment = detailFragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onBoldClick(this.fragment, this.imageView, view);
    }
}
