/*
 * Forwards a click to DetailFragment.onTextColorSwatchClick, along with the fragment, an
 * ImageView, a TextView and a BubbleDialog that are all captured when the listener is built.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import notes.easy.android.mynotes.view.bubble.BubbleDialog;

class DetailFragmentTextColorSwatchClick implements View.OnClickListener {
    private final DetailFragment fragment;
    private final ImageView imageView;
    private final TextView textView;
    private final BubbleDialog dialog;

    public DetailFragmentTextColorSwatchClick(DetailFragment detailFragment, ImageView imageView, TextView textView, BubbleDialog bubbleDialog) {
        this.fragment = detailFragment;
        this.imageView = imageView;
        this.textView = textView;
        this.dialog = bubbleDialog;
    }

    @Override
    public void onClick(View view) {
        // The argument order is fixed: fragment, image, text, dialog, then the clicked view. All
        // but the last are the same on every click, so one listener must be built for each swatch
        // and dialog combination.
        DetailFragment.onTextColorSwatchClick(this.fragment, this.imageView, this.textView, this.dialog, view);
    }
}
