/*
 * Binds a grid of emoji cells that show either Unicode text from emojiList or bitmap images from
 * emojiPack, each sized to a seventh of the available width. The item count follows emojiPack
 * whenever it is present and emojiList otherwise. A tap first reports an analytics event. It then
 * hands the emoji to the listener, except that a pack emoji tapped by a non-VIP user opens the VIP
 * page instead, and every tap ends by redrawing the whole list.
 */
package notes.easy.android.mynotes.ui.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.EmojiPack
import notes.easy.android.mynotes.ui.model.EmojiBean
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.bubble.Util

class EmojiRecommendAdapter internal constructor(
    private val context: AppCompatActivity,
    private var emojiList: List<EmojiBean>,
    private var isBitmapEmoji: Boolean,
    val emojiPack: EmojiPack?,
    val listener: SelectEmojiAdapterListener
) : RecyclerView.Adapter<EmojiRecommendAdapter.ViewHolder>() {

    /**
     * The pack's list sets the count whenever emojiPack is non-null, whatever isBitmapEmoji says.
     */
    override fun getItemCount(): Int {
        if (emojiPack == null) {
            return emojiList.size
        } else {
            return emojiPack.emojiList.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val emojiEntry: EmojiBean?
        val lp = holder.rootLayout.layoutParams
        // The available width is the screen width minus 48dp, or a fixed 488dp in landscape, and
        // cells are square at a seventh of it; for example, a 1080px screen at density 3 gives
        // (1080 - 144) / 7 = 133px.
        var width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(48)
        val isLandscap = ScreenUtils.isScreenOriatationLandscap(context)
        if (isLandscap) width = ScreenUtils.dpToPx(488)
        lp.width = width / 7
        lp.height = width / 7

        // In bitmap mode the entry comes from the pack; in text mode emojiEntry stays null, so the
        // click handler's event key falls back to an empty string.
        if (isBitmapEmoji) {
            emojiEntry = (emojiPack?.emojiList)?.get(position)
            holder.emojiTextView.visibility = View.GONE
            emojiEntry?.showInImageView(holder.emojiImageView)
            holder.emojiImageView.visibility = View.VISIBLE
            // The cell at position 49 is still bound but made INVISIBLE, so it keeps its grid slot
            // while showing nothing.
            if (position == 49) {
                holder.emojiImageView.visibility = View.INVISIBLE
            }
        } else {
            emojiEntry = null
            holder.emojiTextView.visibility = View.VISIBLE
            holder.emojiImageView.visibility = View.GONE
            // 设置表情的 Unicode
            holder.emojiTextView.text = emojiList[position].getUnicode()
        }

        holder.itemView.setOnClickListener {
            // The branch depends on whether emojiPack is null, not on isBitmapEmoji; the flag
            // passed to the listener is false for plain emojis and true for pack emojis.
            if (emojiPack == null) {
                FirebaseReportUtils.getInstance().reportNew("emoji_default_select_click")
                listener.onSelectEmojiPosition(emojiList[position], false)
            } else {
                FirebaseReportUtils.getInstance().reportNew(
                    "emoji_vip_select_click",
                    "emoji_key",
                    if (TextUtils.isEmpty(emojiEntry?.iconName)) {
                        ""
                    } else {
                        // The isEmpty check above returns true for null too, so this !! is reached
                        // only when iconName is non-null and non-empty.
                        emojiEntry?.iconName!!
                    }
                )
                // Non-VIP users get no selection callback; the icon name goes to the VIP page call
                // instead.
                if (App.isVip()) {
                    listener.onSelectEmojiPosition(emojiPack.emojiList[position], true)
                } else {
                    Util.jumpToVipPage(context,App.userConfig,emojiEntry?.iconName)
                }
            }
            // A full refresh rebinds every cell after each tap, whichever branch ran.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val listItem: View = inflater.inflate(R.layout.fy, parent, false)
        return ViewHolder(listItem)
    }

    /**
     * Receives the chosen emoji and whether it came from the pack.
     */
    interface SelectEmojiAdapterListener {
        fun onSelectEmojiPosition(emojiBean: EmojiBean?, isVip: Boolean)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emojiTextView: TextView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.emoji_text)
        val emojiImageView: ImageView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.emoji_img)
        val rootLayout: View = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_layout)
    }
}
