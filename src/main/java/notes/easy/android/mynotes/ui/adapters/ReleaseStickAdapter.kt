/*
 * Supplies a RecyclerView with four fixed background drawables shown as square cells. The
 * constructor stores its arguments and builds the drawable list. onCreateViewHolder inflates the
 * item layout, and the ViewHolder finds the image and root views once. onBindViewHolder then sizes
 * the root and sets the image for the position.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.util.CollectionUtils

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.utils.ScreenUtils

class ReleaseStickAdapter(private val context: Context, cc: String?, showAnim: Boolean) :
    RecyclerView.Adapter<ReleaseStickAdapter.ViewHolder?>() {
    private val cc: String?
    private val list: MutableList<Int>
    private val showAnim: Boolean

    init {
        list = CollectionUtils.listOf(
            R.drawable.dream_view_bg_01,
            R.drawable.dream_view_bg_02, R.drawable.dream_view_bg_03,
            R.drawable.dream_view_bg_04
        )
        this.cc = cc
        this.showAnim = showAnim
    }

    override fun getItemCount(): Int {
        // The count is fixed at four to match the four drawables in list, so a different list size
        // needs this count changed with it.
        return 4
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val layoutParams = holder.rootLayout.layoutParams
        // Two cells share the row. On a phone in portrait, the width left after removing 86 dp and
        // 38 dp is halved. On a tablet or in landscape, 350 dp less 38 dp, halved, gives about 156
        // dp per side.
        var width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(86) - ScreenUtils.dpToPx(38)
        if (ScreenUtils.isPad(context)
            || ScreenUtils.isScreenOriatationLandscap(context)
        ) {
            width = ScreenUtils.dpToPx(350) - ScreenUtils.dpToPx(38)
        }
        width /= 2

        layoutParams.width = width
        // Height equals width, so every cell is square.
        layoutParams.height = width
        holder.itemImg.setImageResource(list[position])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mInflater = LayoutInflater.from(context)
        val view = mInflater.inflate(R.layout.fo, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImg: ImageView
        private val freeView: LinearLayout
        val rootLayout: View

        init {
            itemImg = itemView.findViewById(R.id.adu)
            freeView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.free_view)
            rootLayout = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_layout1)
        }

    }
}
