/*
 * Handles the share-success button: it closes the dialog, calls shareSuccess(true) on the optional
 * listener, and logs a click event even when the listener is null.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View
import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class NewShareSuccessClickListener(
    private val menuDialog: Dialog?,
    private val shareListener: DialogAddCategory.NewShareListener?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        menuDialog?.dismiss()
        shareListener?.shareSuccess(true)
        FirebaseReportUtils.getInstance().reportNew("time_shareapp_click")
    }
}
