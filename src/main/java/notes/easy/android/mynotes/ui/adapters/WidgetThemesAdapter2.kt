/*
 * Shows a horizontal picker of widget styles: each cell draws up to three background layers and a
 * VIP badge from one NewWidgetStyleBean, and marks one cell as selected. Callers supply the beans
 * with setData, the click callback with setOnClickListener, and the highlight with
 * setSelectPosition, which redraws every cell. A tapped cell first calls the callback with its
 * position. It then sends a "widget_pattern_click" analytics event when the current list equals
 * one of three style lists in ConstantsWidgetThemesBg.
 */
package notes.easy.android.mynotes.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import java.util.Locale
import kotlin.math.roundToInt
import notes.easy.android.mynotes.constant.ConstantsWidgetThemesBg
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.widget.setBackgroundResource
import notes.easy.android.mynotes.ui.model.NewWidgetStyleBean

class WidgetThemesAdapter2(private val context: Context) :
    RecyclerView.Adapter<WidgetThemesAdapter2.ViewHolder>() {

    /**
     * A null list gives zero items, so no cell is bound until setData supplies a list.
     */
    private var list: MutableList<NewWidgetStyleBean>? = null

    private var onClickListener: OnClickListener? = null

    /**
     * Positions start at 0, so the starting -1 leaves every cell unselected until
     * setSelectPosition is called.
     */
    private var selectPosition = -1

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.g7, parent, false)
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Sizes use the system display density rather than the context's. At density 2.625 the
        // cell is 104 × 2.625 = 273 px square.
        val width: Int = (104 * Resources.getSystem().displayMetrics.density).roundToInt()
        val height: Int = (104 * Resources.getSystem().displayMetrics.density).roundToInt()
        val linearParams = FrameLayout.LayoutParams(width, height)
        // The first cell gets a 16 dp leading gap and the others 8 dp. For Persian and Arabic the
        // gap goes on the right edge instead of the left. At density 2.0 that is 32 px before cell
        // 0 and 16 px before each later cell.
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

        list?.let {
            // An empty name clears the layer with resource 0. This matters because recycled
            // holders would otherwise keep the image from the item they showed before.
            if (it[position].bottom_bg.isNotEmpty()) {
                setBackgroundResource(holder.bottomBgImg, context, it[position].bottom_bg)
            } else {
                holder.bottomBgImg.setBackgroundResource(0)
            }
            if (it[position].bottom_corner_bg.isNotEmpty()) {
                setBackgroundResource(holder.bottomCornerBg, context, it[position].bottom_corner_bg)
            } else {
                holder.bottomCornerBg.setBackgroundResource(0)
            }
            if (it[position].title_bg.isNotEmpty()) {
                setBackgroundResource(holder.titleBgImg, context, it[position].title_bg)
            } else {
                holder.titleBgImg.setBackgroundResource(0)
            }
            // Visibility is set in both branches for the same reason: a recycled holder may still
            // show the badge of its previous item.
            if (it[position].isVipBg) {
                holder.vipImg.visibility = View.VISIBLE
            } else {
                holder.vipImg.visibility = View.GONE
            }
        }
        // Only the cell whose position equals selectPosition shows the selection overlay; all
        // others hide it.
        if (selectPosition == position) {
            holder.selectedView.visibility = View.VISIBLE
        } else {
            holder.selectedView.visibility = View.GONE
        }


        // The listener is told first, and reporting runs after it. The lambda keeps the position
        // from this bind.
        holder.itemLayout.setOnClickListener {
            onClickListener?.onClick(position)
            // widget_pattern_click
            list?.let {
                // == on lists compares contents, so an equal list built elsewhere also matches.
                // The reported value is taken from the matching constant list at the same
                // position. A list equal to none of the three sends no event.
                if (it == ConstantsWidgetThemesBg.titleAdapter2_RecycleViewThemesList) {
                    val paramsBundle = Bundle().apply {
                        putString(
                            "key_pattern_click",
                            ConstantsWidgetThemesBg.titleAdapter2_RecycleViewThemesList[position].vipBgFirebaseReport
                        )
                    }
                    FirebaseReportUtils.getInstance()
                        .reportNew("widget_pattern_click", paramsBundle)

                }
                if (it == ConstantsWidgetThemesBg.bgAdapter2_RecycleViewThemesList) {
                    val paramsBundle = Bundle().apply {
                        putString(
                            "key_pattern_click",
                            ConstantsWidgetThemesBg.bgAdapter2_RecycleViewThemesList[position].vipBgFirebaseReport
                        )
                    }
                    FirebaseReportUtils.getInstance()
                        .reportNew("widget_pattern_click", paramsBundle)

                }
                if (it == ConstantsWidgetThemesBg.nestAdapter2_RecycleViewThemesList) {
                    val paramsBundle = Bundle().apply {
                        putString(
                            "key_pattern_click",
                            ConstantsWidgetThemesBg.nestAdapter2_RecycleViewThemesList[position].vipBgFirebaseReport
                        )
                    }
                    FirebaseReportUtils.getInstance()
                        .reportNew("widget_pattern_click", paramsBundle)

                }
            }
        }

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout: ConstraintLayout =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_layout)

        val titleBgImg: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.title_bg_img)

        val bottomBgImg: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.bottom_bg_img)

        val bottomCornerBg: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.bottom_corner_bg)

        val vipImg: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_img)

        val selectedView: View =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_view)
    }

    /**
     * Only stores the reference and does not refresh the views. Cells show the new data the next
     * time they are bound, for example after setSelectPosition. It returns this so setup calls can
     * be chained.
     */
    fun setData(list: MutableList<NewWidgetStyleBean>?): WidgetThemesAdapter2 {
        this.list = list
        return this
    }

    fun setOnClickListener(onClickListener: OnClickListener): WidgetThemesAdapter2 {
        this.onClickListener = onClickListener
        return this
    }

    /**
     * Calls notifyDataSetChanged so that the old and new selected cells, and every click lambda,
     * are bound again.
     */
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

    /**
     * Receives only the adapter position; callers look up the bean in their own list.
     */
    interface OnClickListener {
        fun onClick(position: Int)
    }
}
