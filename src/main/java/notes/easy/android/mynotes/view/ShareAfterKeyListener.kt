/*
 * Closes the dialog on the back key and reports every key as handled, so other keys do nothing.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class ShareAfterKeyListener(private val menuDialog: Dialog?) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                menuDialog?.dismiss()
            }
        }
        return true
    }
}
