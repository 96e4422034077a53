package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable with no captured values; it just calls its fragment handler.
 */
class DetailFragment$$Lambda$35 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$35(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda35(this.fragment);
    }
}
