/*
 * Sets an activity's status bar colour by passing the request to BarUtils.
 */
package notes.easy.android.mynotes.utils;

import android.app.Activity;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        BarUtils.setStatusBarColor(activity, color);
    }
}
