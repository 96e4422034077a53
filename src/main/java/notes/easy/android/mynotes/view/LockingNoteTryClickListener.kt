/*
 * Handles the try-once button of a lock dialog by closing the dialog and then calling
 * clickTryItOnce on the locking callback.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View
import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class LockingNoteTryClickListener(private val menuDialog: Dialog?,
                                  private val onLockingInterface: DialogAddCategory.OnLockingInterface,
                                  private val isTimeShow:Boolean):View.OnClickListener {
    override fun onClick(view: View?) {
        menuDialog?.dismiss()
        onLockingInterface.clickTryItOnce()
        // The analytics event goes out only when isTimeShow is false; the callback has already run
        // either way.
        if(!isTimeShow){
            FirebaseReportUtils.getInstance().reportNew("iap_lock_try")
        }
    }
}
