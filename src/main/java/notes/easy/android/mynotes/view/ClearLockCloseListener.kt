/*
 * Dismisses the clear-lock dialog when its close control is tapped; the dialog is non-null by
 * type.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

//clear lock close
internal class ClearLockCloseListener(private val menuDialog: Dialog):View.OnClickListener{
    override fun onClick(view: View?) {
        menuDialog.dismiss()
    }

}
