package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable with no captured values; it just calls its fragment handler.
 */
class DetailFragment$$Lambda$31 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$31(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda31(this.fragment);
    }
}
