/*
 * Runnable that passes the DetailFragmentReminderPromptListener captured at construction to that
 * listener's static showToastAndExit accessor when run.
 */
package notes.easy.android.mynotes.ui.fragments;

final class DetailFragmentReminderPromptExitRunnable implements Runnable {
    /**
     * Set once by the constructor; run relies on it.
     */
    private final DetailFragmentReminderPromptListener outer;

    public DetailFragmentReminderPromptExitRunnable(DetailFragmentReminderPromptListener outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailFragmentReminderPromptListener.showToastAndExit(this.outer);
    }
}
