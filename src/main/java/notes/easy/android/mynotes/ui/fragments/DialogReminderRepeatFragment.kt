/*
 * Shows four repeat choices as selectable tags and, on Save, reports the matching recurrence to a
 * callback supplied by the caller. A tap on a tag goes through the adapter listener, which records
 * the tapped position in mIndex and tells the adapter to mark it. Save then maps that position to
 * a RecurrenceOption. setSelectCallBack must be called before Save is tapped, because the callback
 * is a lateinit field.
 */
package notes.easy.android.mynotes.ui.fragments

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker.RecurrenceOption
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.ui.adapters.ReminderAdapter
import notes.easy.android.mynotes.ui.adapters.ReminderRepeatAdapter

class DialogReminderRepeatFragment(context: FragmentActivity) : BaseDialogFragment(context) {

    /**
     * Labels are shown in this order, and their positions 0 to 3 are the values the Save handler
     * maps to DAILY, WEEKLY, MONTHLY and YEARLY, so reordering this array changes which option
     * each label sends.
     */
    private val dataList: Array<String> = arrayOf(
        mContext.resources.getString(R.string.tj),
        mContext.resources.getString(R.string.tk),
        mContext.resources.getString(R.string.o_),
        mContext.resources.getString(R.string.a51)
    )
    /**
     * Position of the chosen tag; it starts at 0, so tapping Save without touching a tag reports
     * DAILY.
     */
    private var mIndex = 0

    private lateinit var reminderRepeatAdapter: ReminderRepeatAdapter

    override fun initLayoutID(): Int {
        return R.layout.df
    }

    override fun initView(view: View) {
        reminderRepeatAdapter = ReminderRepeatAdapter(
            mContext, dataList,
            object : ReminderAdapter.SetReminderAdapterListener {
                override fun onSelectTag(i: Int) {
                    // Store the index for Save, then let the adapter redraw the selection.
                    mIndex = i
                    reminderRepeatAdapter.setPosition(i)
                }
            })

        val rv = view.findViewById<RecyclerView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.recycleViewRepeat)
        // A flex row layout wraps the tags from left to right onto as many lines as they need.
        val flexboxLayoutManager = FlexboxLayoutManager(mContext)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        rv.layoutManager = flexboxLayoutManager

        rv.adapter = reminderRepeatAdapter

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewClick(view: View) {

        view.findViewById<TextView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tvSave).setOnClickListener {
            // An index outside 0 to 3 matches no branch, so no callback is made, but the dialog
            // still closes below.
            when (mIndex) {
                0 -> {
                    selectCallBack.selectCallBack(RecurrenceOption.DAILY)
                }

                1 -> {
                    selectCallBack.selectCallBack(RecurrenceOption.WEEKLY)
                }

                2 -> {
                    selectCallBack.selectCallBack(RecurrenceOption.MONTHLY)
                }

                3 -> {
                    selectCallBack.selectCallBack(RecurrenceOption.YEARLY)
                }

            }
            dismiss()
        }
    }

    private lateinit var selectCallBack: SelectCallBack

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun setSelectCallBack(selectCallBack: SelectCallBack): DialogReminderRepeatFragment {
        this.selectCallBack = selectCallBack
        return this
    }

    interface SelectCallBack {
        fun selectCallBack(repeat: RecurrenceOption)
    }
}
