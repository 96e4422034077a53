/*
 * Draws six highlight color cells with no preview cell, so position indexes fontIds directly, and
 * tracks the chosen position in mSelectedIndex, with -1 for none. The listener is attached after
 * construction through setListsner; until then taps only change the selection. setDefaultSelected
 * and setSelected change the index without notifying, so the caller must refresh the list to show
 * the change.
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

import notes.easy.android.mynotes.utils.ScreenUtils

class HighLightAdadpter1(
    context: Context,
    private var mSelectedIndex: Int
) :
    RecyclerView.Adapter<HighLightAdadpter1.GridViewHolder>() {

    private val mContext: Context = context
    /**
     * Null until setListsner is called; every callback goes through a safe call.
     */
    private var mHighLightListener: HighLightListener1? = null
    override fun getItemCount(): Int {
        return 6
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        val params = holder.rootLayout.layoutParams
        // Six square cells share the screen width minus 158dp; e.g. 1080px at 3px per dp gives
        // (1080 - 474) / 6 = 101px.
        params.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(158)) / 6
        params.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(158)) / 6
        holder.selectedColor.setColorFilter(Color.parseColor(fontIds[position]))
        // Positions 2 to 5 show the vip badge.
        if (position >= 2) {
            holder.vip.visibility = View.VISIBLE
        } else {
            holder.vip.visibility = View.GONE
        }
        if (mSelectedIndex == position) {
            holder.selectedCover.visibility = View.VISIBLE
        } else {
            holder.selectedCover.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Tapping the chosen cell again reports the fully transparent "#00000000" and
                // clears the selection; any other tap reports the translucent fontIdsRes entry for
                // that position.
                if (mSelectedIndex == position) {
                    notifyDataSetChanged()
                    mHighLightListener?.updateHighLightColor1("#00000000")
                    mSelectedIndex = -1
                } else {
                    mSelectedIndex = position
                    notifyDataSetChanged()
                    mHighLightListener?.updateHighLightColor1(fontIdsRes[position])
                }
            }
        })
    }


    /**
     * Marks position 0 as chosen without redrawing.
     */
    fun setDefaultSelected() {
        this.mSelectedIndex = 0
    }

    /**
     * Clears the selection without redrawing.
     */
    fun setSelected() {
        this.mSelectedIndex = -1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GridViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.f0, viewGroup, false)
        return GridViewHolder(view)
    }

    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: CardView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.rootlayout)
        val selectedColor: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_color)
        val selectedCover: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_cover)
        val vip: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_vip)
    }

    interface HighLightListener1 {
        fun updateHighLightColor1(color: String)
    }

    fun setListsner(listenr: HighLightListener1) {
        this.mHighLightListener = listenr
    }

    companion object {
        private val fontIds = arrayOf("#FFA88D", "#FFF52C", "#EEFF46", "#FFDF5C", "#87FFEC", "#D3A8FF")
        /**
         * Each entry matches fontIds at the same index with an alpha byte prefixed; it is public
         * while fontIds is private.
         */
        val fontIdsRes = arrayOf("#7AFFA88D", "#7AFFF52C", "#7AEEFF46", "#7AFFDF5C", "#7A87FFEC", "#7AD3A8FF")
    }
}
