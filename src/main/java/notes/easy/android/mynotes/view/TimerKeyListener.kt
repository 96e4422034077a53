/*
 * On the back key, dismisses the dialog that raised the event and then tells the listener it was
 * dismissed.
 */
package notes.easy.android.mynotes.view

import android.content.DialogInterface
import android.view.KeyEvent

class TimerKeyListener(private val listener: DialogAddCategory.DialogListener) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            di.dismiss()
            listener.dismissDialog()
        }
        // Returns false, so every key, back included, still reaches later handlers.
        return false
    }
}
