/*
 * Picks the camera as the picture source from the bottom dialog. It passes source code 0 to the
 * callback, logs an event and closes the dialog.
 */
package notes.easy.android.mynotes.view

import android.app.Dialog
import android.view.View

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

//bottom dialog camera
internal class BottomCameraListener(private val addCateInterface: AddCategoryInterface?,private val menuDialog:Dialog?):View.OnClickListener{
    override fun onClick(view: View?) {
        // 0 selects the camera here, while the gallery listener passes 1 to the same method.
        addCateInterface?.choosePicSource(0)
        FirebaseReportUtils.getInstance()
            .reportNew("edit_tool_pic_camera")
        menuDialog?.dismiss()
    }

}
