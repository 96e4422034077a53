package notes.easy.android.mynotes.db;

import java.lang.reflect.Field;

/** Tests' start on their own database: DbHelper is a process-wide singleton, so it is closed and forgotten. */
public final class FreshDatabase {
    private FreshDatabase() {
    }

    public static void reset() throws Exception {
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DbHelper) instance.get(null)).close();
        }
        instance.set(null, null);
    }
}
