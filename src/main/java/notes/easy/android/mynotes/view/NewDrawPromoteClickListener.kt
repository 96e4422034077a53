/*
 * Handles the promote button of the draw dialog: it logs a click event, closes the dialog, then
 * runs the caller's lambda.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View
import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class NewDrawPromoteClickListener(private val menuDialog: Dialog,
                                  private val viewOnClick: () -> Unit):View.OnClickListener {
    override fun onClick(view: View?) {
        FirebaseReportUtils.getInstance().reportNew("draw_new_bg_promote_click")
        menuDialog.dismiss()
        // The lambda runs last, after the event is logged and the dialog is dismissed.
        viewOnClick()
    }
}
