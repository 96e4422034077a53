package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that only calls back into the held fragment; no other state.
 */
class DetailFragment$$Lambda$32 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$32(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda32(this.fragment);
    }
}
