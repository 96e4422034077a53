/*
 * Backs an ExpandableListView with two parallel string lists: group i shows the text mGroup[i] and
 * exactly one child row showing mItemList[i]. Rows are inflated once and then rebound when the
 * list reuses them. On every bind the group row's arrow, background and click handler are reset. A
 * tap on a group row goes to whatever OnGroupClickListener is set at tap time, so the listener can
 * be registered after the adapter is attached.
 */
package notes.easy.android.mynotes.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

/**
 * Both lists must be non-null, or the `!!` in init throws. Their contents are copied, so later
 * changes to the caller's lists are not seen here. list2 needs at least as many entries as list,
 * because getChild indexes it by group position.
 */
class FAQExpandAdapter(list: ArrayList<String>?, list2: ArrayList<String>?) : BaseExpandableListAdapter() {

    private val mGroup = ArrayList<String>()
    private val mItemList = ArrayList<String>()

    init {
        mGroup.clear()
        mGroup.addAll(list!!)
        mItemList.clear()
        mItemList.addAll(list2!!)
    }

    /**
     * Read only when a group row is tapped, not when rows are bound. While it is null, taps on
     * group rows do nothing.
     */
    private var mListener: OnGroupClickListener? = null

    // Each group has a single child holding the whole answer text
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return mItemList[groupPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // With one child per group, this is always 0.
        return childPosition.toLong()
    }

    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        return 1
    }

    override fun getChildTypeCount(): Int {
        return 2
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            // Inflate only when no recycled row is offered. attachToRoot is false because the list
            // view adds the row itself.
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.fh, parent, false)
        }
        val text = getChild(groupPosition, childPosition) as String
        convertView?.let {
            val txtName = it.findViewById<TextView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tv_name)
            txtName.text = text
        }
        // Never null here: either a recycled row was passed in or one was just inflated.
        return convertView!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        return mGroup[groupPosition]
    }

    override fun getGroupCount(): Int {
        return mGroup.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.fi, parent, false)
        }
        val groupInfo = getGroup(groupPosition) as String
        convertView?.let {
            val itemHolder = it.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_holder)
            val itemDivider = it.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_divider)
            val itemGroup = it.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_group)
            val txtName = it.findViewById<TextView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tv_group)
            val icoArrow = it.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.icon_arrow)
            txtName.text = groupInfo

            // Both branches set the arrow and the background. That way a recycled row that last
            // showed an expanded group does not keep its old look when it is bound to a collapsed
            // one.
            if (isExpanded) {
                icoArrow.setImageResource(R.drawable.a2w)
                itemGroup.setBackgroundResource(R.drawable.px)
            } else {
                icoArrow.setImageResource(R.drawable.a2v)
                itemGroup.setBackgroundResource(R.drawable.pw)
            }
            // Set again on every bind, so a recycled row reports its current groupPosition. For
            // example, a row reused from group 0 for group 3 reports 3.
            itemGroup.setOnClickListener {
                if (mListener != null) {
                    mListener!!.onGroupClick(it, groupPosition)
                }
            }
        }
        return convertView!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Answer rows cannot be selected or tapped.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    interface OnGroupClickListener {
        fun onGroupClick(view: View?, position: Int)
    }

    fun setOnGroupClickListener(listener: OnGroupClickListener?) {
        mListener = listener
    }

    companion object
}
