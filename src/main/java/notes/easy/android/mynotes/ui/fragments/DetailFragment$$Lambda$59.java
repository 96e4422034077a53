package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls DetailFragment's lambda59 accessor with the captured fragment.
 */
final class DetailFragment$$Lambda$59 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$59(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda59(this.fragment);
    }
}
