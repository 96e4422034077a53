package notes.easy.android.mynotes.ui.fragments;

/**
 * Captures nothing, so the single shared INSTANCE serves every use.
 */
final class DetailFragment$$Lambda$67 implements Runnable {
    public static final DetailFragment$$Lambda$67 INSTANCE = new DetailFragment$$Lambda$67();

    public DetailFragment$$Lambda$67() {
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment.accessor$DetailFragment$lambda67();
    }
}
