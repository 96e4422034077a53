package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls DetailFragment's lambda52 accessor with the captured fragment.
 */
final class DetailFragment$$Lambda$52 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$52(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda52(this.fragment);
    }
}
