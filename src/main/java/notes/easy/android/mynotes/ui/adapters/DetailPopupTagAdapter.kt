/*
 * Lists tag strings as rows, showing the image view only on the first row and colouring the row at
 * selectPostion with R.color.fd. Other rows get pc or rw, using the same themeState and
 * getNightMode test as ColorTabsAdapter. Tapping a row reports its position through
 * setTagAdapterListener, then moves the selection and rebinds every row.
 */
package notes.easy.android.mynotes.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.utils.DeviceUtils

class DetailPopupTagAdapter(
    private val context: Activity,
    private var dataList: ArrayList<String>,
    private var selectPostion: Int,
    val listener: setTagAdapterListener
) : RecyclerView.Adapter<DetailPopupTagAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val itemTv = itemView.findViewById<TextView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_popup_tv)
        val itemImg = itemView.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_popup_img)
    }
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0){
            holder.itemImg.visibility = View.VISIBLE
        }else{
            holder.itemImg.visibility = View.GONE
        }
        if (selectPostion == position){
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.fd))
        }else{
            // This test runs on every bind, so a change to themeState shows up on the next
            // refresh.
            if (App.userConfig.themeState == 1
                || App.userConfig.themeState == 2
                && (DeviceUtils.getNightMode(App.app) == 33)) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.pc))
            }else{
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.rw))
            }
        }
        holder.itemTv.text = dataList[position]
        holder.itemView.setOnClickListener {
            // The listener is called before selectPostion changes, so during onSelectTag the
            // adapter still holds the previous selection. notifyDataSetChanged then rebinds all
            // rows, so both the old and the new row repaint.
            listener.onSelectTag(position)
            selectPostion = position
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.fm,parent,false)
        return ViewHolder(view)
    }
    interface setTagAdapterListener {
        fun onSelectTag(position:Int)
    }
}
