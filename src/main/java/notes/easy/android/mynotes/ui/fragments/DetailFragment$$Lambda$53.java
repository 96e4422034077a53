package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that passes the fragment and the boolean fixed at construction to the lambda53
 * accessor.
 */
final class DetailFragment$$Lambda$53 implements Runnable {
    private final boolean value;
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$53(DetailFragment detailFragment, boolean value) {
        this.fragment = detailFragment;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda53(this.fragment, this.value);
    }
}
