/*
 * Confirms a category rename. It sets the shared flag, and for a non-empty name closes the dialog
 * and passes the name to the finish callback. An empty name only shows a toast, and the dialog
 * stays open.
 */
package notes.easy.android.mynotes.view

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

//category rename confirm
internal class CateRenameConfirmListener(private val positiveClicked:BooleanArray,private val editText:EditText,private val dialog:CustomDialog?,private val cateListener:DialogAddCategory.CateFinishListener,private val activity: Activity):View.OnClickListener{
    override fun onClick(view: View?) {
        // This is written before validation, so a tap with an empty name still leaves index 0 true
        // for the caller.
        positiveClicked[0] = true

        val name = editText.text
            .toString()
        if (!TextUtils.isEmpty(name)) {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }

            // This runs after the dismissal step even when the dialog was null or hidden. For
            // example, typing Home calls finishExit("Home").
            cateListener.finishExit(name)
        } else {
            Toast.makeText(activity, R.string.cy, Toast.LENGTH_SHORT)
                .show()
        }

    }

}
