package notes.easy.android.mynotes.ui.activities;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own stack of live activities: each registers on create and leaves on destroy, so the
 * whole app can be closed at once (theme change, widget update).
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
