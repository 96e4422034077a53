/*
 * On the upgrade click, dismisses the static menuDialog2, logs the upgrade event, then calls
 * bugVipNow with true.
 */
package notes.easy.android.mynotes.view

import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class VipAdConfirmUpgradeClickListener(private val listener: DialogAddCategory.vipConfiremListener?) : View.OnClickListener{

    override fun onClick(view: View) {
        DialogAddCategory.menuDialog2?.dismiss()
        FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_AD_upgrade")
        // VipConfirmUpgradeClickListener passes false to the same call.
        listener?.bugVipNow(true)
    }
}
