package notes.easy.android.mynotes.utils;

import java.util.Comparator;

import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Note;

/**
 * The orders of the sort dialog, in the order of its buttons: newest first, oldest first, A to Z,
 * Z to A. Notes go by last modification and title; attachments by id (ids grow as files are
 * added) and name. Names compare without case; an empty one sorts first from A to Z. The chosen
 * order is kept in the preference {@link #PREF}.
 */
public class SortComparator implements Comparator<Object> {
    public static final String PREF = "sorting_order";
    public static final int NEWEST = 0;
    public static final int OLDEST = 1;
    public static final int A_TO_Z = 2;
    public static final int Z_TO_A = 3;

    private final int order;

    public SortComparator() {
        this(NEWEST);
    }

    public SortComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Object first, Object second) {
        int result = order == NEWEST || order == OLDEST
                ? Long.compare(time(first), time(second))
                : name(first).compareToIgnoreCase(name(second));
        return order == NEWEST || order == Z_TO_A ? -result : result;
    }

    private static long time(Object item) {
        Long time = item instanceof Note ? ((Note) item).getLastModification() : ((Attachment) item).getId();
        return time == null ? 0 : time;
    }

    private static String name(Object item) {
        String name = item instanceof Note ? ((Note) item).getTitle() : ((Attachment) item).getName();
        return name == null ? "" : name;
    }
}
