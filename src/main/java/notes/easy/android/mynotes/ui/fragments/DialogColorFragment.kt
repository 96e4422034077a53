package notes.easy.android.mynotes.ui.fragments

import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.MainActivity

/**
 * Positions matter because callers index this list directly. Valid indexes are 0 to 6.
 */
val EDIT_COLOR_REPORT = listOf<String>(
    "edit_color_cate_hot",
    "edit_color_cate_special",
    "edit_color_cate_color",
    "edit_color_cate_school",
    "edit_color_cate_shopping",
    "edit_color_cate_festival",
    "edit_color_cate_grid"
)

/**
 * Each argument that is not null sends its event, whatever its value. Even choose = false reports.
 */
fun editToolColorReport(
    index: Int, choose: Boolean? = null, s: String? = null,
    swipe: Boolean? = null
) {
    // When background_category_1091 is 1 or 2, each event is sent twice: once plain and once with
    // "_A" or "_B" appended.
    if (MainActivity.background_category_1091 == 1L || MainActivity.background_category_1091 == 2L) {

        val fName: String =
            if (MainActivity.background_category_1091 == 1L) "_A" else "_B"
        choose?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index])
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + fName)
        }
        s?.run {
            // For example, index 2 in group 1 sends "edit_color_cate_color_btm" and
            // "edit_color_cate_color_btm_A".
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_btm")
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_btm" + fName)

        }
        swipe?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_swipe")
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_swipe" + fName)
        }
    } else {
        choose?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index])
        }
        s?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_btm")
        }
        swipe?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_swipe")
        }
    }
}
