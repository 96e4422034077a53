/*
 * Click listener that passes the clicked view and the MainActivity given at construction to
 * MainActivity's static accessor lambda6.
 */
package notes.easy.android.mynotes.ui.activities;

import android.view.View;

class MainActivity$$Lambda$6 implements View.OnClickListener {
    private final MainActivity activity;

    public MainActivity$$Lambda$6(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        MainActivity.accessor$MainActivity$lambda6(this.activity, view);
    }
}
