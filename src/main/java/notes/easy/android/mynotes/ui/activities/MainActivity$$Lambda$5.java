/*
 * Runnable that keeps a MainActivity and, when run, passes it to MainActivity's static accessor
 * lambda5.
 */
package notes.easy.android.mynotes.ui.activities;

class MainActivity$$Lambda$5 implements Runnable {
    private final MainActivity activity;

    public MainActivity$$Lambda$5(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        MainActivity.accessor$MainActivity$lambda5(this.activity);
    }
}
