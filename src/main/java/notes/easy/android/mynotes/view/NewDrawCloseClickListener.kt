/*
 * Dismisses the non-null dialog it holds whenever the attached view is clicked.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

class NewDrawCloseClickListener (private val menuDialog: Dialog):View.OnClickListener {
    override fun onClick(view: View?) {
        menuDialog.dismiss()
    }
}
