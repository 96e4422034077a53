/*
 * Confirms the add-category dialog by reading the typed name. A non-empty name goes to the add
 * callback and into the given label; the dialog then closes, finish is signalled if requested, the
 * keyboard is hidden and a toast is shown. An empty name only shows a different toast and leaves
 * the dialog open.
 */
package notes.easy.android.mynotes.view

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.utils.KeyboardUtils

//add category positive
internal class AddCategoryConfirmListener(private val positiveClicked:BooleanArray, private val editText:EditText, private val addCateInterface:AddCategoryInterface?,
                                          private val textView:TextView?, private val dialog:CustomDialog?, private val isFinish:Boolean, private val cateListener:DialogAddCategory.CateFinishListener?,
                                          private val activity: Activity):View.OnClickListener {
    override fun onClick(view: View?) {
        // This is set before validation, so the caller's flag is true even when the name is
        // rejected.
        positiveClicked[0] = true

        val name = editText.text
            .toString()
        // Only a zero-length name is rejected, so a name of spaces such as "  " passes and is
        // added.
        if (!TextUtils.isEmpty(name)) {
            addCateInterface?.newCateAdded(name)
            textView?.text = name
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }

            if (isFinish) {
                // Finish is signalled with an empty string here, whereas the rename listener
                // passes the typed name.
                cateListener?.finishExit("")
            }

            // Example: typing Work with isFinish true calls newCateAdded("Work"), sets the label
            // to Work, dismisses the dialog, calls finishExit(""), then hides the keyboard and
            // shows the toast.
            KeyboardUtils.hideKeyboard(activity)
            Toast.makeText(activity, R.string.ar, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(activity, R.string.cy, Toast.LENGTH_SHORT)
                .show()
        }

    }

}
