/*
 * Serializable holder for a widget position, a point-report flag and a WidgetFirebaseReport, plus
 * a private empty-note flag.
 */
package notes.easy.android.mynotes.ui.activities.widget

import java.io.Serializable

import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport

data class SidebarSelectWidgetEmptyNoteBean(
    private val isSidebarSelectWidgetEmptyNote: Boolean, val selectWidgetPosition: Int, val isPointReport: Boolean,
    val widgetFirebaseReport: WidgetFirebaseReport) : Serializable
