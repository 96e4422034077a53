package notes.easy.android.mynotes.utils;

import android.content.Context;
import android.content.Intent;

public class SystemHelper {

    /** Starts the given activity as the root of a fresh task, closing what the old task held. */
    public static void restartApp(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
