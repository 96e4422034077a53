/*
 * Treats the back key on the Christmas VIP retention dialog as abandoning the free trial: it
 * dismisses the dialog, then calls abandonFreeTry.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

//Christmas vip stay
internal class ChristmasVipStayKeyListener(private val menuDialog:Dialog?,private val listener:DialogAddCategory.vipQuitListener?): DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            menuDialog?.dismiss()
            listener?.abandonFreeTry()
        }
        // Every key is reported as handled, so the dialog never applies its own back or other key
        // behaviour.
        return true
    }

}
