/*
 * Shows one page of emojis in a seven-column grid and forwards a tapped emoji, with its custom
 * flag, to the AddEmojiInterface. For a custom page, the pack at position in emojiPackList goes to
 * the adapter, and a VIP overlay stays visible until the user is VIP. The overlay opens the VIP
 * page when tapped and is checked again on resume. View setup runs in onActivityCreated, after
 * onCreateView has inflated the layout.
 */
package notes.easy.android.mynotes.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.notepad.notebook.privatenotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.EmojiPack
import notes.easy.android.mynotes.ui.adapters.EmojiRecommendAdapter
import notes.easy.android.mynotes.ui.model.EmojiBean
import notes.easy.android.mynotes.view.AddEmojiInterface
import notes.easy.android.mynotes.view.bubble.Util

class EmojiRecommendFragment(
    val mContext: AppCompatActivity,
    private val isCustom: Boolean,
    val addCateInterface: AddEmojiInterface,
    private val emojiList: List<EmojiBean>,
    private val emojiPackList: List<EmojiPack>?,
    private val position: Int
) : Fragment() {
    private var emojiSelectBgAdapter: EmojiRecommendAdapter? = null
    private fun initView() {
        // Looked up only for custom pages; a null emojiPackList gives a null pack, but a position
        // outside the list throws.
        val emojiPack: EmojiPack? = if (isCustom) {
            emojiPackList?.get(position)
        } else {
            null
        }
        emojiSelectBgAdapter = EmojiRecommendAdapter(
            mContext,
            emojiList,
            isCustom,
            emojiPack,
            object : EmojiRecommendAdapter.SelectEmojiAdapterListener {
                override fun onSelectEmojiPosition(emojiBean: EmojiBean?, isCustom: Boolean) {
                    addCateInterface.selectEmoji(emojiBean, isCustom)
                }
            }
        )
        // Non-custom pages never show the overlay; custom pages show it to users who are not VIP.
        if (!isCustom || App.isVip()) {
            view?.findViewById<RelativeLayout>(R.id.vip_view)?.visibility = View.GONE
        }

        // The listener is attached even when the overlay is hidden, which has no effect while it
        // is GONE.
        view?.findViewById<RelativeLayout>(R.id.vip_view)?.apply {
            setOnClickListener {
                FirebaseReportUtils.getInstance().reportNew("emoji_actionvip_click")
                Util.jumpToVipPage(mContext, App.userConfig, "emoji")
            }
        }

        view?.findViewById<RecyclerView>(R.id.recommend_color_recycler)
            ?.apply {
                adapter = emojiSelectBgAdapter
            }

        view?.findViewById<RecyclerView>(R.id.recommend_color_recycler)?.apply {
            // Seven columns in a vertical grid; the span count sets how many emojis fill each row.
            layoutManager = GridLayoutManager(
                this@EmojiRecommendFragment.context,
                7,
                RecyclerView.VERTICAL,
                false
            )
        }
    }

    /**
     * Runs after onCreateView, so view is non-null here and the safe calls in initView reach the
     * layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.ep,
            container, false
        )
    }

    override fun onResume() {
        super.onResume()
        // Repeats the VIP check so the overlay disappears after the user returns from the VIP page
        // as a VIP.
        if (!isCustom || App.isVip()) {
            view?.findViewById<RelativeLayout>(R.id.vip_view)?.visibility = View.GONE
        }
    }
}
