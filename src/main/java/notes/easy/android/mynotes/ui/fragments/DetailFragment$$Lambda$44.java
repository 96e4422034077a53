package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;

/**
 * Keeps the image view it was built with; every click hands that view and the clicked one on.
 */
class DetailFragment$$Lambda$44 implements View.OnClickListener {
    private final DetailFragment fragment;
    private final ImageView imageView;

    public DetailFragment$$Lambda$44(DetailFragment detailFragment, ImageView imageView) {
        this.fragment = detailFragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.accessor$DetailFragment$lambda44(this.fragment, this.imageView, view);
    }
}
