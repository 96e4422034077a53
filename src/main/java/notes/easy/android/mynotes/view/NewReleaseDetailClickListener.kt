/*
 * Handles the detail button of the new-release dialog by closing it, opening the detail screen in
 * MainActivity for a newly built Note, and then logging a click event.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.content.Context
import android.view.View
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.Note
import notes.easy.android.mynotes.ui.activities.MainActivity

class NewReleaseDetailClickListener(private val menuDialog: Dialog?,private val context: Context?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // After dismissing, context is cast to MainActivity; a null or different context makes
        // that cast throw, and the event below is then not logged.
        menuDialog?.dismiss()
        (context as MainActivity).switchToDetail(Note(),
            false,
            -1,
            "new_release")
        FirebaseReportUtils.getInstance().reportNew("promote_background_click")
    }
}
