/*
 * Closes the bottom dialog on tap; if the dialog is null, the tap does nothing.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

//bottom dialog close
internal class BottomCloseListener(private val menuDialog: Dialog?):View.OnClickListener {
    override fun onClick(view: View?) {
        menuDialog?.dismiss()
    }

}
