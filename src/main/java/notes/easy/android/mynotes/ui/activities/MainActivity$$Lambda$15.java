/*
 * Popup dismiss listener that forwards each dismissal of the popup window to MainActivity's static
 * accessor lambda15, with the activity given at construction.
 */
package notes.easy.android.mynotes.ui.activities;

import android.widget.PopupWindow;

class MainActivity$$Lambda$15 implements PopupWindow.OnDismissListener {
    private final MainActivity activity;

    public MainActivity$$Lambda$15(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onDismiss() {
        MainActivity.accessor$MainActivity$lambda15(this.activity);
    }
}
