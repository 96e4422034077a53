package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.FontBean;

/**
 * Runnable that passes the fragment and the FontBean captured at construction to the applyDownloadedFont
 * accessor.
 */
final class DetailFragmentApplyFontRunnable implements Runnable {
    private final FontBean fontBean;
    private final DetailFragment fragment;

    public DetailFragmentApplyFontRunnable(DetailFragment detailFragment, FontBean fontBean) {
        this.fragment = detailFragment;
        this.fontBean = fontBean;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.applyDownloadedFont(this.fragment, this.fontBean);
    }
}
