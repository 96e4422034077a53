/*
 * Closes the category rename dialog on cancel if it is present and showing; nothing else changes.
 */
package notes.easy.android.mynotes.view

import android.view.View

//category rename cancel
internal class CateRenameCancelListener(private val dialog:CustomDialog?):View.OnClickListener{
    override fun onClick(view: View?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

}
