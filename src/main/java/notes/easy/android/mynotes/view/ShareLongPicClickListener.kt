/*
 * Handles the long-picture share choice: it passes the note to shareAsLongPic on the optional
 * share callback, closes the dialog, then logs a base event and one suffixed event chosen from the
 * two shared flags read at click time.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.Note

class ShareLongPicClickListener(private val shareInterface: DialogAddCategory.ShareListener?,
                                private val note: Note,
                                private val menuDialog: Dialog?,
                                private val onlyImg:Ref.BooleanRef,
                                private val onlyRecording:Ref.BooleanRef):View.OnClickListener {
    override fun onClick(view: View?) {
        shareInterface?.shareAsLongPic(note)
        menuDialog?.dismiss()
        FirebaseReportUtils.getInstance().reportNew("share_dialog_save_as_pic")
        // The four branches cover all flag combinations, so exactly one suffixed event follows the
        // base one; for example onlyImg false and onlyRecording true gives the 134 name, and both
        // false gives 14.
        if(onlyImg.element && onlyRecording.element){
            FirebaseReportUtils.getInstance().reportNew("share_dialog_save_as_pic1234")
        }else if(onlyImg.element && !onlyRecording.element){
            FirebaseReportUtils.getInstance().reportNew("share_dialog_save_as_pic124")
        }else if(!onlyImg.element && onlyRecording.element){
            FirebaseReportUtils.getInstance().reportNew("share_dialog_save_as_pic134")
        }else if(!onlyImg.element && !onlyRecording.element){
            FirebaseReportUtils.getInstance().reportNew("share_dialog_save_as_pic14")
        }
    }
}
