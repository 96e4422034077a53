/*
 * Shows five fixed search categories as icon-and-label tiles in a grid of colums columns. Three
 * parallel lists, indexed by adapter position, hold the label string resources, the search
 * keywords and the icons, so their order must stay aligned. onBindViewHolder sizes each tile as a
 * square and fills in the icon and label. A tap passes the category keyword to the optional
 * listener.
 */
package notes.easy.android.mynotes.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.utils.ScreenUtils

class SearchtypeAdapter(private val context: Context, private val typeListener: TypeSelectedListener?, private val colums: Int) :
    RecyclerView.Adapter<SearchtypeAdapter.ViewHolder?>() {
    private var listName = listOf(R.string.uo, R.string.e1, R.string.up, R.string.ts, R.string.uq)
    /**
     * These English keywords, not the shown labels, are what onTypeSelected receives.
     */
    private var listNameSearch = listOf("Drawings", "Checklist", "images", "reminders", "recordings")
    private var listIcon= listOf(
        R.drawable.hu,
        R.drawable.ha,
        R.drawable.ei,
        R.drawable.ev,
        R.drawable.m8
    )

    override fun getItemCount(): Int {
        // The count is fixed at five, matching the length of each of the three lists.
        return 5
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (ScreenUtils.isScreenOriatationLandscap(context)) {
            val layoutParams = holder.rootLayout.layoutParams
            // In landscape, every tile is a fixed 58 dp square, whatever colums is.
            layoutParams.width = ScreenUtils.dpToPx(58)
            layoutParams.height = ScreenUtils.dpToPx(58)
        } else {
            val layoutParams = holder.rootLayout.layoutParams
            // Portrait tiles split the shorter screen side, less 48 dp, evenly over colums. For
            // example, a 1080 by 2340 px screen where 48 dp is 144 px gives 936 / 4 = 234 px
            // squares. colums must not be 0, since the integer division would throw.
            val wid: Int =
                Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) - ScreenUtils.dpToPx(48)

            layoutParams.width = wid / colums
            layoutParams.height = wid / colums
        }

        holder.typeImg.setImageResource(listIcon[position])
        holder.typeName.setText(listName[position])
        holder.itemView.setOnClickListener {
            // With no listener, a tap does nothing.
            if (typeListener != null) {
                typeListener.onTypeSelected(listNameSearch[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mInflater = LayoutInflater.from(context)
        val view = mInflater.inflate(R.layout.ft, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeImg: ImageView
        val rootLayout: View
         val typeName: TextView
        init {
            typeImg = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.type_img)
            typeName = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.type_name)
            rootLayout = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_layout)
        }

    }

    interface TypeSelectedListener {
        fun onTypeSelected(position: String?)
    }
}
