/*
 * Runnable that keeps a MainActivity and, when run, passes it to MainActivity's static accessor
 * lambda0.
 */
package notes.easy.android.mynotes.ui.activities;

class MainActivity$$Lambda$0 implements Runnable {
    private final MainActivity activity;

    public MainActivity$$Lambda$0(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        MainActivity.accessor$MainActivity$lambda0(this.activity);
    }
}
