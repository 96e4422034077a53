/*
 * Closes the sort dialog on a cancel click, doing nothing when it is null or already hidden.
 */
package notes.easy.android.mynotes.view

import android.view.View

class SortDialogCancelClickListener(private val dialog: CustomDialog?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

}
