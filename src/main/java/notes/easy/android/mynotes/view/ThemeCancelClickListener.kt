/*
 * Closes the theme dialog on a cancel click, leaving it alone when it is null or not showing.
 */
package notes.easy.android.mynotes.view

import android.view.View

class ThemeCancelClickListener(private val dialog: CustomDialog?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

}
