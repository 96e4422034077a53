/*
 * Binds widget theme thumbnails in a RecyclerView from a NewWidgetStyleBean list that is supplied
 * through setData. Each bind makes the item 48dp square with a leading margin, applies the item's
 * background images, shows or hides a VIP badge, and marks the item at selectPosition. A tap
 * passes the bound position to the registered OnClickListener. If the shown list equals one of
 * three lists in ConstantsWidgetThemesBg, the tap also reports an analytics event with the item's
 * report value. setData and setOnClickListener return the adapter so the calls can be chained.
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

class WidgetThemesAdapter1(private val context: Context) :
    RecyclerView.Adapter<WidgetThemesAdapter1.ViewHolder>() {
    private var list: MutableList<NewWidgetStyleBean>? = null
    private var onClickListener: OnClickListener? = null

    /**
     * Index of the highlighted item, where -1 means none; setSelectPosition rebinds every row so
     * the old highlight is hidden as well.
     */
    private var selectPosition = -1


    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.g6, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Pixel sizes come from the system display density, so 48dp at density 2 becomes 96 px,
        // and the margins below use the same conversion.
        val width = (48 * Resources.getSystem().getDisplayMetrics().density).roundToInt()
        val height = (48 * Resources.getSystem().getDisplayMetrics().density).roundToInt()
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height)
        // The first item gets a 16dp leading margin and each later item gets 8dp; for Persian or
        // Arabic locales the margin goes on the right instead of the left, because those languages
        // read right to left.
        if (position == 0) {
            val loc = Locale.getDefault()
            val isRtl = "fa" == loc.language || "ar" == loc.language
            if (isRtl) {
                params.setMargins(
                    0,
                    0,
                    (16 * Resources.getSystem().getDisplayMetrics().density).roundToInt(),
                    0
                )
            } else {
                params.setMargins(
                    (16 * Resources.getSystem().getDisplayMetrics().density).roundToInt(),
                    0,
                    0,
                    0
                )
            }
            holder.itemLayout.setLayoutParams(params)
        } else {
            val loc = Locale.getDefault()
            val isRtl = "fa" == loc.language || "ar" == loc.language
            if (isRtl) {
                params.setMargins(
                    0,
                    0,
                    (8 * Resources.getSystem().getDisplayMetrics().density).roundToInt(),
                    0
                )
            } else {
                params.setMargins(
                    (8 * Resources.getSystem().getDisplayMetrics().density).roundToInt(),
                    0,
                    0,
                    0
                )
            }
            holder.itemLayout.setLayoutParams(params)
        }


        if (list != null) {
            // Clearing the background first keeps a recycled holder from showing the previous
            // item's image when title_bg and bottom_bg are both empty; when both are set,
            // bottom_bg is applied after title_bg.
            holder.imageView.background = null
            if (list!!.get(position).title_bg.isNotEmpty()) {
                setBackgroundResource(holder.imageView, context, list!!.get(position).title_bg)
            }
            if (list!!.get(position).bottom_bg.isNotEmpty()) {
                setBackgroundResource(holder.imageView, context, list!!.get(position).bottom_bg)
            }

            if (list!!.get(position).isVipBg) {
                holder.vipImg.setVisibility(View.VISIBLE)
            } else {
                holder.vipImg.setVisibility(View.GONE)
            }
        }

        // Both branches set visibility, so a recycled holder does not keep a highlight from an
        // earlier position.
        if (selectPosition == position) {
            holder.selectedView.setVisibility(View.VISIBLE)
        } else {
            holder.selectedView.setVisibility(View.GONE)
        }


        // The handler captures the position from this bind, which is why the lint warning is
        // suppressed, and it reports that index until the holder is bound again.
        holder.itemLayout.setOnClickListener {
            if (onClickListener != null) {
                onClickListener!!.onClick(position)
            }
            if (list != null) {
                // Kotlin == on lists compares with equals, so a list with the same contents as a
                // constant list also triggers the report; each branch reads the clicked item from
                // the constant list at the captured position.
                if (list == ConstantsWidgetThemesBg.titleAdapter1_RecycleViewThemesList) {
                    // 第二个参数是自定义事件对象
                    val bundle = Bundle()
                    bundle.putString(
                        "key_pattern_click",
                        ConstantsWidgetThemesBg.titleAdapter1_RecycleViewThemesList.get(position).vipBgFirebaseReport
                    )

                    FirebaseReportUtils.getInstance().reportNew("widget_pattern_click", bundle)
                }
                if (list == ConstantsWidgetThemesBg.bgAdapter1_RecycleViewThemesList) {
                    // 第二个参数是自定义事件对象
                    val bundle = Bundle()
                    bundle.putString(
                        "key_pattern_click",
                        ConstantsWidgetThemesBg.bgAdapter1_RecycleViewThemesList.get(position).vipBgFirebaseReport
                    )
                    FirebaseReportUtils.getInstance().reportNew("widget_pattern_click", bundle)
                }
                if (list == ConstantsWidgetThemesBg.nestAdapter1_RecycleViewThemesList) {
                    // 第二个参数是自定义事件对象
                    val bundle = Bundle()
                    bundle.putString(
                        "key_pattern_click",
                        ConstantsWidgetThemesBg.nestAdapter1_RecycleViewThemesList.get(position).vipBgFirebaseReport
                    )
                    FirebaseReportUtils.getInstance().reportNew("widget_pattern_click", bundle)
                }
            }
        }
    }

    /**
     * Only stores the reference and does not notify, so rows change on the next notify call or
     * rebind; a null list gives zero items.
     */
    fun setData(list: MutableList<NewWidgetStyleBean>?): WidgetThemesAdapter1 {
        this.list = list
        return this
    }

    fun setOnClickListener(onClickListener: OnClickListener): WidgetThemesAdapter1 {
        this.onClickListener = onClickListener
        return this
    }

    /**
     * Receives the adapter position of the tapped item before any analytics report is sent.
     */
    interface OnClickListener {
        fun onClick(position: Int)
    }

    override fun getItemCount(): Int {
        if (list != null) {
            return list!!.size
        }
        return 0
    }

    /**
     * The four views are looked up once per holder; R.layout.g6 must contain each id, or the null
     * result fails when it is assigned to the non-null properties at creation.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val itemLayout: ConstraintLayout = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_layout)
        val imageView: ImageView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.image_view)
        val vipImg: ImageView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_img)
        val selectedView: View = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_view)
    }
}
