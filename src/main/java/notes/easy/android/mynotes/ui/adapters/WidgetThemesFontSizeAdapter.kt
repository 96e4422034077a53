/*
 * Shows a horizontal row of font-size choices from textSizeList, drawing each number at its own
 * size in sp. The cell at selectPosition gets an overlay and a fixed highlight colour, and the
 * other cells use a light or dark colour chosen once when the adapter is built. Tapping a cell
 * passes its position and size to the lambda set with setOnClickListener. setSelectPosition moves
 * the highlight by redrawing every cell.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import java.util.Locale
import kotlin.math.roundToInt
import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.getColorCompat

class WidgetThemesFontSizeAdapter(private val context: Context) :
    RecyclerView.Adapter<WidgetThemesFontSizeAdapter.ViewHolder>() {


    /**
     * Takes a Kotlin lambda instead of an interface; it receives the position and the size as a
     * Float.
     */
    private var onClickListener: ((position: Int, fontSize: Float) -> Unit)? = null

    /**
     * Index 2 in textSizeList, so 12 sp is highlighted until a caller picks another.
     */
    private var selectPosition = 2

    // Dark theme chosen, or theme follows the system while it is in night mode
    private var isDart: Boolean = (App.userConfig.themeState == 1) ||
            (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(App.app) == 0x00000021)

    /**
     * Eleven sizes in sp, one per cell. The setter is private, so callers can read the sizes but
     * not replace them.
     */
    var textSizeList: List<Int> = listOf(10, 11, 12, 14, 16, 18, 20, 24, 28, 32, 34)
        private set


    override fun getItemCount(): Int {
        return textSizeList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.g8, parent, false)
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Cells are 48 dp squares at system density, for example 48 × 3.0 = 144 px.
        val width: Int = (48 * Resources.getSystem().displayMetrics.density).roundToInt()
        val height: Int = (48 * Resources.getSystem().displayMetrics.density).roundToInt()
        val linearParams = FrameLayout.LayoutParams(width, height)
        // Uses the same margins as the style picker: 16 dp before the first cell and 8 dp before
        // the rest, placed on the right for Persian and Arabic.
        if (position == 0) {
            val locale: Locale = Locale.getDefault()
            if (locale.language == "fa" || locale.language == "ar") {
                linearParams.setMargins(
                        0,
                        0,
                        (16 * Resources.getSystem().displayMetrics.density).roundToInt(),
                        0,
                )
            } else {
                linearParams.setMargins(
                        (16 * Resources.getSystem().displayMetrics.density).roundToInt(),
                        0,
                        0,
                        0
                )
            }
            holder.itemLayout.layoutParams = linearParams
        } else {
            val locale: Locale = Locale.getDefault()
            if (locale.language == "fa" || locale.language == "ar") {
                linearParams.setMargins(
                        0,
                        0,
                        (8 * Resources.getSystem().displayMetrics.density).roundToInt(),
                        0,
                )
            } else {
                linearParams.setMargins(
                        (8 * Resources.getSystem().displayMetrics.density).roundToInt(),
                        0,
                        0,
                        0
                )
            }
            holder.itemLayout.layoutParams = linearParams
        }



        // Scaled in sp so each label previews the size it offers, from 10 to 34.
        holder.textSizeTv.setTextSize(COMPLEX_UNIT_SP, textSizeList[position].toFloat())
        holder.textSizeTv.text = textSizeList[position].toString()

        // Both branches set the overlay and the card colour, so a recycled card never keeps the
        // look of its previous cell.
        if (selectPosition == position) {
            holder.selectedView.visibility = View.VISIBLE
            holder.itemLayout.setCardBackgroundColor(
                    context.getColorCompat(R.color.bn)
            )
        } else {
            holder.selectedView.visibility = View.GONE
            holder.itemLayout.setCardBackgroundColor(
                    context.getColorCompat(
                            if (isDart) R.color.dp
                            else R.color.cf
                    )
            )
        }


        // Sends the size read from textSizeList, so the caller does not need its own copy of the
        // list.
        holder.itemLayout.setOnClickListener {
            onClickListener?.invoke(position, textSizeList[position].toFloat())
        }

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout: CardView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_layout)

        val textSizeTv: TextView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.text_size_tv)

        val selectedView: View =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_view)
    }


    /**
     * Returns this so it can be chained after the constructor.
     */
    fun setOnClickListener(onClickListener: (position: Int, fontSize: Float) -> Unit): WidgetThemesFontSizeAdapter {
        this.onClickListener = onClickListener
        return this
    }

    /**
     * Does not check the range. A value outside 0–10 matches no cell and leaves all of them
     * unselected.
     */
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }
}
