/*
 * On the theme OK click, passes the selected index to the listener. It then logs the theme name
 * and closes the dialog only if the dialog is showing.
 */
package notes.easy.android.mynotes.view

import android.os.Bundle
import android.view.View

import kotlin.jvm.internal.Ref

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class ThemeOkClickListener(
    private val listener: DialogAddCategory.ThemeListener?,
    private val selected: Ref.IntRef,
    private val dialog: CustomDialog?
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // themeChanged is called even when the dialog is null or hidden, so the theme applies
        // without analytics.
        listener?.themeChanged(selected.element)
        if (dialog != null && dialog.isShowing) {
            val bundle = Bundle()
            // 0, 1 and 2 become Light, Dark and System default; any other index sends an empty
            // type_theme string.
            bundle.putString("type_theme", when (selected.element) {
                0 -> "Light"
                1 -> "Dark"
                2 -> "System default"
                else -> ""
            })
            FirebaseReportUtils.getInstance().reportNew("theme_dialog_click", bundle)
            dialog.dismiss()
        }

    }

}
