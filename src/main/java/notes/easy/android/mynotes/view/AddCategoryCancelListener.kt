/*
 * Closes the add-category dialog on cancel and logs an analytics event.
 */
package notes.easy.android.mynotes.view

import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

//add category cancel
internal class AddCategoryCancelListener(private val dialog:CustomDialog?):View.OnClickListener{
    override fun onClick(view: View?) {
        if (dialog != null && dialog.isShowing) {
            // The event is reported only while the dialog is actually showing, so a tap on a null
            // or hidden dialog logs nothing.
            FirebaseReportUtils.getInstance()
                .reportNew("edit_add_category_cancel")
            dialog.dismiss()
        }
    }

}
