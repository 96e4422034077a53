/*
 * Forwards a click to DetailFragment.onItalicClick, along with the fragment and an ImageView fixed
 * at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;

class DetailFragmentItalicClick implements View.OnClickListener {
    private final DetailFragment fragment;
    /**
     * Passed to the handler alongside the clicked view, so the two need not be the same widget.
     */
    private final ImageView imageView;

    public DetailFragmentItalicClick(DetailFragment detailFragment, ImageView imageView) {
        this.fragment = detailFragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onItalicClick(this.fragment, this.imageView, view);
    }
}
