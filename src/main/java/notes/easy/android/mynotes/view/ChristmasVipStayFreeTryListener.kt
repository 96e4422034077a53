/*
 * Handles the free-trial choice on the Christmas VIP retention dialog by closing it before calling
 * freeTryNow. Unlike the abandon path, nothing is logged.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

//Christmas vip stay
internal class ChristmasVipStayFreeTryListener(private val menuDialog:Dialog?,private val listener:DialogAddCategory.vipQuitListener?):View.OnClickListener{
    override fun onClick(view: View?) {
        menuDialog?.dismiss()
        listener?.freeTryNow()
    }

}
