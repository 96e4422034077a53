/*
 * Holds two fixed lists of event name strings for widget styles: one for picking a single-note
 * style and one for continuing from a widget. Both are built once in the static initializer. They
 * are exposed as static fields and also through getters on the single INSTANCE, the pattern Kotlin
 * uses for an object declaration.
 */
package notes.easy.android.mynotes.firebase;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Events {
    public static final Events INSTANCE;

    public static final List<String> WIDGET_STYLE_SINGLENOTE_SELECT;

    public static final List<String> WIDGET_STYLE_CONTINUE;

    private Events() {
    }

    static {
        Events events = new Events();
        INSTANCE = events;
        // Seven names: six numbered single-note styles and one short-bar style.
        WIDGET_STYLE_SINGLENOTE_SELECT = CollectionsKt.listOf(new String[]{"widget_style_single1_select",
                "widget_style_single2_select", "widget_style_single3_select", "widget_style_single4_select",
                "widget_style_single5_select", "widget_style_single6_select", "widget_style_shortbar_select"});
        // Five names, one each for the home, calendar, edit page, promote and sidebar widgets.
        WIDGET_STYLE_CONTINUE = CollectionsKt.listOf(new String[]{"widget_home_style_continue",
                "widget_calendar_style_continue", "widget_editpage_style_continue", "widget_promote_style_continue",
                "widget_sidebar_style_continue"});
    }

    public final List<String> getWIDGET_STYLE_CONTINUE() {
        return WIDGET_STYLE_CONTINUE;
    }

    public final List<String> getWIDGET_STYLE_SINGLENOTE_SELECT() {
        return WIDGET_STYLE_SINGLENOTE_SELECT;
    }
}
