/*
 * Runnable that keeps a MainActivity and, when run, passes it to MainActivity's static accessor
 * lambda13.
 */
package notes.easy.android.mynotes.ui.activities;

class MainActivity$$Lambda$13 implements Runnable {
    private final MainActivity activity;

    public MainActivity$$Lambda$13(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        MainActivity.accessor$MainActivity$lambda13(this.activity);
    }
}
