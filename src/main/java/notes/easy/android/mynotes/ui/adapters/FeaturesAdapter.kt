/*
 * Shows a fixed grid of ten feature shortcuts, pairing each icon in listIcon with the label at the
 * same index in listName. The type value picks both the row layout (fk for 2, fj otherwise) and
 * the formula for the available width. Each cell is a quarter of that width. A tap on an icon
 * reports only its position to the optional listener, so the caller must map positions to features
 * in this list's order.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.utils.ScreenUtils

class FeaturesAdapter internal constructor(
    private val context: Context,
    private val type: Int,
    private val listener: FeatureClickListener?
) : RecyclerView.Adapter<FeaturesAdapter.ViewHolder>() {
    /**
     * listIcon and listName must keep the same length and order; getItemCount uses listIcon's
     * size, so an icon with no matching name would throw when bound.
     */
    private val listIcon = listOf(
        R.drawable.a34,
        R.drawable.a47,
        R.drawable.a5g,
        R.drawable.a3x,
        R.drawable.a4a,
        R.drawable.a4r,
        R.drawable.a56,
        R.drawable.a2y,
        R.drawable.a6s,
        R.drawable.a5u,
    )
    /**
     * Labels are resolved once, when the adapter is built, from the application's resources.
     */
    private val listName = listOf(
        App.app.resources.getString(R.string.eo),
        App.app.resources.getString(R.string.hk),
        App.app.resources.getString(R.string.iq),
        App.app.resources.getString(R.string.a3i),
        App.app.resources.getString(R.string.a3s),
        App.app.resources.getString(R.string.lq),
        App.app.resources.getString(R.string.sf),
        App.app.resources.getString(R.string.bd),
        App.app.resources.getString(R.string.a4f),
        App.app.resources.getString(R.string.fg),
    )

    override fun getItemCount(): Int {
        return listIcon.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lp = holder.rootLayout.layoutParams
        var width: Int = 0
        // Type 2 subtracts 36dp from the screen width. Other types subtract 72dp plus 36dp, or use
        // a fixed 350dp minus 36dp in landscape or on a pad. On a 1080px screen at density 3, type
        // 2 gives 972 / 4 = 243px per cell and other types give 756 / 4 = 189px.
        if (type == 2) {
            width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(36)
        } else {
            width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(72) - ScreenUtils.dpToPx(36)
            if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(context)) {
                width = ScreenUtils.dpToPx(350) - ScreenUtils.dpToPx(36)
            }
        }

        // Only the width is set; the height stays as the layout defines it.
        lp.width = width / 4

        holder.itemImg.setImageResource(listIcon[position])
        holder.itemName.text = listName[position]
        // Only the image responds to taps, not the label, and with a null listener taps do
        // nothing.
        holder.itemImg.setOnClickListener {
            listener?.clickFunction(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val rootView = if (type == 2) {
            R.layout.fk
        } else {
            R.layout.fj
        }
        val listItem: View = inflater.inflate(rootView, parent, false)
        return ViewHolder(listItem)
    }

    interface FeatureClickListener {
        fun clickFunction(position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImg: ImageView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.img)
        val itemName: TextView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.name)
        val rootLayout: LinearLayout = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_layout1)
    }
}
