/*
 * Forwards a click to DetailFragment.onUnderlineClick, along with the fragment and an ImageView
 * fixed at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;

class DetailFragmentUnderlineClick implements View.OnClickListener {
    private final DetailFragment fragment;
    /**
     * This ImageView is handed to the handler alongside the clicked view on every click, and it
     * stays the same instance for the listener's lifetime.
     */
    private final ImageView imageView;

    public DetailFragmentUnderlineClick(DetailFragment detailFragment, ImageView imageView) {
        this.fragment = detailFragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onUnderlineClick(this.fragment, this.imageView, view);
    }
}
