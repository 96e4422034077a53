package notes.easy.android.mynotes.constant

import notes.easy.android.mynotes.ui.model.NewWidgetStyleBean
import java.util.Locale

/**
 * The themes of the note widget, two rows each for the three widget styles: a coloured title band
 * (styles 1, 2), a coloured or patterned background (3, 4) and a background around a light panel
 * (5, 6). Each theme comes three ways, position for position: the swatch in the picker
 * (RecycleView list), the home-screen widget (Widget list, drawable names) and the preview in the
 * app (Activity list, colours). Every read gives new beans, so a picked theme can be filled in
 * without touching these. The first row is free; the second row's last three are VIP.
 */
object ConstantsWidgetThemesBg {

    private val LIGHT = listOf("#FFFFF6D6", "#FFFFE1E6", "#FFDFF3E4", "#FFDCEBFF", "#FFEFE3FF", "#FFFFE8D1")
    private val DARK = listOf("#FF2F3A56", "#FF3E6B5A", "#FF8A4B6E", "#FFC0574B", "#FF4A4A4A", "#FF1F6F8B")

    /** Colour n is drawn on the widget by the drawable widget_theme_(n + 1). */
    private val COLORS = LIGHT + DARK
    private const val PANEL_COLOR = "#E6FFFFFF"
    private const val PANEL_DRAWABLE = "widget_theme_panel"
    private const val WHITE = "#FFFFFFFF"

    private enum class Group { TITLE, BG, NEST }
    private enum class Look { SWATCH, WIDGET, PREVIEW }

    /** A theme: its colour, and for patterned backgrounds the tile drawn over it. */
    private class Theme(val color: Int, val pattern: String = "")

    private val ROW1 = (0..5).map { Theme(it) }
    private val ROW2 = (6..11).map { Theme(it) }
    private val BG_ROW2 = listOf(Theme(6), Theme(7), Theme(8), Theme(9),
        Theme(0, "widget_pattern_01"), Theme(3, "widget_pattern_02"))

    private fun themes(group: Group, row: Int, look: Look): MutableList<NewWidgetStyleBean> {
        val themes = if (row == 1) ROW1 else if (group == Group.BG) BG_ROW2 else ROW2
        return themes.mapIndexed { index, theme -> bean(group, row, index, theme, look) }.toMutableList()
    }

    private fun bean(group: Group, row: Int, index: Int, theme: Theme, look: Look): NewWidgetStyleBean {
        val fill = if (look == Look.WIDGET) String.format(Locale.US, "widget_theme_%02d", theme.color + 1)
        else COLORS[theme.color]
        val textOnFill = if (theme.color >= LIGHT.size) WHITE else ""
        val vip = row == 2 && index >= 3
        val report = "widget_${group.name.lowercase(Locale.US)}_${row}_${index + 1}"
        return when (group) {
            Group.TITLE -> NewWidgetStyleBean(isVipBg = vip, vipBgFirebaseReport = report,
                title_bg = fill, font_top_color = textOnFill)
            Group.BG -> NewWidgetStyleBean(isVipBg = vip, vipBgFirebaseReport = report,
                bottom_bg = fill, bottom_bg_splicing_image = if (look == Look.SWATCH) "" else theme.pattern,
                font_top_color = textOnFill, font_content_color = textOnFill)
            Group.NEST -> NewWidgetStyleBean(isVipBg = vip, vipBgFirebaseReport = report,
                bottom_bg = fill, font_top_color = textOnFill,
                center_bg = when (look) {
                    Look.SWATCH -> ""
                    Look.WIDGET -> PANEL_DRAWABLE
                    Look.PREVIEW -> PANEL_COLOR
                })
        }
    }

    val titleAdapter1_RecycleViewThemesList get() = themes(Group.TITLE, 1, Look.SWATCH)
    val titleAdapter1_WidgetThemesList get() = themes(Group.TITLE, 1, Look.WIDGET)
    val titleAdapter1_ActivityThemesList get() = themes(Group.TITLE, 1, Look.PREVIEW)
    val titleAdapter2_RecycleViewThemesList get() = themes(Group.TITLE, 2, Look.SWATCH)
    val titleAdapter2_WidgetThemesList get() = themes(Group.TITLE, 2, Look.WIDGET)
    val titleAdapter2_ActivityThemesList get() = themes(Group.TITLE, 2, Look.PREVIEW)

    val bgAdapter1_RecycleViewThemesList get() = themes(Group.BG, 1, Look.SWATCH)
    val bgAdapter1_WidgetThemesList get() = themes(Group.BG, 1, Look.WIDGET)
    val bgAdapter1_ActivityThemesList get() = themes(Group.BG, 1, Look.PREVIEW)
    val bgAdapter2_RecycleViewThemesList get() = themes(Group.BG, 2, Look.SWATCH)
    val bgAdapter2_WidgetThemesList get() = themes(Group.BG, 2, Look.WIDGET)
    val bgAdapter2_ActivityThemesList get() = themes(Group.BG, 2, Look.PREVIEW)

    val nestAdapter1_RecycleViewThemesList get() = themes(Group.NEST, 1, Look.SWATCH)
    val nestAdapter1_WidgetThemesList get() = themes(Group.NEST, 1, Look.WIDGET)
    val nestAdapter1_ActivityThemesList get() = themes(Group.NEST, 1, Look.PREVIEW)
    val nestAdapter2_RecycleViewThemesList get() = themes(Group.NEST, 2, Look.SWATCH)
    val nestAdapter2_WidgetThemesList get() = themes(Group.NEST, 2, Look.WIDGET)
    val nestAdapter2_ActivityThemesList get() = themes(Group.NEST, 2, Look.PREVIEW)
}
