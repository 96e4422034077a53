/*
 * Closes the dialog on the back key and then tells the quit listener the free trial was abandoned;
 * either may be null and is then skipped.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class ShowVipReverseStayKeyListener(private val menuDialog: Dialog?, private val addCateInterface: DialogAddCategory.vipQuitListener?) :
    DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            menuDialog?.dismiss()
            addCateInterface?.abandonFreeTry()
        }
        // True marks every key as handled, so the dialog's default key handling never runs and
        // keys other than back are ignored.
        return true
    }

}
