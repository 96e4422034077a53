/*
 * Dismisses the given dialog on any click, and does nothing when the dialog is null.
 */
package notes.easy.android.mynotes.ui.fragments

import android.app.Dialog
import android.view.View

internal class MenuDismissClickListener(private val menuDialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        if (null != menuDialog) menuDialog.dismiss()
    }
}
