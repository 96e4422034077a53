/*
 * Runnable that keeps a MainActivity and, when run, passes it to MainActivity's static accessor
 * lambda4.
 */
package notes.easy.android.mynotes.ui.activities;

class MainActivity$$Lambda$4 implements Runnable {
    private final MainActivity activity;

    public MainActivity$$Lambda$4(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        MainActivity.accessor$MainActivity$lambda4(this.activity);
    }
}
