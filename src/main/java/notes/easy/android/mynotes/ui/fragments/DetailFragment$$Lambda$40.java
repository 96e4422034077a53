package notes.easy.android.mynotes.ui.fragments;

/**
 * Captures one string at creation; every run passes that same text to the fragment.
 */
class DetailFragment$$Lambda$40 implements Runnable {
    private final DetailFragment fragment;
    private final String text;

    public DetailFragment$$Lambda$40(DetailFragment detailFragment, String str) {
        this.fragment = detailFragment;
        this.text = str;
    }

    @Override
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda40(this.fragment, this.text);
    }
}
