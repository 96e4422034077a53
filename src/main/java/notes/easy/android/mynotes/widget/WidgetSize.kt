package notes.easy.android.mynotes.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration

/**
 * The size of a placed widget in pixels, as the launcher reports it.
 */
object WidgetSize {

    /**
     * (width, height): the portrait size in portrait (narrowest, tallest), the landscape size in
     * landscape (widest, lowest). Before the launcher reports a size, the widget's minimum size.
     */
    fun getWidgetsSize(context: Context, widgetId: Int): Pair<Int, Int> {
        val manager = AppWidgetManager.getInstance(context)
        val options = manager.getAppWidgetOptions(widgetId)
        val portrait = context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        val widthDp = options.getInt(
            if (portrait) AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH else AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH
        )
        val heightDp = options.getInt(
            if (portrait) AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT else AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT
        )
        if (widthDp > 0 && heightDp > 0) {
            val density = context.resources.displayMetrics.density
            return Pair((widthDp * density).toInt(), (heightDp * density).toInt())
        }
        val info = manager.getAppWidgetInfo(widgetId)
        return Pair(info?.minWidth ?: 0, info?.minHeight ?: 0)
    }
}
