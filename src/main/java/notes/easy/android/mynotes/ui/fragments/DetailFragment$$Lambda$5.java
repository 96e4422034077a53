package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls DetailFragment's lambda5 accessor with the captured fragment.
 */
final class DetailFragment$$Lambda$5 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$5(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda5(this.fragment);
    }
}
