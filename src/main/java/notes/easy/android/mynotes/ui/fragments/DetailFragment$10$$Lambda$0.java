package notes.easy.android.mynotes.ui.fragments;

/**
 * Runnable that calls updateLastBackupTime on the captured DetailFragment$10 listener.
 */
final class DetailFragment$10$$Lambda$0 implements Runnable {
    private final DetailFragment$10 outer;

    public DetailFragment$10$$Lambda$0(DetailFragment$10 outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment$10.accessor$DetailFragment$10$lambda0(this.outer);
    }
}
