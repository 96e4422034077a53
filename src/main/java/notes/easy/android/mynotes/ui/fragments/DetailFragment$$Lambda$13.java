package notes.easy.android.mynotes.ui.fragments;

/**
 * The text is fixed when the runnable is built, so later changes elsewhere are not seen.
 */
class DetailFragment$$Lambda$13 implements Runnable {
    private final DetailFragment fragment;
    private final String text;

    public DetailFragment$$Lambda$13(DetailFragment detailFragment, String str) {
        this.fragment = detailFragment;
        this.text = str;
    }

    @Override
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda13(this.fragment, this.text);
    }
}
