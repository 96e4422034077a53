/*
 * Dismisses the held dialog on click; with a null dialog the click does nothing.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

class LockingNoteCloseClickListener (private val menuDialog: Dialog?):View.OnClickListener {
    override fun onClick(view: View?) {
        menuDialog?.dismiss()
    }
}
