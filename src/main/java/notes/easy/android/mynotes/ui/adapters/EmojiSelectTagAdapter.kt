/*
 * Shows a row of tab icons taken from drawable resource IDs and underlines the selected one. The
 * selection lives in selectTagPosition. A tap notifies the listener, stores the tapped position
 * and redraws all items. setTagPosition moves the underline the same way from outside code,
 * without calling the listener.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

class EmojiSelectTagAdapter internal constructor(
    private val context: Context,
    private var colorBgList: ArrayList<Int>,
    private var selectTagPosition: Int,
    val listener: SelectEmojiTagListener
) : RecyclerView.Adapter<EmojiSelectTagAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return colorBgList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Visibility of the icon and text is set explicitly on every bind, so a reused holder
        // always shows the icon and hides the text.
        holder.itemEmoji.visibility = View.VISIBLE
        holder.itemEmoji.setImageResource(colorBgList[position])
        holder.itemTv.visibility = View.GONE
        // Only the item equal to selectTagPosition shows the indicator; a value outside 0 until
        // size, such as -1, leaves every indicator hidden.
        if (selectTagPosition == position) {
            holder.itemBottomLine.visibility = View.VISIBLE
        } else {
            holder.itemBottomLine.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            listener.onSelectEmojiPosition(position)
            selectTagPosition = position
            // A full refresh is needed because the previously selected item must hide its
            // indicator as well as the new one showing it.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val listItem: View = inflater.inflate(R.layout.fz, parent, false)
        return ViewHolder(listItem)
    }

    /**
     * Changes the selection without invoking the listener, unlike a tap.
     */
    fun setTagPosition(position: Int) {
        selectTagPosition = position
        notifyDataSetChanged()
    }

    interface SelectEmojiTagListener {
        fun onSelectEmojiPosition(position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemTv: TextView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.txtEmoji)
        val itemEmoji: ImageView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.imgEmoji)
        val itemBottomLine: View = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.indicator)
    }
}
