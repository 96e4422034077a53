/*
 * Closes the ad confirmation dialog when its cancel control is tapped, and does nothing if the
 * dialog is null or already hidden.
 */
package notes.easy.android.mynotes.view

import android.view.View

//add ad dialog cancel
internal class AdConfirmCancelListener(private val dialog:CustomDialog?):View.OnClickListener{
    override fun onClick(view: View?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
