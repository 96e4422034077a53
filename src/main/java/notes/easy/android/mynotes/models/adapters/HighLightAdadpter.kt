/*
 * Builds a seven-cell highlight picker: cell 0 is a preview that cannot be selected, and cells 1
 * to 6 show fontIds[position - 1]. mSelectedIndex holds an adapter position, with -1 meaning
 * nothing is chosen. A tap reports the matching translucent entry of fontIdsRes, or an empty
 * string when the chosen cell is tapped again. It then rebinds all cells so both the preview and
 * the selection cover follow the new state.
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

class HighLightAdadpter(
    context: Context,
    private var mSelectedIndex: Int,
    private val mHighLightListener: HighLightListener?
) :
    RecyclerView.Adapter<HighLightAdadpter.GridViewHolder>() {

    private val mContext: Context = context

    override fun getItemCount(): Int {
        return 7
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        // Cells are square and seven share the usable width: in landscape 72dp is taken off the
        // screen width (half the width on a pad), in portrait 10dp is taken off. Example: a 1080px
        // portrait screen at 3px per dp gives (1080 - 30) / 7 = 150px.
        if (ScreenUtils.isScreenOriatationLandscap(mContext)) {
            var itemWith = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(72)
            if (ScreenUtils.isPad(mContext)) {
                itemWith = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dpToPx(72)
            }
            val params = holder.rootLayout.layoutParams
            params.height = itemWith / 7
            params.width = itemWith / 7
        } else {
            val params = holder.rootLayout.layoutParams
            params.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(10)) / 7
            params.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(10)) / 7
        }
        if (position == 0) {
            holder.diaplayView.visibility = View.VISIBLE
            holder.littleBgView.visibility = View.VISIBLE
            try {
                // The preview shows the selected cell's color, e.g. index 2 shows fontIds[1]; with
                // no selection it falls back to the first color. Any exception from parsing or
                // indexing is swallowed, leaving the earlier background.
                if (mSelectedIndex >= 1) {
                    holder.littleBgView.setBackgroundColor(Color.parseColor(fontIds[mSelectedIndex - 1]))
                } else {
                    holder.littleBgView.setBackgroundColor(Color.parseColor("#FFA88D"))
                }

            } catch (e: Exception) {
            }
            holder.fontName.visibility = View.VISIBLE
            holder.selectedColor.visibility = View.GONE
            holder.selectedCover.visibility = View.GONE
        } else {
            // Cells at position 3 and above show the vip badge.
            if (position >= 3) {
                holder.vip.visibility = View.VISIBLE
            } else {
                holder.vip.visibility = View.GONE
            }
            if (mSelectedIndex == position) {
                holder.selectedCover.visibility = View.VISIBLE
            } else {
                holder.selectedCover.visibility = View.GONE
            }
            holder.diaplayView.visibility = View.GONE
            holder.littleBgView.visibility = View.GONE
            holder.fontName.visibility = View.GONE
            // Cell positions run one ahead of the color arrays because cell 0 is the preview.
            holder.selectedColor.setColorFilter(Color.parseColor(fontIds[position - 1]))
            holder.selectedColor.visibility = View.VISIBLE
        }
        if (position >= 3) {
            holder.vip.visibility = View.VISIBLE
        } else {
            holder.vip.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Taps on the preview cell do nothing.
                if (position != 0) {
                    // Tapping the chosen cell again clears the selection and reports an empty
                    // string; otherwise the translucent color is reported, e.g. position 2 sends
                    // "#7AFFF52C".
                    if (mSelectedIndex == position) {
                        mSelectedIndex = -1
                        mHighLightListener?.updateHighLightColor("")
                    } else {
                        mHighLightListener?.updateHighLightColor(fontIdsRes[position - 1])
                        mSelectedIndex = position
                    }
                    // A full rebind is needed because both the preview cell and the previously
                    // selected cell change.
                    notifyDataSetChanged()
                }
            }
        })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GridViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ez, viewGroup, false)
        return GridViewHolder(view)
    }

    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: CardView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.rootlayout)
        val diaplayView: View =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.diaplay_bg)
        val littleBgView: View =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.little_bg)
        val fontName: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.font_name)
        val selectedColor: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_color)
        val selectedCover: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_cover)
        val vip: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_vip)
    }

    interface HighLightListener {
        fun updateHighLightColor(color: String)
    }

    companion object {
        val fontIds = arrayOf("#FFA88D", "#FFF52C", "#EEFF46", "#FFDF5C", "#87FFEC", "#D3A8FF")
        /**
         * Parallel to fontIds: each entry has the same RGB with an alpha byte in front, in the
         * #AARRGGBB form that Color.parseColor reads.
         */
        val fontIdsRes = arrayOf("#7AFFA88D", "#7AFFF52C", "#7AEEFF46", "#7AFFDF5C", "#7A87FFEC", "#7AD3A8FF")
    }
}
