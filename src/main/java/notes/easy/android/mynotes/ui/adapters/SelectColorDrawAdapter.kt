/*
 * Shows a row of square colour cells. Positions up to 5 are swatches tinted from the colour
 * resource ids in colorList, and every later position shows a fixed image that asks for a colour
 * picker. A centre marker shows on the stored selectPosition. Tapping a swatch sends its resolved
 * colour to the listener, stores the new selection and rebinds every cell. Tapping a later cell
 * only asks the listener to open the picker.
 */
package notes.easy.android.mynotes.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.utils.ScreenUtils

class SelectColorDrawAdapter(private val context: Context, private var colorList: List<Int>?, private var selectPosition: Int, listener: SelectColorDrawAdapterListener) : RecyclerView.Adapter<SelectColorDrawAdapter.ViewHolder>() {
    val listener: SelectColorDrawAdapterListener


    override fun getItemCount(): Int {
        // The list size alone sets the cell count, and entries past index 5 are never read as
        // colours, so a seven-entry list gives six swatches plus one picker cell.
        return colorList!!.size
    }

    override  fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val layoutParams = holder.rootView.layoutParams
        // Integer division splits a 304 dp strip into seven equal cells; if dpToPx(304) returned
        // 912, each cell would be 130 px wide and, through the next line, 130 px tall.
        layoutParams.width =
            ScreenUtils.dpToPx(304) / 7
        layoutParams.height = layoutParams.width
        if (selectPosition == position) {
            holder.itemCenter.visibility = View.VISIBLE
        } else {
            // A selectPosition of -1 means no swatch is chosen, so the picker cell at position 6
            // carries the marker instead.
            if (selectPosition == -1 && position == 6) {
                holder.itemCenter.visibility = View.VISIBLE
            } else {
                holder.itemCenter.visibility = View.INVISIBLE
            }
        }
        if (position <= 5) {
            // The ring drawable is put back on every bind because a recycled holder may still show
            // the picker image set in the else branch.
            holder.itemRing.setImageDrawable(holder.ringDrawable)
            holder.itemRing.setColorFilter(ContextCompat.getColor(context, colorList!![position]))
        } else {
            holder.itemRing.clearColorFilter()
            holder.itemRing.setImageResource(R.drawable.a3w)
        }
        holder.rootView.setOnClickListener { view: View? ->
            if (position <= 5) {
                // The value passed is the resolved colour, not the index.
                listener.onSelectColorPosition(
                    App.app.getResources().getColor(
                        colorList!![position]
                    )
                )
                selectPosition = position
                listener.onLauncherColorPicker(false)
                notifyDataSetChanged()
            } else {
                // selectPosition stays as it was here, so the old marker remains until a swatch is
                // tapped.
                listener.onLauncherColorPicker(true)
            }
        }
    }

    override  fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.fw, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRing: ImageView
        val itemCenter: ImageView
        val rootView: FrameLayout
        val ringDrawable: Drawable?

        init {
            itemRing = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_ring)
            // This keeps the layout's own ring drawable before any tint or image swap, so later
            // binds can restore it.
            ringDrawable = itemRing.drawable
            itemCenter = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_center)
            rootView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_view)
        }
    }

    interface SelectColorDrawAdapterListener {
        fun onSelectColorPosition(position: Int)
        fun onLauncherColorPicker(isColor: Boolean)
    }

    init {
        this.listener = listener
    }
}
