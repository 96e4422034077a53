/*
 * Dismisses the held share dialog when the back key arrives; the dialog passed to onKey itself is
 * not touched.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class ShareDialogKeyListener(private val menuDialog: Dialog?) :
    DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            menuDialog?.dismiss()
        }

        // Returns true for every key code, so all key events reaching this dialog are consumed,
        // not only back.
        return true
    }
}
