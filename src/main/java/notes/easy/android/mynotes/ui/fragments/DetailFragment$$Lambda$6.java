package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls DetailFragment's lambda6 accessor with the captured fragment.
 */
final class DetailFragment$$Lambda$6 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$6(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda6(this.fragment);
    }
}
