/*
 * Handles the abandon choice on the Christmas VIP retention dialog. It notifies the listener, logs
 * an analytics event, then closes the dialog.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

//Christmas vip stay
internal class ChristmasVipStayAbandonListener(private val listener:DialogAddCategory.vipQuitListener?,private val menuDialog:Dialog?): View.OnClickListener{
    override fun onClick(view: View?) {
        // The listener and the dialog may each be null, and the event is logged either way.
        listener?.abandonFreeTry()
        FirebaseReportUtils.getInstance()
            .reportNew("iap_main_show_stay_c")
        menuDialog?.dismiss()
    }

}
