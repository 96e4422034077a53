/*
 * Handles a tap on the add-widget promotion. It closes the non-null dialog first, then calls
 * onWidgetImgClick on the callback, then logs the promote-click analytics event, in that fixed
 * order.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

//add widget dialog promote
internal class AddWidgetPromoteListener(private val menuDialog:Dialog,private val showAddWidgetDialogInterface: DialogAddCategory.ShowAddWidgetDialogInterface):View.OnClickListener{
    override fun onClick(view: View?) {
        menuDialog.dismiss()
        showAddWidgetDialogInterface.onWidgetImgClick()
        FirebaseReportUtils.getInstance()
            .reportNew("home_widget_promote_click")
    }

}
