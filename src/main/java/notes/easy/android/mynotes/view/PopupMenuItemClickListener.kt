/*
 * Ignores the clicked view: the layout's child at index is passed to the callback, then the popup
 * closes; getChildAt returns null for an out-of-range index.
 */
package notes.easy.android.mynotes.view

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

class PopupMenuItemClickListener(
    private val index: Int,
    private val linearLayout: LinearLayout,
    private val viewOnClick: (view: View) -> Unit,
    private val popupWindow: PopupWindow
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewAt = linearLayout.getChildAt(index)
        viewOnClick(viewAt)
        popupWindow.dismiss()
    }
}
