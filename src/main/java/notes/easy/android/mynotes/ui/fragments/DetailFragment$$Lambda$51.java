package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls DetailFragment's lambda51 accessor with the captured fragment.
 */
final class DetailFragment$$Lambda$51 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$51(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda51(this.fragment);
    }
}
