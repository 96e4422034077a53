/*
 * Confirms the reminder dialog's delete by calling confirmDelete on the optional callback before
 * the dialog is closed.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

class ReminderConfirmClickListener(private val dci:DialogCancelInterface?,
                                   private val menuDialog: Dialog?,) :View.OnClickListener{
    override fun onClick(view: View?) {
        dci?.confirmDelete()
        menuDialog?.dismiss()
    }
}
