/*
 * On the abandon click, calls abandonVip, dismisses the held dialog if non-null, then logs the
 * back-press analytics event.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class VipConfirmAbandonClickListener(private val listener: DialogAddCategory.vipConfiremListener?,private val menuDialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        listener?.abandonVip()
        menuDialog?.dismiss()
        FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_VIP_ubackpress")
    }
}
