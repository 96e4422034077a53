/*
 * Shows a list of widget style previews, one drawable per row, and reports analytics events when a
 * preview is tapped. A caller configures the adapter through the chained setters: setDataList
 * fills listImage and records isSidebar and case, which onBindViewHolder later reads to pick each
 * row's height, text overlays and margins. Binding sizes each preview inside a posted block,
 * because the height is derived from the measured width, then posts again to hide text lines that
 * overflow. A tap passes the position to the click callback and reports selection and continue
 * events, suffixed "_a" when case is 1 and "_b" otherwise.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import kotlin.math.roundToInt
import notes.easy.android.mynotes.firebase.Events
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.widget.setOnClickListeners
import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport
import notes.easy.android.mynotes.utils.ScreenUtils

/**
 * Adapter whose row count and images come entirely from listImage, so setDataList must run before
 * the list is shown.
 */
class WidgetAdapter(val context: Context) :
    RecyclerView.Adapter<WidgetAdapter.ViewHolder>() {
    /**
     * Stays null until setWidgetOnClickListener is called; taps then only report events.
     */
    private var onClickListener: ((Int) -> Unit)? = null
    /**
     * When null, taps skip the continue events and report only the selection events.
     */
    private var widgetFirebaseReport: WidgetFirebaseReport? = null
    private val TAG = WidgetAdapter::class.java.simpleName
    /**
     * Overwritten by setDataList; when true, a seventh row is appended and gets the short 32dp
     * layout.
     */
    var isSidebar = true
    /**
     * Drawable ids indexed by adapter position; setDataList only appends to it.
     */
    val listImage = arrayListOf<Int>()
    /**
     * 1L selects the first image set, the image-only layout and the "_a" event suffix; any other
     * value selects the second set, the text overlays and "_b".
     */
    var case = 0L
    override fun getItemCount(): Int {
        return listImage.size
    }

    /**
     * Each row inflates the same layout; all per-position differences are applied in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.g4, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Assigning the flags replaces any other paint flags with anti-aliasing plus
        // strike-through, on every bind.
        holder.strikeThroughTextView.paint?.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        // Sizes depend on the measured width, so they are applied after layout
        holder.contentLayout.post {
            // Read inside the posted block so the view has already been measured; square rows copy
            // this width into the height.
            val width = holder.contentLayout.width
            val layoutParams = holder.contentLayout.layoutParams
            // In this layout both text overlays are hidden and rows are square, except the last
            // sidebar row; with 7 items, position 6 gets 32dp.
            if (case == 1L) {
                holder.textContentLayout1.isGone = true
                holder.textContentLayout2.isGone = true
                if (isSidebar) {
                    if (position == listImage.size - 1) {
                        layoutParams.height = ScreenUtils.dpToPx(32)
                    } else {
                        layoutParams.height = width
                    }
                } else {
                    layoutParams.height = width
                }
                // Only the first preview shows the white frame; the other rows reset the margins
                // to 0 because recycled holders may still carry the 1dp inset.
                if (position == 0) {
                    holder.whiteFrameView.isVisible = true
                    // 1dp inset so the white frame stays visible around the image
                    (holder.widgetImg.layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.setMargins(
                            (Resources.getSystem().displayMetrics.density * 1).roundToInt(),
                            (Resources.getSystem().displayMetrics.density * 1).roundToInt(),
                            (Resources.getSystem().displayMetrics.density * 1).roundToInt(),
                            (Resources.getSystem().displayMetrics.density * 1).roundToInt()
                        )
                        holder.widgetImg.layoutParams = this
                    }
                } else {
                    holder.whiteFrameView.isGone = true
                    (holder.widgetImg.layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.setMargins(
                            0,
                            0,
                            0,
                            0
                        )
                        holder.widgetImg.layoutParams = this
                    }
                }
            } else if (isSidebar) {
                // Restores the scale type captured in ViewHolder, since the position 6 branch
                // switches a recycled holder to CENTER_INSIDE.
                holder.widgetImg.scaleType = holder.widgetImgDefaultScaleType
                // Positions 0, 2 and 4 show the first overlay, 1, 3 and 5 the second; every branch
                // sets both overlays so a recycled row never shows both.
                when (position) {
                    0, 2, 4 -> {
                        holder.textContentLayout1.isVisible = true
                        holder.textContentLayout2.isGone = true
                        layoutParams.height = width
                    }
                    1, 3, 5 -> {
                        holder.textContentLayout1.isGone = true
                        holder.textContentLayout2.isVisible = true
                        layoutParams.height = width
                        // Position 3 uses alternate colours; the other odd rows restore the
                        // defaults captured in ViewHolder, so a recycled row never keeps them.
                        if (position == 3) {
                            holder.memoTv.setTextColor(context.resources.getColor(R.color.sl))
                            holder.goMoviesTv.setTextColor(context.resources.getColor(R.color.sh))
                        } else {
                            holder.memoTv.setTextColor(holder.memoTvDefaultColors)
                            holder.goMoviesTv.setTextColor(holder.goMoviesTvDefaultColors)
                        }
                    }
                    // The extra sidebar row: a 32dp strip with no overlays and its image fitted
                    // inside.
                    6 -> {
                        layoutParams.height = ScreenUtils.dpToPx(32)
                        holder.textContentLayout1.isGone = true
                        holder.textContentLayout2.isGone = true
                        holder.widgetImg.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                }
            } else {
                // Without the sidebar, the list holds only positions 0 to 5, mapped the same way
                // as in the sidebar branch.
                when (position) {
                    0, 2, 4 -> {
                        holder.textContentLayout1.isVisible = true
                        holder.textContentLayout2.isGone = true
                        layoutParams.height = width
                    }
                    1, 3, 5 -> {
                        holder.textContentLayout1.isGone = true
                        holder.textContentLayout2.isVisible = true
                        layoutParams.height = width
                        if (position == 3) {
                            holder.memoTv.setTextColor(context.resources.getColor(R.color.sl))
                            holder.goMoviesTv.setTextColor(context.resources.getColor(R.color.sh))
                        } else {
                            holder.memoTv.setTextColor(holder.memoTvDefaultColors)
                            holder.goMoviesTv.setTextColor(holder.goMoviesTvDefaultColors)
                        }
                    }
                }
            }
            // Reassigning the params makes the view lay out again at the new height.
            holder.contentLayout.layoutParams = layoutParams
            // Set after the size changes so the image is drawn at the final row height.
            holder.widgetImg.setImageResource(listImage[position])
            // Posted again so the first overlay has been laid out at the new row height before its
            // children are measured against it.
            holder.textContentLayout1.post {
                if (holder.textContentLayout1.isVisible) {
                    // Hide text lines that do not fit into the preview
                    val height = holder.textContentLayout1.height
                    (0 until holder.textContentLayout1.childCount).forEach {
                        // A child whose bottom reaches the container height is cut off and gets
                        // hidden; with height 120 a child ending at 130 is hidden.
                        if (holder.textContentLayout1[it].bottom >= height) {
                            holder.textContentLayout1[it].isGone = true
                        }
                    }
                    (holder.textContentLayout1.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        // Position 4 gets a 16dp start margin, every other visible first overlay
                        // 12dp.
                        if (position == 4) {
                            marginStart = ScreenUtils.dpToPx(16)
                            holder.textContentLayout1.layoutParams = this
                        } else {
                            marginStart = ScreenUtils.dpToPx(12)
                            holder.textContentLayout1.layoutParams = this
                        }
                    }
                }
            }
        }
        (holder.widgetLayout.layoutParams as? FrameLayout.LayoutParams)?.apply {
            when (position) {
                0, 1 -> {
                    setMargins(
                        ScreenUtils.dpToPx(4),
                        ScreenUtils.dpToPx(0),
                        ScreenUtils.dpToPx(4),
                        ScreenUtils.dpToPx(0)
                    )
                    holder.widgetLayout.layoutParams = this
                }
                in 2..5 -> {
                    setMargins(
                        ScreenUtils.dpToPx(4),
                        ScreenUtils.dpToPx(8),
                        ScreenUtils.dpToPx(4),
                        ScreenUtils.dpToPx(0)
                    )
                    holder.widgetLayout.layoutParams = this
                }
                6 -> {
                    setMargins(
                        ScreenUtils.dpToPx(4),
                        ScreenUtils.dpToPx(8),
                        ScreenUtils.dpToPx(4),
                        ScreenUtils.dpToPx(24)
                    )
                    holder.widgetLayout.layoutParams = this
                }
            }
        }
        // The position is captured when the row is bound and is reused on every later tap.
        holder.widgetLayout.setOnClickListeners {
            onClickListener?.invoke(position)
            // The selection event is looked up by position and sent plain, then with the layout
            // suffix; case 1 at position 2 sends index 2 and index 2 plus "_a".
            FirebaseReportUtils.getInstance()
                .reportNew(Events.WIDGET_STYLE_SINGLENOTE_SELECT[position])
            if (case == 1L) {
                FirebaseReportUtils.getInstance()
                    .reportNew(Events.WIDGET_STYLE_SINGLENOTE_SELECT[position] + "_a")
            } else {
                FirebaseReportUtils.getInstance()
                    .reportNew(Events.WIDGET_STYLE_SINGLENOTE_SELECT[position] + "_b")
            }
            // Each non-empty field of the report sends its continue event at a fixed index, 0 to
            // 4, plain and suffixed, so one tap can send up to ten of these events.
            widgetFirebaseReport?.apply {
                if (homepage.length > 0) {
                    FirebaseReportUtils.getInstance().reportNew(Events.WIDGET_STYLE_CONTINUE[0])
                    FirebaseReportUtils.getInstance()
                        .reportNew(Events.WIDGET_STYLE_CONTINUE[0] + if (case == 1L) "_a" else "_b")
                }
                if (calendar.length > 0) {
                    FirebaseReportUtils.getInstance().reportNew(Events.WIDGET_STYLE_CONTINUE[1])
                    FirebaseReportUtils.getInstance()
                        .reportNew(Events.WIDGET_STYLE_CONTINUE[1] + if (case == 1L) "_a" else "_b")
                }
                if (edit.length > 0) {
                    FirebaseReportUtils.getInstance().reportNew(Events.WIDGET_STYLE_CONTINUE[2])
                    FirebaseReportUtils.getInstance()
                        .reportNew(Events.WIDGET_STYLE_CONTINUE[2] + if (case == 1L) "_a" else "_b")
                }
                if (promote.length > 0) {
                    FirebaseReportUtils.getInstance().reportNew(Events.WIDGET_STYLE_CONTINUE[3])
                    FirebaseReportUtils.getInstance()
                        .reportNew(Events.WIDGET_STYLE_CONTINUE[3] + if (case == 1L) "_a" else "_b")
                }
                if (sidebar.length > 0) {
                    FirebaseReportUtils.getInstance().reportNew(Events.WIDGET_STYLE_CONTINUE[4])
                    FirebaseReportUtils.getInstance()
                        .reportNew(Events.WIDGET_STYLE_CONTINUE[4] + if (case == 1L) "_a" else "_b")
                }
            }
        }
    }

    /**
     * Appends six drawables chosen by case, plus one more in sidebar mode, and returns the adapter
     * for chaining; isSidebar true with case 0 gives 7 rows.
     */
    fun setDataList(isSidebar: Boolean, case: Long): WidgetAdapter {
        this.isSidebar = isSidebar
        this.case = case
        if (case == 1L) {
            listImage.add(R.drawable.a_j)
            listImage.add(R.drawable.a_k)
            listImage.add(R.drawable.a_l)
            listImage.add(R.drawable.a_m)
            listImage.add(R.drawable.a_n)
            listImage.add(R.drawable.a_o)
        } else {
            listImage.add(R.drawable.a6w)
            listImage.add(R.drawable.a6x)
            listImage.add(R.drawable.a6y)
            listImage.add(R.drawable.a6z)
            listImage.add(R.drawable.a70)
            listImage.add(R.drawable.a71)
        }
        if (isSidebar) {
            listImage.add(R.drawable.a_p)
        }
        return this
    }

    /**
     * Passing null turns off the continue events; returns the adapter for chaining.
     */
    fun setWidgetFirebaseReport(widgetFirebaseReport: WidgetFirebaseReport?): WidgetAdapter {
        this.widgetFirebaseReport = widgetFirebaseReport
        return this
    }

    /**
     * The callback receives the tapped adapter position; returns the adapter for chaining.
     */
    fun setWidgetOnClickListener(onClickListener: (Int) -> Unit): WidgetAdapter {
        this.onClickListener = onClickListener
        return this
    }

    /**
     * Looks up the row views once and records the default text colours and image scale type before
     * any bind changes them, so binding can restore them on recycled rows.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val widgetLayout: CardView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_layout)
        val contentLayout: ConstraintLayout = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.content_layout)
        val whiteFrameView: View = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.white_frame_view)
        val widgetImg: ImageView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_img)
        val textContentLayout1: LinearLayout = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.text_content_layout1)
        val textContentLayout2: LinearLayout = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.text_content_layout2)
        val strikeThroughTextView: TextView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.strike_through_text_view)
        val memoTv: TextView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.memo_tv)
        val goMoviesTv: TextView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.go_movies_tv)
        /**
         * Captured at construction, before onBindViewHolder applies the position 3 colours, so
         * these hold the layout's own values.
         */
        val memoTvDefaultColors = memoTv.textColors
        val goMoviesTvDefaultColors = goMoviesTv.textColors
        val widgetImgDefaultScaleType = widgetImg.scaleType
    }
}
