/*
 * Handles the text-only share choice: it passes the note to shareOnlyText on the optional share
 * callback, closes the dialog, then logs a base event and one suffixed event chosen from the two
 * shared flags read at click time.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.Note

class ShareTextOnlyClickListener(private val shareInterface: DialogAddCategory.ShareListener?,
                                 private val note: Note,
                                 private val menuDialog: Dialog?,
                                 private val onlyImg:Ref.BooleanRef,
                                 private val onlyRecording:Ref.BooleanRef):View.OnClickListener {
    override fun onClick(view: View?) {
        shareInterface?.shareOnlyText(note)
        menuDialog?.dismiss()
        FirebaseReportUtils.getInstance().reportNew("share_dialog_textonly")
        // The four branches cover every flag combination, so exactly one suffixed event is logged;
        // for example onlyImg true with onlyRecording false gives the 124 name, and both false
        // gives 14.
        if(onlyImg.element && onlyRecording.element){
            FirebaseReportUtils.getInstance().reportNew("share_dialog_textonly1234")
        }else if(onlyImg.element && !onlyRecording.element){
            FirebaseReportUtils.getInstance().reportNew("share_dialog_textonly124")
        }else if(!onlyImg.element && onlyRecording.element){
            FirebaseReportUtils.getInstance().reportNew("share_dialog_textonly134")
        }else if(!onlyImg.element && !onlyRecording.element){
            FirebaseReportUtils.getInstance().reportNew("share_dialog_textonly14")
        }
    }
}
