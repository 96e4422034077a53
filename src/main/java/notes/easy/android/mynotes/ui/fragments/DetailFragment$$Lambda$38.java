package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that only calls back into the held fragment; no other state.
 */
class DetailFragment$$Lambda$38 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$38(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda38(this.fragment);
    }
}
