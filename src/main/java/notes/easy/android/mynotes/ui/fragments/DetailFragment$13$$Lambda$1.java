package notes.easy.android.mynotes.ui.fragments;

/**
 * Delayed Runnable that calls showReminderToastAndExit on the captured listener.
 */
final class DetailFragment$13$$Lambda$1 implements Runnable {
    private final DetailFragment$13 outer;

    public DetailFragment$13$$Lambda$1(DetailFragment$13 outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragment$13.accessor$DetailFragment$13$lambda1(this.outer);
    }
}
