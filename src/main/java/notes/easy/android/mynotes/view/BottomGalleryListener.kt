/*
 * Picks the gallery as the picture source by passing source code 1 to the callback, then logs an
 * event and closes the bottom dialog.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

//bottom dialog photo
internal class BottomGalleryListener(private val addCateInterface: AddCategoryInterface?,private val menuDialog: Dialog?):View.OnClickListener{
    override fun onClick(view: View?) {
        // Each null-safe call is skipped on its own, so the event is still logged and the dialog
        // closed when there is no callback.
        addCateInterface?.choosePicSource(1)
        FirebaseReportUtils.getInstance()
            .reportNew("edit_tool_pic_gallery")
        menuDialog?.dismiss()
    }

}
