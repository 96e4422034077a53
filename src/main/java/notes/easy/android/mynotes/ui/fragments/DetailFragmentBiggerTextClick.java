package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.TextView;

/**
 * Click listener that passes the captured TextView and the clicked view to DetailFragment's
 * onBiggerTextClick accessor.
 */
final class DetailFragmentBiggerTextClick implements View.OnClickListener {
    private final DetailFragment fragment;
    private final TextView textView;

    public DetailFragmentBiggerTextClick(DetailFragment detailFragment, TextView textView) {
        this.fragment = detailFragment;
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.onBiggerTextClick(this.fragment, this.textView, view);
    }
}
