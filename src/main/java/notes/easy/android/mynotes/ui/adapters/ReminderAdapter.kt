/*
 * Lists reminder option strings as tappable labels, with one of them highlighted. selectPosition,
 * which starts at 0, marks the highlighted row, and onBindViewHolder styles each label from that
 * and from the app theme. A tap only reports the position to the listener. The listener's owner
 * moves the highlight by calling setPosition, which rebinds every row.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import java.util.ArrayList

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.utils.DeviceUtils

class ReminderAdapter(private val context: Context, private var dataList: ArrayList<String>, private val listener: SetReminderAdapterListener) : RecyclerView.Adapter<ReminderAdapter.ViewHolder?>() {
    private var selectPosition = 0


    override fun getItemCount(): Int {
        return dataList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The selected row gets its own colour and background, whatever the theme.
        if (selectPosition == position) {
            holder.tvToday.setTextColor(context.resources.getColor(R.color.bm))
            holder.tvToday.setBackgroundDrawable(context.resources.getDrawable(R.drawable.r1))
        } else {
            // Theme state 1 uses the s8 colour on r0. State 2 picks between the two styles from
            // DeviceUtils.getNightMode, taking s8 on r0 when it returns 0x21. Any other state uses
            // b4 on qz.
            if (App.userConfig.getThemeState() == 1) {
                holder.tvToday.setTextColor(context.resources.getColor(R.color.s8))
                holder.tvToday.setBackgroundDrawable(context.resources.getDrawable(R.drawable.r0))
            } else if (App.userConfig.getThemeState() == 2) {
                if (DeviceUtils.getNightMode(App.app as Context) == 0x21) {
                    holder.tvToday.setTextColor(context.resources.getColor(R.color.s8))
                    holder.tvToday.setBackgroundDrawable(context.resources.getDrawable(R.drawable.r0))
                } else {
                    holder.tvToday.setTextColor(context.resources.getColor(R.color.b4))
                    holder.tvToday.setBackgroundDrawable(context.resources.getDrawable(R.drawable.qz))
                }
            } else {
                holder.tvToday.setTextColor(context.resources.getColor(R.color.b4))
                holder.tvToday.setBackgroundDrawable(context.resources.getDrawable(R.drawable.qz))
            }
        }
        holder.tvToday.text = dataList!![position]
        // The click uses the position captured at bind time. This stays correct because this
        // adapter never changes dataList and setPosition rebinds all rows.
        holder.tvToday.setOnClickListener {
            listener.onSelectTag(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mInflater = LayoutInflater.from(context)
        val view = mInflater.inflate(R.layout.fq, parent, false)
        return ViewHolder(view)
    }

    fun setPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        // notifyDataSetChanged redraws all rows, so the old highlight is cleared as well as the
        // new one set.
        notifyDataSetChanged()
    }

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvToday: TextView

        init {
            tvToday = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tvToday)
        }
    }

    interface SetReminderAdapterListener {
        fun onSelectTag(position: Int)
    }
}
