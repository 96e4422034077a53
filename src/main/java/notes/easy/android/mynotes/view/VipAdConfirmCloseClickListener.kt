/*
 * On the close click, notifies abandonVip and logs the close and back-press events. Between the
 * two logs it dismisses the static DialogAddCategory.menuDialog2 if that field is non-null.
 */
package notes.easy.android.mynotes.view

import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class VipAdConfirmCloseClickListener(private val listener: DialogAddCategory.vipConfiremListener?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        listener?.abandonVip()
        FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_AD_close")
        // The static field is dismissed rather than a dialog given to this listener.
        DialogAddCategory.menuDialog2?.dismiss()
        FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_VIP_ubackpress")
    }
}
