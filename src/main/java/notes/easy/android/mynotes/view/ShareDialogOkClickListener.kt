/*
 * On the share confirm click, logs an analytics event and marks the confirmation in a caller-owned
 * one-element array. It then calls deleteOK on the callback and closes the dialog if it is
 * showing.
 */
package notes.easy.android.mynotes.view

import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class ShareDialogOkClickListener(
    private val positiveClicked: BooleanArray,
    private val deleteActionInterface: DialogAddCategory.DeleteActionInterface?,
    private val dialog: CustomDialog?
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        FirebaseReportUtils.getInstance().reportNew("sidebar_shareapp_click_ok")
        // Index 0 carries the result back to whoever made the array; the callback and dismiss run
        // even when the dialog is null.
        positiveClicked[0] = true
        deleteActionInterface?.deleteOK()
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
