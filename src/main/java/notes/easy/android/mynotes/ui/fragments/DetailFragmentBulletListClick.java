/*
 * Forwards a click to DetailFragment.onBulletListClick, along with the fragment, an ImageView and
 * a TextView captured at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DetailFragmentBulletListClick implements View.OnClickListener {
    private final DetailFragment fragment;
    private final ImageView imageView;
    /**
     * Both widgets are stored by reference and never replaced, so one listener instance always
     * acts on the same pair of views, whichever view was clicked.
     */
    private final TextView textView;

    public DetailFragmentBulletListClick(DetailFragment detailFragment, ImageView imageView, TextView textView) {
        this.fragment = detailFragment;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onBulletListClick(this.fragment, this.imageView, this.textView, view);
    }
}
