/*
 * On the back key, dismisses the static menuDialog2 and logs the close event. It then calls
 * abandonVip and logs the back-press event, matching the close button's effects in a different
 * order.
 */
package notes.easy.android.mynotes.view

import android.content.DialogInterface
import android.view.KeyEvent

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class VipAdConfirmKeyListener(private val listener: DialogAddCategory.vipConfiremListener?) :
    DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            DialogAddCategory.menuDialog2?.dismiss()
            FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_AD_close")
            listener?.abandonVip()
            FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_VIP_ubackpress")
        }

        // Returns true for every key, so all key events are consumed, not only back.
        return true
    }
}
