package notes.easy.android.mynotes.utils;

import android.content.Context;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.Arrays;

import notes.easy.android.mynotes.App;

/**
 * The list the home screen shows, kept in the "navigation" preference: one of the values of
 * {@code R.array.v} (notes, archive, reminders, trash) or a category id.
 */
public class Navigation {
    public static final int NOTES = 0;
    public static final int ARCHIVE = 1;
    public static final int REMINDERS = 2;
    public static final int TRASH = 3;
    public static final int CATEGORY = 5;

    public static int getNavigation() {
        String[] values = App.getAppContext().getResources().getStringArray(R.array.v);
        int index = Arrays.asList(values).indexOf(getNavigationText());
        return index >= 0 ? index : CATEGORY;
    }

    public static String getNavigationText() {
        Context context = App.getAppContext();
        String defaultValue = context.getResources().getStringArray(R.array.v)[0];
        return context.getSharedPreferences("notes.easy.android.mynotes_preferences", Context.MODE_MULTI_PROCESS)
                .getString("navigation", defaultValue);
    }

    /** The selected category's id as text, or "" when the list is not a category. */
    public static String getCategory() {
        return checkNavigation(CATEGORY) ? getNavigationText() : "";
    }

    public static boolean checkNavigation(int navigation) {
        return getNavigation() == navigation;
    }
}
