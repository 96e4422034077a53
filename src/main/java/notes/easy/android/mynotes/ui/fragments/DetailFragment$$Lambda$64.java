package notes.easy.android.mynotes.ui.fragments;

final class DetailFragment$$Lambda$64 implements Runnable {
    private final DetailFragment fragment;

    public DetailFragment$$Lambda$64(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda64(this.fragment);
    }
}
