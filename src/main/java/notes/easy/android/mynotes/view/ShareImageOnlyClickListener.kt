/*
 * Handles the image-only share choice: it passes the note to shareOnlyImg on the optional share
 * callback, closes the dialog, logs a base event and, depending on the two shared flags read at
 * click time, possibly one suffixed event.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.Note

class ShareImageOnlyClickListener(private val shareInterface: DialogAddCategory.ShareListener?,
                                 private val note: Note,
                                 private val menuDialog: Dialog?,
                                 private val onlyImg:Ref.BooleanRef,
                                 private val onlyRecording:Ref.BooleanRef):View.OnClickListener {
    override fun onClick(view: View?) {
        shareInterface?.shareOnlyImg(note)
        menuDialog?.dismiss()
        FirebaseReportUtils.getInstance().reportNew("share_dialog_imageonly")
        // Only the two cases with onlyImg true add a second event, and onlyRecording picks the
        // 1234 or 124 name; with onlyImg false only the base event is logged.
        if(onlyImg.element && onlyRecording.element){
            FirebaseReportUtils.getInstance().reportNew("share_dialog_imageonly1234")
        }else if(onlyImg.element && !onlyRecording.element){
            FirebaseReportUtils.getInstance().reportNew("share_dialog_imageonly124")
        }
    }
}
