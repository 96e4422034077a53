/*
 * Forwards a click to DetailFragment.onHighlightSwatchClick, along with the fragment, an ImageView
 * and a BubbleDialog captured at construction.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import notes.easy.android.mynotes.view.bubble.BubbleDialog;

class DetailFragmentHighlightSwatchClick implements View.OnClickListener {
    private final DetailFragment fragment;
    private final ImageView imageView;
    /**
     * The dialog is held by reference for as long as the listener lives, and each click passes
     * this same instance, together with the clicked view, to the handler.
     */
    private final BubbleDialog dialog;

    public DetailFragmentHighlightSwatchClick(DetailFragment detailFragment, ImageView imageView, BubbleDialog bubbleDialog) {
        this.fragment = detailFragment;
        this.imageView = imageView;
        this.dialog = bubbleDialog;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onHighlightSwatchClick(this.fragment, this.imageView, this.dialog, view);
    }
}
