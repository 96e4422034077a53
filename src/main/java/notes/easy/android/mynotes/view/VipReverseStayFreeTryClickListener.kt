/*
 * On the free-try click, dismisses the held dialog first, then calls freeTryNow.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

class VipReverseStayFreeTryClickListener(private val menuDialog: Dialog?,private val listener: DialogAddCategory.vipQuitListener?) : View.OnClickListener {
    override fun onClick(view: View) {
        menuDialog?.dismiss()
        listener?.freeTryNow()
    }
}
