/*
 * Treats the back key on the category delete dialog as a cancel: it dismisses the dialog, then
 * calls doNothing.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

//category delete back dismiss
internal class CateDeleteKeyListener(private val menuDialog: Dialog?,private val deleteinterface: DialogCancelInterface?):
    DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            menuDialog?.dismiss()
            deleteinterface?.doNothing()
        }
        // True is returned for every key, not only back, so the dialog's own key handling never
        // runs while this listener is set.
        return true
    }

}
