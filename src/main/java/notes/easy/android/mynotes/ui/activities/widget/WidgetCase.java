/*
 * Holds a fixed case value of 1, read through getCase; nothing here changes it.
 */
package notes.easy.android.mynotes.ui.activities.widget;

public final class WidgetCase {
    private static long case_ = 1;
    public static final WidgetCase INSTANCE = new WidgetCase();

    private WidgetCase() {
    }

    public static long getCase() {
        return case_;
    }
}
