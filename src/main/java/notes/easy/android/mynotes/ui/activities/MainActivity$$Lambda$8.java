/*
 * Comparator that orders two Category objects by returning MainActivity's accessor lambda8 result
 * for them. Passing anything other than a Category throws ClassCastException.
 */
package notes.easy.android.mynotes.ui.activities;

import java.util.Comparator;

import notes.easy.android.mynotes.models.Category;

class MainActivity$$Lambda$8 implements Comparator {
    /**
     * One shared instance is enough because comparing needs no state.
     */
    public static final MainActivity$$Lambda$8 INSTANCE = new MainActivity$$Lambda$8();

    public MainActivity$$Lambda$8() {
    }

    public int compare(Object obj, Object obj2) {
        return MainActivity.accessor$MainActivity$lambda8((Category) obj, (Category) obj2);
    }
}
