/*
 * Forwards a click to DetailFragment.onFormatColorClick, along with the fragment, an ImageView and
 * a BubbleDialog that are captured when the listener is built.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import notes.easy.android.mynotes.view.bubble.BubbleDialog;

class DetailFragmentFormatColorClick implements View.OnClickListener {
    private final DetailFragment fragment;
    private final ImageView imageView;
    /**
     * The same dialog instance is handed over on every click, so the handler works with the one
     * bubble that was passed in here and never with a newly made one.
     */
    private final BubbleDialog dialog;

    public DetailFragmentFormatColorClick(DetailFragment detailFragment, ImageView imageView, BubbleDialog bubbleDialog) {
        this.fragment = detailFragment;
        this.imageView = imageView;
        this.dialog = bubbleDialog;
    }

    @Override
    public void onClick(View view) {
        DetailFragment.onFormatColorClick(this.fragment, this.imageView, this.dialog, view);
    }
}
