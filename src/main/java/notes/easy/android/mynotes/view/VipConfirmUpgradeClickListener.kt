/*
 * On the upgrade click, dismisses the held dialog first, then calls bugVipNow with false.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

class VipConfirmUpgradeClickListener(private val menuDialog: Dialog?,private val listener: DialogAddCategory.vipConfiremListener?) : View.OnClickListener {
    override fun onClick(view: View) {
        menuDialog?.dismiss()
        listener?.bugVipNow(false)
    }
}
