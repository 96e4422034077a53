/*
 * Click listener that dismisses the dialog it was given, doing nothing when that dialog is null.
 */
package notes.easy.android.mynotes.ui.activities

import android.app.Dialog
import android.view.View

internal class VipBillingActivityA78VersionCase1DismissListener(private val menuDialog: Dialog?) : View
.OnClickListener {
    override fun onClick(v: View?) {
        menuDialog?.dismiss()
    }
}
