/*
 * On click, tells the quit listener the free trial was abandoned and then dismisses the dialog,
 * skipping whichever of the two is null.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

class ShowVipSaveCancelClickListener(private val addCateInterface: DialogAddCategory.vipQuitListener?, private val menuDialog: Dialog?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        addCateInterface?.abandonFreeTry()
        menuDialog?.dismiss()
    }
}
