package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.TextView;

/**
 * Click listener that passes the captured TextView and the clicked view to DetailFragment's
 * lambda47 accessor.
 */
final class DetailFragment$$Lambda$47 implements View.OnClickListener {
    private final DetailFragment fragment;
    private final TextView textView;

    public DetailFragment$$Lambda$47(DetailFragment detailFragment, TextView textView) {
        this.fragment = detailFragment;
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DetailFragment.accessor$DetailFragment$lambda47(this.fragment, this.textView, view);
    }
}
