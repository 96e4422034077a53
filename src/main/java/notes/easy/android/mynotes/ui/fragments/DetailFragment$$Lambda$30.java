package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that only calls back into the held fragment; no other state.
 */
class DetailFragment$$Lambda$30 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$30(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda30(this.fragment);
    }
}
