/*
 * Runnable that keeps a MainActivity and, when run, passes it to MainActivity's static accessor
 * lambda14.
 */
package notes.easy.android.mynotes.ui.activities;

class MainActivity$$Lambda$14 implements Runnable {
    private final MainActivity activity;

    public MainActivity$$Lambda$14(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        MainActivity.accessor$MainActivity$lambda14(this.activity);
    }
}
