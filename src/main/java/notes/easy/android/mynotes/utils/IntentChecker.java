/*
 * Intent helpers: one matches an intent's action against candidate actions, and the other checks
 * that some activity can handle an intent while the device has every listed system feature.
 */
package notes.easy.android.mynotes.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentChecker {
    /**
     * equals is called on the candidate, so an intent with a null action gives false, while a null
     * candidate throws.
     */
    public static boolean checkAction(Intent intent, String action) {
        return action.equals(intent.getAction());
    }

    /**
     * Returns true at the first matching action; an empty list gives false.
     */
    public static boolean checkAction(Intent intent, String... actions) {
        for (String action : actions) {
            if (checkAction(intent, action)) {
                return true;
            }
        }
        return false;
    }


    private static List<ResolveInfo> getCompatiblePackages(Context context, Intent i) {
        return context.getPackageManager()
                .queryIntentActivities(
                        i, PackageManager.MATCH_DEFAULT_ONLY
                );
    }


    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT. Once a feature is
     * missing, the result stays false for the rest of the loop. A null features array skips the
     * feature check.
     */
    public static boolean isAvailable(Context context, Intent intent, String[] features) {
        boolean available = !getCompatiblePackages(context, intent).isEmpty();
        if (features != null) {
            for (String feature : features) {
                if (available && context.getPackageManager().hasSystemFeature(feature)) {
                    available = true;
                } else {
                    available = false;
                }
            }
        }
        return available;
    }
}
