/*
 * Handles the upgrade button of a lock dialog: it closes the dialog, calls clickUpgradeVip on the
 * locking callback, then reports one of two analytics events.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View
import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class LockingNoteUpgradeClickListener(private val menuDialog: Dialog?,
                                      private val onLockingInterface: DialogAddCategory.OnLockingInterface,
                                      private val isOnceShow:Boolean):View.OnClickListener {
    override fun onClick(view: View?) {
        menuDialog?.dismiss()
        onLockingInterface.clickUpgradeVip()
        // isOnceShow picks the event name, so each click logs exactly one of the two events.
        if(isOnceShow){
            FirebaseReportUtils.getInstance().reportNew("iap_lock_click_1")
        }else{
            FirebaseReportUtils.getInstance().reportNew("iap_lock_click_2")
        }
    }
}
