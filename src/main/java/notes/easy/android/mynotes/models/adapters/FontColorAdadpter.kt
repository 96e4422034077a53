/*
 * Shows a row of preset font colors ending in a picker cell, and reports taps to a
 * FontColorListener. The selection is kept as a color string, not a position, and each bind
 * compares the cell's fontIds entry against it. A tap forwards either the color or a picker
 * request, stores the new string and rebinds every cell so the old mark disappears. The type given
 * at construction is passed back unchanged with every callback.
 */
package notes.easy.android.mynotes.models.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

class FontColorAdadpter(
    context: Context,
    select: String,
    private val mFontColorListener: FontColorListener?,
    private var type: Int
) :
    RecyclerView.Adapter<FontColorAdadpter.GridViewHolder>() {
    private var mContext: Context = context
    /**
     * Holds a color string, not an index; any cell whose fontIds entry equals it is drawn as
     * selected.
     */
    private var mSelectedIndex: String = select

    override fun getItemCount(): Int {
        return fontIds.size
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        // Reset the center tint on every bind because holders are recycled and the first cell may
        // have left it black.
        holder.selectedColorCenter.setColorFilter(Color.WHITE)
        if (position == 0) {
            holder.selectedColor.setBackgroundResource(R.drawable.d8)
        } else {
            holder.selectedColor.setBackgroundColor(Color.TRANSPARENT)
        }
        if (fontIds[position] == mSelectedIndex) {
            // The first cell has the d8 background, so its selection mark is tinted black instead
            // of the default white.
            if (position == 0) {
                holder.selectedColorCenter.setColorFilter(Color.BLACK)
            }
            holder.selectedColorCenter.visibility = View.VISIBLE
        } else {
            holder.selectedColorCenter.visibility = View.INVISIBLE
        }
        // The last cell shows the a3w image untinted; every other cell restores the holder's
        // original drawable and tints it, e.g. position 4 tints with "#F02C1F".
        if (position == fontIds.size - 1) {
            holder.selectedColor.clearColorFilter()
            holder.selectedColor.setImageResource(R.drawable.a3w)
        } else {
            holder.selectedColor.setImageDrawable(holder.defaultColorDrawable)
            holder.selectedColor.setColorFilter(Color.parseColor(fontIds[position]))
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The last item opens the custom color picker instead of applying a preset color
                if (position == fontIds.size - 1) {
                    mFontColorListener?.fontColorPickerShow(type)
                } else {
                    mFontColorListener?.updateFontColor(fontIds[position], type)
                }
                // Stored for the picker cell too, so the last entry's string becomes the
                // selection.
                mSelectedIndex = fontIds[position]
                notifyDataSetChanged()
            }
        })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GridViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ee, viewGroup, false)
        return GridViewHolder(view)
    }

    open class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootLayout: CardView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.rootlayout)
        val selectedColorCenter: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_color_center)
        val selectedColor: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_color)
        /**
         * Captured when the holder is created, before any bind swaps the image, so a holder reused
         * after the picker cell can get its plain drawable back.
         */
        val defaultColorDrawable = selectedColor.drawable

    }

    interface FontColorListener {
        fun updateFontColor(color: String, type: Int)
        fun fontColorDialogDismiss()
        fun fontColorPickerShow(type: Int)
    }

    companion object {
        /**
         * The item count follows this array's size, so its last entry is the one treated as the
         * picker cell.
         */
        val fontIds = arrayOf(
            "#ffffff", "#A7A7A7", "#001C30", "#000000", "#F02C1F", "#FF14C2", "#FF9900", "#FFD600", "#00B410",
            "#80D633", "#12CDFF", "#00FFD0", "#A037FF", "#3D50FF", "#3D50FE"
        )
    }
}
