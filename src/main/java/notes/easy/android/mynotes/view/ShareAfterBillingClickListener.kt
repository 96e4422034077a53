/*
 * Closes the dialog, then passes startBilling the value held in typeBilling at click time, which
 * the year and life listeners set to 1 or 3.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

class ShareAfterBillingClickListener(
    private val menuDialog: Dialog?,
    private val shareListener: DialogAddCategory.ShareBillingListener?,
    private val typeBilling: Ref.IntRef,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        menuDialog?.dismiss()
        shareListener?.startBilling(typeBilling.element)
    }
}
