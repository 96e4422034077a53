/*
 * Shows a dropdown list of strings under an anchor view and reports the user's pick. The popup is
 * shown first and its RecyclerView filled afterwards. Picking a row calls selectTag with its
 * position and then dismisses the popup, whose dismiss listener calls dismiss, so the host sees
 * selectTag before dismiss. Closing without a pick calls only dismiss.
 */
package notes.easy.android.mynotes.view

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.ui.adapters.DetailPopupTagAdapter

/**
 * selectPosition goes to the adapter as the current selection. Each showMenuPopupwinodw call
 * inflates and shows a new popup.
 */
class DetailPopupWindow(
    private val context: Activity,
    private var dataList: ArrayList<String>,
    private var selectPosition: Int,
    private var view: View,
    private var listener: DetailPopupWindowLinstener
) {
    fun showMenuPopupwinodw() {
        val contentView = View.inflate(context, R.layout.dk, null)
        val category_select_recycler = contentView.findViewById<RecyclerView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.category_select_recycler)
        val pw = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        pw.isOutsideTouchable = false

        // Being focusable lets the popup take key events, so Back dismisses it.
        pw.isFocusable = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pw.elevation = 4f
        }
        pw.showAsDropDown(view)
        category_select_recycler.layoutManager = LinearLayoutManager(context)
        category_select_recycler.adapter =
            DetailPopupTagAdapter(context, dataList, selectPosition, object : DetailPopupTagAdapter.setTagAdapterListener {
                override fun onSelectTag(position: Int) {
                    listener.selectTag(position)
                    pw.dismiss()
                }

            })
        pw.setOnDismissListener {
            listener?.dismiss()
        }


    }

    interface DetailPopupWindowLinstener {
        fun dismiss()
        fun selectTag(position: Int)

    }
}
