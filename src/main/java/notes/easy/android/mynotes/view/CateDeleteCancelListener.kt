/*
 * Cancels a category deletion by telling the callback to do nothing, then closing the dialog;
 * either of them may be null.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

//category delete cancel
internal class CateDeleteCancelListener(private val deleteinterface: DialogCancelInterface?,private val menuDialog:Dialog?):
    View.OnClickListener {
    override fun onClick(view: View?) {
        deleteinterface?.doNothing()
        menuDialog?.dismiss()
    }

}
