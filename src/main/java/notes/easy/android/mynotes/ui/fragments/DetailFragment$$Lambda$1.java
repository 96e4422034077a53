package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that only calls back into the held fragment and carries no other state.
 */
class DetailFragment$$Lambda$1 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$1(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda1(this.fragment);
    }
}
