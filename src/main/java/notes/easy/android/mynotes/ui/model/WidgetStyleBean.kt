/*
 * A serializable holder for one widget's style settings: background and splicing-image references,
 * font, colours, size, alpha, selection indices and two report values. It is a plain class, not a
 * data class, so equality, hashing and printing are written out by hand. Each of these covers all
 * 19 constructor properties, including the three private ones.
 */
package notes.easy.android.mynotes.ui.model

import java.io.Serializable

/**
 * Every property is a mutable var that feeds hashCode, so changing one while the bean is a HashMap
 * key or HashSet element leaves it in the wrong bucket. Java serialization also needs a non-null
 * widgetFirebaseReport to be Serializable, or writing the bean fails.
 */
class WidgetStyleBean(private var isVipBg: Boolean = false,
                      private var vipBgFirebaseReport: String = "",
                      private var widgetFirebaseReport: WidgetFirebaseReport? = null,
                      var widget_id: Int = 0,
                      var note_id: Long = 0,
                      var title_bg: Int = 0,
                      var bottom_bg: Int = 0,
                      var bottom_bg_splicing_image: String = "",
                      var center_bg: Int = 0,
                      var center_bg_splicing_image: String = "",
                      var font_name: String = "",
                      var font_top_color: Int = 0,
                      var font_content_color: Int = 0,
                      //字体参数
                      var font_size: Int = 0,
                      var bottom_corner_bg: Int = 0,
                      //初始化透明度的值
                      var alpha: Int = 0,
                      var is_old_version_widget: Boolean = false,
                      var select_widget_position: Int = 0,
                      var check_list_select_style: Int = 0) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetStyleBean) return false
        // widgetFirebaseReport is compared through its own equals, and two null values count as
        // equal; every other property must match exactly.
        return isVipBg == other.isVipBg && vipBgFirebaseReport == other.vipBgFirebaseReport && widgetFirebaseReport == other.widgetFirebaseReport && widget_id == other.widget_id && note_id == other.note_id && title_bg == other.title_bg && bottom_bg == other.bottom_bg && bottom_bg_splicing_image == other.bottom_bg_splicing_image && center_bg == other.center_bg && center_bg_splicing_image == other.center_bg_splicing_image && font_name == other.font_name && font_top_color == other.font_top_color && font_content_color == other.font_content_color && font_size == other.font_size && bottom_corner_bg == other.bottom_corner_bg && alpha == other.alpha && is_old_version_widget == other.is_old_version_widget && select_widget_position == other.select_widget_position && check_list_select_style == other.check_list_select_style
    }

    override fun hashCode(): Int {
        // The hash starts from the boolean as 1 or 0, and each later property is folded in as 31 *
        // result + value. Int overflow wraps silently, and the property order must stay the same
        // for hashes to stay stable.
        var result = if (isVipBg) 1 else 0
        result = 31 * result + vipBgFirebaseReport.hashCode()
        result = 31 * result + (widgetFirebaseReport?.hashCode() ?: 0)
        result = 31 * result + widget_id
        // Long.hashCode XORs the high and low 32 bits, so note_id = 5 contributes 5.
        result = 31 * result + note_id.hashCode()
        result = 31 * result + title_bg
        result = 31 * result + bottom_bg
        result = 31 * result + bottom_bg_splicing_image.hashCode()
        result = 31 * result + center_bg
        result = 31 * result + center_bg_splicing_image.hashCode()
        result = 31 * result + font_name.hashCode()
        result = 31 * result + font_top_color
        result = 31 * result + font_content_color
        result = 31 * result + font_size
        result = 31 * result + bottom_corner_bg
        result = 31 * result + alpha
        result = 31 * result + (if (is_old_version_widget) 1 else 0)
        result = 31 * result + select_widget_position
        result = 31 * result + check_list_select_style
        return result
    }

    /**
     * Private properties are printed too, and a null widgetFirebaseReport appears as "null".
     */
    override fun toString(): String {
        return "WidgetStyleBean(isVipBg=$isVipBg, vipBgFirebaseReport=$vipBgFirebaseReport, widgetFirebaseReport=$widgetFirebaseReport, widget_id=$widget_id, note_id=$note_id, title_bg=$title_bg, bottom_bg=$bottom_bg, bottom_bg_splicing_image=$bottom_bg_splicing_image, center_bg=$center_bg, center_bg_splicing_image=$center_bg_splicing_image, font_name=$font_name, font_top_color=$font_top_color, font_content_color=$font_content_color, font_size=$font_size, bottom_corner_bg=$bottom_corner_bg, alpha=$alpha, is_old_version_widget=$is_old_version_widget, select_widget_position=$select_widget_position, check_list_select_style=$check_list_select_style)"
    }
}
