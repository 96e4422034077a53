package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import notes.easy.android.mynotes.view.bubble.BubbleDialog;

/**
 * Same shape as the other image-and-dialog listeners; it differs only in which fragment handler it
 * calls.
 */
class DetailFragment$$Lambda$25 implements View.OnClickListener {
    private final DetailFragment fragment;
    private final ImageView imageView;
    private final BubbleDialog dialog;

    public DetailFragment$$Lambda$25(DetailFragment detailFragment, ImageView imageView, BubbleDialog bubbleDialog) {
        this.fragment = detailFragment;
        this.imageView = imageView;
        this.dialog = bubbleDialog;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.accessor$DetailFragment$lambda25(this.fragment, this.imageView, this.dialog, view);
    }
}
