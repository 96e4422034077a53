package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable with no state of its own beyond the held fragment.
 */
class DetailFragment$$Lambda$19 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$19(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda19(this.fragment);
    }
}
