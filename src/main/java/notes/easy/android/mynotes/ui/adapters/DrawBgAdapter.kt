/*
 * Shows drawing background thumbnails from bgList and marks the one at selectPosition with a ring.
 * New and VIP flags follow each DrawingBg's mIsNew and mIsVip. Item size is recomputed on every
 * bind from the screen size and orientation. A tap stores the new selection, passes the DrawingBg
 * and its position to SelectBgListener and rebinds all items. It then reports an
 * edit_tool_draw_background event that carries the item's mName.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.DrawingBg
import notes.easy.android.mynotes.utils.ScreenUtils

class DrawBgAdapter(
    private val context: Context,
    private var selectPosition: Int,
    val listener: SelectBgListener,
    private val bgList: List<DrawingBg>
) : RecyclerView.Adapter<DrawBgAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // In portrait on a non-pad screen, four items fit across the shorter screen side minus
        // 50dp, each 100/70 times as tall as it is wide. Example: a 1080px shorter side with 50dp
        // = 80px gives width (1080 - 80) / 4 = 250 and height 250 * 100 / 70 ≈ 357. Any exception
        // is caught, and the layout size stays as it was.
        if (!ScreenUtils.isScreenOriatationLandscap(context) && !ScreenUtils.isPad(context)) {
            try {
                val sw = (ScreenUtils.getScreenWidth().coerceAtMost(ScreenUtils.getScreenHeight())
                        - ScreenUtils.dpToPx(50)) / 4

                holder.itemRootView.layoutParams.width = sw.toInt()
                holder.itemRootView.layoutParams.height = (sw * 100f / 70f).toInt()
            } catch (e: Exception) {
            }
        } else {
            // Landscape or pad layouts set only the width, to 78dp; the height keeps whatever
            // value the holder's layout params already have.
            holder.itemRootView.layoutParams.width = ScreenUtils.dpToPx(78)
        }

        if (selectPosition == position) {
            holder.itemRing.visibility = View.VISIBLE
        } else {
            holder.itemRing.visibility = View.GONE
        }
        holder.itemImageView.setImageResource(bgList[position].mThumbId)

        holder.itemView.setOnClickListener {
            selectPosition = position

            listener.onSelectBgPosition(bgList[position], position)
            notifyDataSetChanged()
            val bundle = Bundle()
            // Concatenating with an empty string gives putString a String built from mName.
            bundle.putString("background_key", "" + bgList[position].mName)
            FirebaseReportUtils.getInstance()
                .reportNew("edit_tool_draw_background", bundle)
        }

        if (bgList[position].mIsNew) {
            holder.itemNewFlag.visibility = View.VISIBLE
        } else {
            holder.itemNewFlag.visibility = View.GONE
        }
        if (bgList[position].mIsVip) {
            holder.itemVIPView.visibility = View.VISIBLE
        } else {
            holder.itemVIPView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return bgList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.b_, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRing = itemView.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.bg_cycle_view)
        val itemImageView = itemView.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.bg_view)
        val itemVIPView = itemView.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_flag)
        val itemNewFlag = itemView.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.bg_new)
        val itemRootView = itemView.findViewById<LinearLayout>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root)
    }

    interface SelectBgListener {
        fun onSelectBgPosition(bg: DrawingBg, position: Int)
    }
}
