/*
 * Handles the free-trial button by reporting the click to analytics, starting a billing flow from
 * the given activity, then dismissing the dialog and notifying the quit listener.
 */
package notes.easy.android.mynotes.view

import android.app.Activity
import android.app.Dialog
import android.view.View
import notes.easy.android.mynotes.billing.BillingUtils
import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class ShowVipSaveClickListener(private val context: Activity, private val menuDialog: Dialog?, private val addCateInterface: DialogAddCategory.vipQuitListener?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        FirebaseReportUtils.getInstance().reportNew("tool_pic_VIP_freeTrial_click")
        // A new BillingUtils is built on each click, bound to the activity given to this listener.
        BillingUtils(context).startUpBilling(null, 0, 1, "try_dialog_free")
        menuDialog?.dismiss()
        // The listener gets the same abandonFreeTry callback as on cancel, but only after billing
        // has been started.
        addCateInterface?.abandonFreeTry()
    }

}
