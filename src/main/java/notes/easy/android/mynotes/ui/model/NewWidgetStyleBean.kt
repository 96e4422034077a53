/*
 * Holds one widget's style settings as a serializable value, with every property defaulting to
 * zero, false or an empty string so an instance can be built without arguments.
 */
package notes.easy.android.mynotes.ui.model

import java.io.Serializable

/**
 * Java serialization writes each field, so a non-null widgetFirebaseReport must itself be
 * Serializable or writing fails. Data-class equality and hashCode use all constructor properties,
 * including the mutable vars.
 */
data class NewWidgetStyleBean(
    val isVipBg: Boolean = false,
    val vipBgFirebaseReport: String = "",
    var widgetFirebaseReport: WidgetFirebaseReport? = null,
    var widget_id: Int = 0,
    var note_id: Long = 0,
    var bg_type: Int = 0,
    var title_bg: String = "",
    var bottom_bg: String = "",
    var bottom_bg_splicing_image: String = "",
    var center_bg: String = "",
    var center_bg_splicing_image: String = "",
    var font_name: String = "",
    var font_top_color: String = "",
    var font_content_color: String = "",
    var font_size: Int = 0,
    var bottom_corner_bg: String = "",
    var bottom_corner_bg_location: Int = 0,
    var alpha: Int = 0,
    var select_widget_position: Int = 0,
    var check_list_select_style: Int = 0,
) : Serializable
