/*
 * Runnable that captures a fragment, an intent and a boolean when it is built, then passes all
 * three unchanged to MainActivity's static accessor lambda11 when run. It holds no activity
 * reference.
 */
package notes.easy.android.mynotes.ui.activities;

import android.content.Intent;

import androidx.fragment.app.Fragment;

class MainActivity$$Lambda$11 implements Runnable {
    private final Fragment fragment;
    private final Intent intent;
    private final boolean flag;

    public MainActivity$$Lambda$11(Fragment fragment, Intent intent, boolean z) {
        this.fragment = fragment;
        this.intent = intent;
        this.flag = z;
    }

    public void run() {
        MainActivity.accessor$MainActivity$lambda11(this.fragment, this.intent, this.flag);
    }
}
