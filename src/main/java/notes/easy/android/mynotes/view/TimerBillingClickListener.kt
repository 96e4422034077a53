/*
 * On click, closes a showing alert dialog and then calls gotoGoogleBilling; if the dialog is null
 * or hidden, neither happens.
 */
package notes.easy.android.mynotes.view

import android.view.View

import androidx.appcompat.app.AlertDialog

class TimerBillingClickListener(
    private val dialog: AlertDialog?,
    private val listener: DialogAddCategory.DialogListener
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            listener.gotoGoogleBilling()
        }
    }

}
