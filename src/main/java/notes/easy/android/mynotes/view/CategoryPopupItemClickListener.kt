/*
 * Routes a popup menu item tap to the shared click handler, passing the child view at a fixed
 * index, then closes the popup.
 */
package notes.easy.android.mynotes.view

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

//category popup menu item click
internal class CategoryPopupItemClickListener(private val index:Int,private val linearLayout: LinearLayout,private val viewOnClick:(View)->Unit,private val popupWindow:PopupWindow):View.OnClickListener{
    override fun onClick(view: View?) {
        // The handler gets the layout's child at index, not the tapped view, so index must match
        // that child's position in the layout.
        val mView = linearLayout.getChildAt(index)
        viewOnClick(mView)
        popupWindow.dismiss()
    }

}
