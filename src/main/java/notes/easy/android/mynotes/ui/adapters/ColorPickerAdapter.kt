/*
 * Lists a caller-supplied set of color ints as square cells and marks one of them with a ring.
 * selectIndex starts at the constructor's selectPosition. A tap passes the cell's color to the
 * listener, moves selectIndex and rebinds every item, so only that cell keeps its ring.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.SquareImageView

class ColorPickerAdapter(
    private val context: Context,
    private var colorList: List<Int>?,
    private var widthDp: Int,
    private var selectPosition: Int,
    val listener: SelectColorDrawAdapterListener
) : RecyclerView.Adapter<ColorPickerAdapter.ViewHolder>() {

    /**
     * Position of the ringed cell; -1, or any value outside the list, leaves every ring hidden.
     */
    var selectIndex = -1

    init {
        selectIndex = selectPosition
    }

    override fun getItemCount(): Int {
        // colorList must be set; a null list throws here.
        return colorList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.rootView.layoutParams.apply {
            // One twelfth of widthDp in pixels plus one, using integer division; e.g. dpToPx(360)
            // = 1080 gives 1080 / 12 + 1 = 91px per side.
            height = ScreenUtils.dpToPx(widthDp) / 12 + 1
            width = ScreenUtils.dpToPx(widthDp) / 12 + 1
        }
        if (selectIndex == position) {
            holder.itemRing.visibility = View.VISIBLE
        } else {
            holder.itemRing.visibility = View.GONE
        }
        var colorView = holder.colorView
        colorView.setBackgroundColor(colorList!![position])
        holder.itemView.setOnClickListener {
            // Passes the color int stored at this position as the argument.
            listener.onSelectColorPosition(colorList!![position])
            selectIndex = position
            // A full rebind hides the old ring and shows the new one.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.fe, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRing: SquareImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.color_picker_ring)
        val colorView: SquareImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_solid)
        val rootView: FrameLayout =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.parent_container)
    }


    interface SelectColorDrawAdapterListener {
        fun onSelectColorPosition(position: Int)
    }
}
