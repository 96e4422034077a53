/*
 * Shows a list of EditBgModel backgrounds as square tiles, each with a selection ring and with
 * white-edge, VIP, ad and new badges. The ring depends on two pieces of state: selectPostion, set
 * by the constructor and by taps, and tagId, set only through selectRoundViewShow. It appears only
 * when a tile's position matches selectPostion and tagId equals selectTagPosition. Taps report the
 * position and the isDrawable flag to the listener and then rebind all tiles.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import notes.easy.android.mynotes.ui.model.EditBgModel
import notes.easy.android.mynotes.utils.ColorBgUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import kotlin.math.min

class ColorRecommendAdapter(
    private val context: Context,
    private var colorBgList: List<EditBgModel>,
    private var selectPostion: Int,
    private var isDrawable: Boolean,
    private val selectTagPosition: Int,
    val listener: SelectColorAdapterListener
) : RecyclerView.Adapter<ColorRecommendAdapter.ViewHolder>() {


    private var isShowItemSelectRing = -1
    /**
     * Starts at -1, so no ring shows until selectRoundViewShow passes a tagId equal to
     * selectTagPosition, unless selectTagPosition is itself -1.
     */
    private var tagId = -1

    override fun getItemCount(): Int {
        return colorBgList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (!ScreenUtils.isScreenOriatationLandscap(context)) {
            holder.rootLayout.layoutParams.apply {
                // Portrait tiles take a quarter of the shorter screen side minus 48dp; e.g. 1080px
                // with dpToPx(48) = 144 gives (1080 - 144) / 4 = 234px.
                height =
                    (min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) - ScreenUtils.dpToPx(
                        48
                    )) / 4
                width = height
            }
        } else {
            var layoutParams = holder.rootLayout.layoutParams
            layoutParams.apply {
                width = ScreenUtils.dpToPx(78)
                height = ScreenUtils.dpToPx(78)
            }
            // Reassigning the params makes the view request a new layout at the fixed 78dp size.
            holder.rootLayout.layoutParams = layoutParams
        }

        // A selectPostion of -1 always hides the ring, even when the tags match.
        if (selectPostion != -1 && selectPostion == position && tagId == selectTagPosition) {
            holder.itemRing.visibility = View.VISIBLE
        } else {
            holder.itemRing.visibility = View.GONE
        }
        val pureString = colorBgList[position].pureString
        val colorImgBg = colorBgList[position].colorImgBg
        // A tile whose color string begins with #ffffff, or whose colorImgBg is one of the six
        // names listed, gets the extra white-edge ring view.
        if (pureString.startsWith("#ffffff") || TextUtils.equals(
                "img_special36_bg",
                colorImgBg
            ) || TextUtils.equals(
                "img_special38_bg",
                colorImgBg
            ) || TextUtils.equals(
                "img_special35_bg",
                colorImgBg
            ) || TextUtils.equals(
                "img_special37_bg",
                colorImgBg
            ) || TextUtils.equals(
                "img_special17_bg",
                colorImgBg
            ) || TextUtils.equals(
                "img_special18_bg",
                colorImgBg
            )
        ) {
            holder.itemWhiteRing.visibility = View.VISIBLE
        } else {
            holder.itemWhiteRing.visibility = View.GONE
        }

        if (colorBgList[position].isVip) {
            holder.itemImgVip.visibility = View.VISIBLE
        } else {
            holder.itemImgVip.visibility = View.GONE
        }

        // The ad badge takes precedence over the VIP badge. When the item needs an ad and
        // DeviceUtils.showAdChoice() is true, VIP is hidden; otherwise the VIP badge set above is
        // restored for VIP items.
        if (colorBgList[position].isWatchAd && DeviceUtils.showAdChoice()) {
            holder.itemImgVip.visibility = View.GONE
            holder.itemImgAds.visibility = View.VISIBLE
        } else {
            holder.itemImgAds.visibility = View.GONE
            if (colorBgList[position].isVip) {
                holder.itemImgVip.visibility = View.VISIBLE
            }
        }

        var string1 = colorBgList[position].pureString
        if (string1.startsWith("#")) {
            // For type 2, any background color left on this recycled view is cleared before
            // ColorBgUtils draws into itemImg.
            if (colorBgList[position].type == 2) {
                holder.itemImg.setBackgroundColor(0)
                ColorBgUtils.setSelectBgResourceDrawable(
                    context,
                    colorBgList[position],
                    holder.itemImg
                )
            } else {
                ColorBgUtils.setSelectBgResourceDrawable(
                    context,
                    colorBgList[position],
                    holder.itemImg
                )
                // Runs after ColorBgUtils, so any image drawable on itemImg is removed for hex
                // colors of other types.
                holder.itemImg.setImageDrawable(null)
            }
        } else {
            // Items whose pureString lacks a leading # also have the background cleared first.
            holder.itemImg.setBackgroundColor(0)
            ColorBgUtils.setSelectBgResourceDrawable(context, colorBgList[position], holder.itemImg)
        }

        if (colorBgList[position].isNew) {
            holder.itemImgNew.visibility = View.VISIBLE
        } else {
            holder.itemImgNew.visibility = View.GONE
        }


        holder.itemView.setOnClickListener {
            // Reports the index and the constructor's isDrawable flag. tagId is left unchanged, so
            // the ring moves to this tile only if tagId already equals selectTagPosition.
            listener.onSelectColorPosition(position, isDrawable)
            selectPostion = position
            isShowItemSelectRing = selectTagPosition
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.fu, parent, false))
    }

    /**
     * Sets the tag compared with selectTagPosition when deciding the ring, then rebinds every tile
     * so rings appear or vanish at once.
     */
    fun selectRoundViewShow(isShowItemSelectRing: Int, tagId: Int) {
        this.isShowItemSelectRing = isShowItemSelectRing
        this.tagId = tagId
        this.notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val itemImg: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_img)
        val itemRing: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_ring)
        val itemImgVip: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_vip)
        val itemImgAds: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_ads)
        val itemImgNew: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_new)
        val itemWhiteRing: ImageView =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_white_ring)
        val itemLayout: View =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_color_layout)
        val rootLayout: View =
            itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_layout)
    }


    interface SelectColorAdapterListener {
        fun onSelectColorPosition(position: Int, isDrawable: Boolean)
    }
}
