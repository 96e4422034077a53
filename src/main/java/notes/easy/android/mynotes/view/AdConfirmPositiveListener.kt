/*
 * Handles the positive button of the ad confirmation dialog: it sets a shared flag, runs the
 * delete callback, then closes the dialog if it is showing.
 */
package notes.easy.android.mynotes.view

import android.view.View

//add ad dialog  positive
internal class AdConfirmPositiveListener(private val positiveClicked:BooleanArray,private val deleteActionInterface: DialogAddCategory.DeleteActionInterface?,
                                         private val dialog: CustomDialog?):View.OnClickListener {
    override fun onClick(view: View?) {
        // Only index 0 of the caller's array is written, and the caller holds the same array, so
        // it can see after dismissal that positive was tapped.
        positiveClicked[0] = true
        deleteActionInterface?.deleteOK()

        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

}
