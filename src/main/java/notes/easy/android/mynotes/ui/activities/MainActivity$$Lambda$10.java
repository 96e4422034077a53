/*
 * Click listener that hands the clicked view, together with the MainActivity given at
 * construction, to MainActivity's static accessor lambda10 on every click.
 */
package notes.easy.android.mynotes.ui.activities;

import android.view.View;

class MainActivity$$Lambda$10 implements View.OnClickListener {
    private final MainActivity activity;

    public MainActivity$$Lambda$10(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        MainActivity.accessor$MainActivity$lambda10(this.activity, view);
    }
}
