/*
 * Shows a fixed grid of eight color swatches from listIcon and reports the chosen color string to
 * a ColorSelectedListener. onCreateViewHolder inflates each cell, and onBindViewHolder sizes it as
 * a square for the current orientation, paints its color and sets the click. The adapter keeps no
 * selection state, so the listener decides what a tap does.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import notes.easy.android.mynotes.utils.ScreenUtils
import kotlin.math.min

class ColorAdapter(
    private val context: Context,
    private val listener: ColorSelectedListener,
    private val colums: Int
) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {

    /**
     * Hex strings read by Color.parseColor; position indexes straight into this list, so its order
     * is the order shown.
     */
    private var listIcon = listOf(
        "#ffffffff", "#B3FCDD86", "#B3FFACBC",
        "#B394C8FF", "#B3FFCCAA", "#B3DEB9FC", "#B3B7B7FF", "#B396E0C2"
    )

    /**
     * Fixed at 8, the length of listIcon; a shorter list would make listIcon[position] throw, and
     * a longer one would show only its first eight entries.
     */
    override fun getItemCount(): Int {
        return 8
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (ScreenUtils.isScreenOriatationLandscap(context)) {
            holder.rootLayout.layoutParams.apply {
                width = ScreenUtils.dpToPx(78)
                height = width
            }
        } else {
            holder.rootLayout.layoutParams.apply {
                // Portrait cells split the shorter screen side, minus 56dp, evenly among colums;
                // e.g. 1080px with dpToPx(56) = 168 and colums 4 gives (1080 - 168) / 4 = 228px
                // square.
                width =
                    (min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) - ScreenUtils.dpToPx(
                        56
                    )) / colums
                height = width
            }
        }
        holder.colorImg.setBackgroundColor(Color.parseColor(listIcon[position]))
        // Only the first swatch gets the q8 cover; setting GONE on the others clears it from
        // recycled views.
        if (position == 0) {
            holder.colorCover.setImageResource(R.drawable.q8)
            holder.colorCover.visibility = View.VISIBLE
        } else {
            holder.colorCover.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            listener.onColorSelected((listIcon[position]))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.fs, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val colorImg: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_img)
        val colorCover: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_cover)
        val rootLayout: View =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_layout)
    }


    interface ColorSelectedListener {
        fun onColorSelected(color: String)
    }
}
