/*
 * Draws a fixed row of seven swatches. Up to six of them show recent colors from colorList, stored
 * as decimal strings of color ints, and the last shows a fixed icon. Tapping a recent swatch
 * passes its parsed color to the listener, and tapping the last one calls hidenColorPicker
 * instead.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.utils.ScreenUtils

class RecentColorDrawAdapter internal constructor(
    private val context: Context,
    private var colorList: List<String>?,
    private var selectPosition: Int,
    val listener: RecentColorDrawAdapterListener
) : RecyclerView.Adapter<RecentColorDrawAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // There are always seven slots, whatever colorList's size; slots past the list's end get
        // no tint and ignore taps.
        return 7
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lp = holder.rootView.layoutParams
        // Cells are square at a seventh of a fixed 308dp, i.e. 44dp each.
        val width = ScreenUtils.dpToPx(308)
        lp.width = width / 7
        lp.height = width / 7

        if (position == 6) {
            holder.itemRing.setImageResource(R.drawable.a3w)
        } else {
            // A string that doesn't parse as an Int throws here and is swallowed, leaving that
            // slot untinted.
            try {
                if (position < colorList!!.size) {
                    holder.itemRing.setColorFilter(colorList!![position].toInt())
                }
            } catch (e: Exception) {

            }
        }
        holder.itemRing.setOnClickListener {
            // Positions 0 to 5 are color slots, and position 6 is the last item.
            if (position <= 5) {
                //select recent color
                if (position < colorList!!.size) {
                    listener.onRecentColorSelect(colorList!![position].toInt())
                }
            } else {
                listener.hidenColorPicker()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val listItem: View = inflater.inflate(R.layout.fx, parent, false)
        return ViewHolder(listItem)
    }

    interface RecentColorDrawAdapterListener {
        fun hidenColorPicker()
        fun onRecentColorSelect(bgcolor: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRing: ImageView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_ring)
        private val itemCenter: ImageView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_center)
        val rootView: FrameLayout = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_view)
    }
}
