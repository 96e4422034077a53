/*
 * Runnable that keeps a MainActivity and, when run, passes it to MainActivity's static accessor
 * lambda1.
 */
package notes.easy.android.mynotes.ui.activities;

class MainActivity$$Lambda$1 implements Runnable {
    private final MainActivity activity;

    public MainActivity$$Lambda$1(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        MainActivity.accessor$MainActivity$lambda1(this.activity);
    }
}
