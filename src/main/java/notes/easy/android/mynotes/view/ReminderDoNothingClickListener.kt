/*
 * Calls doNothing on the optional callback, then closes the reminder dialog; a null callback only
 * closes it.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

class ReminderDoNothingClickListener(private val dci:DialogCancelInterface?,
                                     private val menuDialog: Dialog?):View.OnClickListener{
    override fun onClick(view: View?) {
        dci?.doNothing()
        menuDialog?.dismiss()
    }
}
