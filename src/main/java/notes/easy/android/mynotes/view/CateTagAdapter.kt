/*
 * Adapts a list of strings into tags for a flow layout by inflating one TextView per entry.
 */
package notes.easy.android.mynotes.view

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import kotlin.jvm.internal.Ref

class CateTagAdapter(
    private val activity: Activity,
    private val tagFlowLayout: TagFlowLayout,
    private val catePromoteList: Ref.ObjectRef<List<String>>,
    list: List<String?>?
) : TagAdapter<String?>(list) {

    /**
     * Each tag is inflated with attachToRoot false, so the view comes back unattached for the flow
     * layout to place. A null or empty string yields a GONE view, which takes no space but still
     * holds its position index.
     */
    override fun getView(parent: FlowLayout, position: Int, s: String?): View {
        val tv = LayoutInflater.from(activity).inflate(R.layout.jl,tagFlowLayout,false) as TextView
        if (!TextUtils.isEmpty(s)) {
            tv.text = s
        } else {
            tv.visibility = View.GONE
        }
        return tv
    }
}
