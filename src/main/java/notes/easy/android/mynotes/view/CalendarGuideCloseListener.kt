/*
 * Closes the calendar guide popup on tap and swallows any Exception the dismissal throws, so that
 * failure cannot propagate out of the click.
 */
package notes.easy.android.mynotes.view

import android.view.View
import android.widget.PopupWindow

//guide pop close
internal class CalendarGuideCloseListener(private val popupWindow: PopupWindow):View.OnClickListener{
    override fun onClick(view: View?) {
        try {
            popupWindow.dismiss()
        } catch (e: Exception) {
        }
    }

}
