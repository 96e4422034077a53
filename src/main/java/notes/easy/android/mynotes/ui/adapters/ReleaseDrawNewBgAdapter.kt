/*
 * Supplies a RecyclerView with four fixed drawable images, one per cell, with each cell sized from
 * the screen at bind time. onCreateViewHolder inflates the item layout, and the ViewHolder finds
 * the root view once. onBindViewHolder then sets that root's width to half the usable width and
 * its height to 1.4 times that width, and loads the drawable for the position.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.util.CollectionUtils

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.utils.ScreenUtils

class ReleaseDrawNewBgAdapter(private val context: Context) :
    RecyclerView.Adapter<ReleaseDrawNewBgAdapter.ViewHolder?>() {
    /**
     * Item order follows this list, and getItemCount reads its size.
     */
    private val list: MutableList<Int> = CollectionUtils.listOf(
        R.drawable.a16, R.drawable.a17, R.drawable.a18, R.drawable.a19
    )

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val editPadding = App.app
            .getResources().getDimensionPixelSize(R.dimen.nm)
        // Usable width is the screen width less the padding on both sides, or 350 dp in landscape
        // or on a tablet, then minus 32 dp. For example, a 1080 px screen with 40 px padding,
        // where 32 dp is 96 px, gives 904, so each cell is 452 by 632 px.
        var width = ScreenUtils.getScreenWidth(context) - editPadding * 2
        if (ScreenUtils.isScreenOriatationLandscap(context)
            || ScreenUtils.isPad(context)
        ) {
            width = ScreenUtils.dpToPx(350)
        }
        width -= ScreenUtils.dpToPx(32)
        // The inflated layout must contain root_layout; otherwise rootView is null and the !!
        // throws here.
        val layoutParams = holder.rootView!!.layoutParams
        layoutParams.width = width / 2
        layoutParams.height = (layoutParams.width * 1.4f).toInt()
        val view = holder.itemView.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.stick_image)
        view.setImageResource(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mInflater = LayoutInflater.from(context)
        val view = mInflater.inflate(R.layout.fp, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView:View?
        init {
            rootView = itemView.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_layout)
        }

    }
}
