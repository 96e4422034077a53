/*
 * Lists category names as tappable tabs and adds one trailing cell for adding a category. The
 * selected tab gets a fixed highlight. Other tabs take their background and text colour from the
 * theme state, and theme state 2 also follows the device night mode. Tapping a tab tells the
 * listener, moves the selection and redraws every row. Tapping the add cell opens the category
 * settings screen and reports an event. updateTabAdd lets callers swap in a new list and selection
 * at any time.
 */
package notes.easy.android.mynotes.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.CategorySettingActivity
import notes.easy.android.mynotes.utils.DeviceUtils

class TabAdapter(private val context: Context, private var dataList: ArrayList<String>, listener: setTabAdapterListener, private val isHindAddView: Boolean) : RecyclerView.Adapter<TabAdapter.ViewHolder>() {
    val listener: setTabAdapterListener
    /**
     * This starts at 0, so the first tab is highlighted until a tap or updateTabAdd changes it.
     */
    var selectPostion = 0
        private set

    override fun getItemCount(): Int {
        // The extra item is the add cell, which always sits after the last name.
        return dataList.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (selectPostion == position) {
            holder.itemBtn.background = ContextCompat.getDrawable(context, R.drawable.t2)
            holder.itemBtn.setTextColor(ContextCompat.getColor(context, R.color.rw))
        } else {
            // Theme state 1 and night mode under state 2 share the t3/sc style. Any other state,
            // or state 2 outside night mode, falls back to t1/d3.
            if (App.userConfig.getThemeState() == 1) {
                holder.itemBtn.background = ContextCompat.getDrawable(context, R.drawable.t3)
                holder.itemBtn.setTextColor(ContextCompat.getColor(context, R.color.sc))

            } else if (App.userConfig.getThemeState() == 2) {
                // 33: night mode on a normal UI type
                if (33 == DeviceUtils.getNightMode(App.app)) {
                    holder.itemBtn.background = ContextCompat.getDrawable(context, R.drawable.t3)
                    holder.itemBtn.setTextColor(ContextCompat.getColor(context, R.color.sc))
                } else {
                    holder.itemBtn.background = ContextCompat.getDrawable(context, R.drawable.t1)
                    holder.itemBtn.setTextColor(ContextCompat.getColor(context, R.color.d3))
                }
            } else {
                holder.itemBtn.background = ContextCompat.getDrawable(context, R.drawable.t1)
                holder.itemBtn.setTextColor(ContextCompat.getColor(context, R.color.d3))
            }
        }
        // With three names, positions 0 to 2 are tabs and position 3 is the add cell. That cell
        // hides its text button, so the highlight rules above have no visible effect there.
        if (position == dataList.size) {
            holder.itemAddCardView.visibility = View.VISIBLE
            // The card is first made visible and then hidden again when isHindAddView is set, so
            // the flag always wins.
            if (isHindAddView) {
                holder.itemAddCardView.visibility = View.GONE
            }
            holder.itemBtn.visibility = View.GONE
        } else {
            holder.itemBtn.text = dataList[position]
            holder.itemBtn.visibility = View.VISIBLE
            holder.itemAddCardView.visibility = View.GONE
        }
        // This is attached on every bind, but it can only fire while the card is visible.
        holder.itemAddCardView.setOnClickListener {
            val intent = Intent(context, CategorySettingActivity::class.java)
            context.startActivity(intent)
            FirebaseReportUtils.getInstance().reportNew("home_category_add")
        }
        holder.itemBtn.setOnClickListener {
            listener.onSelectTag(
                position
            )
            // The listener runs before the new position is stored, so reading selectPostion inside
            // onSelectTag still gives the previous tab.
            selectPostion = position
            notifyDataSetChanged()
        }
    }

    override  fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.g0, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBtn: TextView
        val itemAddCardView: CardView

        init {
            itemBtn = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_btn)
            itemAddCardView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_add_card_view)
        }
    }

    interface setTabAdapterListener {
        fun onSelectTag(position: Int)
    }

    /**
     * There is no range check. A position not below dataList.size + 1 matches no row, so no tab is
     * highlighted.
     */
    fun updateTabAdd(newDataList: ArrayList<String>, selectPostion: Int) {
        dataList = newDataList;
        this.selectPostion = selectPostion
        notifyDataSetChanged()
    }

    init {
        this.listener = listener
    }
}
