/*
 * On the watch click, starts watchAdsNow and logs the click; it never dismisses a dialog.
 */
package notes.easy.android.mynotes.view

import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class VipAdConfirmWatchClickListener(private val listener: DialogAddCategory.vipConfiremListener?) : View.OnClickListener{

    override fun onClick(view: View) {
        listener?.watchAdsNow()
        FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_AD_click")
    }
}
