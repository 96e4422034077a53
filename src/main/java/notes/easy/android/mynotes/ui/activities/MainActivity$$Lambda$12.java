/*
 * Runnable that captures a MainActivity and a string, then passes both to MainActivity's static
 * accessor lambda12 when run.
 */
package notes.easy.android.mynotes.ui.activities;

class MainActivity$$Lambda$12 implements Runnable {
    private final MainActivity activity;
    private final String text;

    public MainActivity$$Lambda$12(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.text = str;
    }

    public void run() {
        MainActivity.accessor$MainActivity$lambda12(this.activity, this.text);
    }
}
