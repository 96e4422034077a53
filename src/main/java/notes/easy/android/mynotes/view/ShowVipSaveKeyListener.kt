/*
 * On the back key, tells the quit listener the free trial was abandoned and then dismisses the
 * dialog, skipping whichever is null.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class ShowVipSaveKeyListener(private val addCateInterface: DialogAddCategory.vipQuitListener?, private val menuDialog: Dialog?) :
    DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            addCateInterface?.abandonFreeTry()
            menuDialog?.dismiss()
        }
        // Returning true consumes every key, so other keys do nothing here.
        return true
    }
}
