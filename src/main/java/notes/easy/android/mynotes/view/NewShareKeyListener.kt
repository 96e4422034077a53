/*
 * Consumes every key event sent to the dialog, and closes the dialog only on the back key.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

//监听返回按钮
class NewShareKeyListener(
    private val menuDialog: Dialog?
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                menuDialog?.dismiss()
            }
        }
        // Returning true for back and non-back keys alike marks every key as handled.
        return true
    }
}
