/*
 * Shows a fixed row of seven colour swatches tinted from Constants.editColorList, with a ring on
 * the selected swatch. Tapping a swatch makes it current and passes its parsed colour int to
 * EditColorAdapterListener. It then rebinds all items so the ring moves.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.constant.Constants
import notes.easy.android.mynotes.utils.ScreenUtils

class EditColorDrawAdapter(private val context: Context, val listener: EditColorAdapterListener) :
    RecyclerView.Adapter<EditColorDrawAdapter.ViewHolder>() {
    /**
     * Index of the ringed swatch. It starts at 2, so the third swatch shows as selected before any
     * tap, without the listener being called.
     */
    private var currentIndex = 2
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lp = holder.itemRoot.layoutParams
        // Seven equal squares fit across the screen width minus 24dp. For example, a 1080px screen
        // at density 3 gives (1080 - 72) / 7 = 144px per side.
        val width = (ScreenUtils.getScreenWidth()
                - ScreenUtils.dpToPx(24)) / 7

        lp.width = width
        lp.height = width

        // The tint is set only when editColorList has an entry for this position; Color.parseColor
        // turns a string such as "#FF0000" into an ARGB int.
        if (position < Constants.editColorList.size) {
            holder.itemCenter.setColorFilter(Color.parseColor(Constants.editColorList[position]))
        }
        // Only the second swatch shows the itemBlackGrey image, whatever its colour.
        if (position == 1) {
            holder.itemBlackGrey.visibility = View.VISIBLE
        } else {
            holder.itemBlackGrey.visibility = View.GONE
        }
        if (position == currentIndex) {
            holder.itemOut.visibility = View.VISIBLE
        } else {
            holder.itemOut.visibility = View.GONE
        }

        holder.itemCenter.setOnClickListener {
            currentIndex = position
            listener.onColorSelect(Color.parseColor(Constants.editColorList[position]))
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return 7
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.e3, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemCenter = itemView.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_ring)
        val itemBlackGrey = itemView.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_black_cycle)
        val itemOut = itemView.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_center)
        val itemRoot = itemView.findViewById<FrameLayout>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_view)
    }

    interface EditColorAdapterListener {
        fun onColorSelect(color: Int)
    }
}
