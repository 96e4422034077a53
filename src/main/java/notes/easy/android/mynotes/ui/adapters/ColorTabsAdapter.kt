/*
 * Binds a list of strings to card tabs, highlights the tab at mSelectPosition and passes the
 * tapped position to onClickListener. While isWrap is true, each bind measures its card after
 * layout and adds that width to the shared itemWidth total. Once the total passes groupViewWidth,
 * it calls wrapCallBack. setData and setSelectPosition both turn isWrap off before refreshing, so
 * measuring happens only on binds before the first of those calls. The callbacks are set through
 * setters that return the adapter, so they can be chained.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.notepad.notebook.privatenotes.note.R

import kotlin.math.roundToInt

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.getColorCompat

class ColorTabsAdapter(
    private val context: Context,
    internal val groupViewWidth: Int,
    private var list: List<String>?,
    private var isWrap: Boolean = true
) : RecyclerView.Adapter<ColorTabsAdapter.ViewHolder>() {
    /**
     * True when themeState is 1, or when themeState is 2 and getNightMode returns 33; && binds
     * tighter than ||, so the getNightMode check applies only to state 2. The value is read once
     * at construction, so later changes to either setting are not seen here.
     */
    private var isDart = (App.userConfig.themeState == 1
            || App.userConfig.themeState == 2
            && DeviceUtils.getNightMode(App.app) == 33)

    companion object {
        private val TAG: String = ColorTabsAdapter::class.java.simpleName
    }

    private var onClickListener: ((Int) -> Unit)? = null

    internal var wrapCallBack: ((Int) -> Unit?)? = null

    /**
     * Running sum of measured card widths plus margins across binds. It is never reset, so once it
     * exceeds groupViewWidth every later measured item calls wrapCallBack too.
     */
    internal var itemWidth = 0

    private var mSelectPosition: Int = 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            list?.let {
                findViewById<TextView>(R.id.item_text_view).text = it[position]
            }

            //为了计算这个item的宽度是否超过父视图的宽度
            if (isWrap) {
                // post runs after the card has been laid out, so width holds its measured size
                // rather than 0. Example: density 2 gives a 16px margin; with 100px cards and
                // groupViewWidth 300 the total goes 116, 232, 348, so the callback first fires
                // with position 2.
                findViewById<CardView>(R.id.item_layout).post {
                    val margin = (8 * Resources.getSystem().displayMetrics.density).roundToInt()
                    val itemWidthRight = margin + findViewById<CardView>(R.id.item_layout).width
                    itemWidth += itemWidthRight
                    if (itemWidth > groupViewWidth) {
                        wrapCallBack?.invoke(position)
                    }
                }
            }

            if (mSelectPosition == position) {
                findViewById<TextView>(R.id.item_text_view).setTextColor(getColorCompat(context,
                    easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.rw))
                findViewById<CardView>(R.id.item_layout).setCardBackgroundColor(getColorCompat(context,
                    com.dorlaria.fivestar.R.color.colorPrimary))
            } else {
                findViewById<TextView>(R.id.item_text_view).setTextColor(getColorCompat(context,
                    if(isDart) easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.df
                    else easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.d9))
                findViewById<CardView>(R.id.item_layout).setCardBackgroundColor(getColorCompat(context,
                    if(isDart) easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.hz
                    else easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.cj))
            }
            // position is captured when the holder is bound, so the listener receives the position
            // this holder was last bound to.
            findViewById<CardView>(R.id.item_layout).setOnClickListener {
                onClickListener?.let { it1 -> it1(position) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.ff, parent, false)
        return ViewHolder(view)
    }

    fun onWrapCallBack(callBack: ((Int) -> Unit?)): ColorTabsAdapter {
        wrapCallBack = callBack
        return this
    }

    fun setData(list: List<String>?) {
        this.list = list
        this.isWrap = false
        notifyDataSetChanged()
    }

    /**
     * Unlike setSelectPosition, this does not refresh the list, so the highlight changes only
     * after the caller triggers a rebind.
     */
    fun setMSelectPosition(mSelectPosition: Int) {
        this.mSelectPosition = mSelectPosition
    }

    fun setOnClickListener(onClickListener: (Int) -> Unit): ColorTabsAdapter {
        this.onClickListener = onClickListener
        return this
    }

    fun setSelectPosition(position: Int) {
        mSelectPosition = position
        this.isWrap = false
        notifyDataSetChanged()
    }
}
