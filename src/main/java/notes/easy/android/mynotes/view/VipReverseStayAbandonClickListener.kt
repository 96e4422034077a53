/*
 * On the abandon click of the stay prompt, calls abandonFreeTry, logs an analytics event, then
 * dismisses the held dialog if non-null.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class VipReverseStayAbandonClickListener(private val listener: DialogAddCategory.vipQuitListener?,private val menuDialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        listener?.abandonFreeTry()
        FirebaseReportUtils.getInstance().reportNew("iap_main_show_stay_c")
        menuDialog?.dismiss()
    }
}
