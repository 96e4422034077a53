/*
 * Confirms a category deletion by calling confirmDelete on the callback, then closing the dialog;
 * either may be null.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

//category delete confirm
internal class CateDeleteConfirmListener(private val deleteinterface:DialogCancelInterface?,private val menuDialog:Dialog?):View.OnClickListener{
    override fun onClick(view: View?) {
        deleteinterface?.confirmDelete()
        menuDialog?.dismiss()
    }

}
