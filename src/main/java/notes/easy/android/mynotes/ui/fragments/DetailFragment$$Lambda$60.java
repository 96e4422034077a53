package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.FontBean;

/**
 * Runnable that passes the fragment and the FontBean captured at construction to the lambda60
 * accessor.
 */
final class DetailFragment$$Lambda$60 implements Runnable {
    private final FontBean fontBean;
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$60(DetailFragment detailFragment, FontBean fontBean) {
        this.fragment = detailFragment;
        this.fontBean = fontBean;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda60(this.fragment, this.fontBean);
    }
}
