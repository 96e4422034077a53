/*
 * On the back key it closes the reminder dialog and then calls doNothing, the reverse order of the
 * do-nothing button.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class ReminderKeyListener(
    private val menuDialog: Dialog?,
    private val dci:DialogCancelInterface?,
) :
    DialogInterface.OnKeyListener{
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_BACK->{
                menuDialog?.dismiss()
                dci?.doNothing()
            }
        }
        // Every key is reported as handled, so non-back keys are swallowed too.
        return true
    }
}
