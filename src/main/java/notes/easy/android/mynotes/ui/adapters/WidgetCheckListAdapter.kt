/*
 * Renders checklist rows in a list adapter, turning each WidgetCheckListBean into a row with an
 * indicator image and a line of text. setDark and setTextSize store display state in fields and
 * call notifyDataSetChanged. getView then reads that state for each row to pick the colors, the
 * indicator drawable and the indicator size. Rows reuse inflated views through a ViewHolder kept
 * in the view tag, so getView sets again each attribute it styles on every call.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import kotlin.math.roundToInt

/**
 * resourceId is passed to ArrayAdapter and also inflated in getView, so any layout given must
 * contain the item_img and item_tv ids; otherwise those holder fields stay null and are skipped.
 */
class WidgetCheckListAdapter(
    context: Context,
    private val resourceId: Int = R.layout.g5,
    private val list: List<WidgetCheckListBean>
) : ArrayAdapter<WidgetCheckListBean>(context, resourceId, list) {
    private var isDark = false
    private var mContext: Context = context
    /**
     * Text size in sp, which also chooses the indicator size band in getView; the starting value
     * 12 falls in the 16dp band.
     */
    private var textSize = 12f


    /**
     * Returning false here and from areAllItemsEnabled makes the list treat each row as not
     * clickable and not selectable.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    fun setDark(dark: Boolean) {
        isDark = dark
        notifyDataSetChanged()
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val item = getItem(position)
        val holder: ViewHolder
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are cached in the tag; otherwise the tag must hold a ViewHolder set by this
        // method.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false)
            holder = ViewHolder()
            holder.itemImg = convertView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_img)
            holder.itemTv = convertView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_tv)
            convertView.setTag(holder)
        } else {
            holder = convertView.getTag() as ViewHolder
        }
        if (item != null) {
            if (holder.itemTv != null) {
                holder.itemTv!!.setText(item.text)
            }
            if (isDark) {
                if (holder.itemTv != null) {
                    holder.itemTv!!.setTextColor(
                        ResourcesCompat.getColor(mContext.getResources(), R.color.rw, null)
                    )
                }
            } else {
                if (holder.itemTv != null) {
                    holder.itemTv!!.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.getResources(),
                            R.color.ar,
                            null
                        )
                    )
                }
            }

            // The indicator size steps with textSize and is converted from dp using the system
            // display density: up to 10 gives 12dp, up to 18 gives 16dp, up to 26 gives 20dp, up
            // to 34 gives 24dp, and above 34 keeps the 12dp default; for example, textSize 14 at
            // density 3 gives 16*3 = 48 px.
            if (holder.itemImg != null && holder.itemImg!!.getLayoutParams() != null) {
                var size =
                    (12 * Resources.getSystem().getDisplayMetrics().density).roundToInt()
                if (textSize <= 10) {
                    size =
                        (12 * Resources.getSystem().getDisplayMetrics().density).roundToInt()
                } else if (textSize <= 18) {
                    size =
                        (16 * Resources.getSystem().getDisplayMetrics().density).roundToInt()
                } else if (textSize <= 26) {
                    size =
                        (20 * Resources.getSystem().getDisplayMetrics().density).roundToInt()
                } else if (textSize <= 34) {
                    size =
                        (24 * Resources.getSystem().getDisplayMetrics().density).roundToInt()
                }
                val layoutParams = holder.itemImg!!.getLayoutParams()

                layoutParams.width = size
                layoutParams.height = size
            }

            // Status 0 draws the unchecked style with a dark or light indicator; any other value
            // draws the checked style, with one indicator for both themes and struck-through text.
            if (item.status == 0) {
                if (isDark) {
                    if (holder.itemImg != null) {
                        holder.itemImg!!.setBackgroundResource(R.drawable.a_a)
                    }
                } else {
                    if (holder.itemImg != null) {
                        holder.itemImg!!.setBackgroundResource(R.drawable.a_7)
                    }
                }
                if (holder.itemTv != null) {
                    // Clearing the strike-through bit is needed because a recycled view may come
                    // from a checked row that set it.
                    holder.itemTv!!.setPaintFlags(holder.itemTv!!.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
                }
            } else {
                if (holder.itemImg != null) {
                    holder.itemImg!!.setBackgroundResource(R.drawable.a_3)
                }
                if (holder.itemTv != null && holder.itemTv!!.getPaint() != null) {
                    //删除线
                    holder.itemTv!!.getPaint().setFlags(+Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                }
            }

            if (holder.itemTv != null) {
                holder.itemTv!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            }
        }
        return convertView!!
    }

    class ViewHolder {
        var itemImg: ImageView? = null
        var itemTv: TextView? = null
    }
}
