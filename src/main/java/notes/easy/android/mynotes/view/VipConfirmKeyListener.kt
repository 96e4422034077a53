/*
 * On the back key, dismisses the held dialog, calls abandonVip and logs the back-press event,
 * matching the abandon button.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class VipConfirmKeyListener(private val menuDialog: Dialog?,private val listener: DialogAddCategory.vipConfiremListener?) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            menuDialog?.dismiss()
            listener?.abandonVip()
            FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_VIP_ubackpress")
        }
        // Returns true for every key code, so all key events are consumed.
        return true
    }
}
