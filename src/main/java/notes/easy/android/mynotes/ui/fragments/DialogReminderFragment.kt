/*
 * Shows a reminder dialog that builds a single Calendar, mReminder, from several inputs: date
 * chips for today and the next two days, time chips for 10:00, 12:00, 14:00 and 18:00, a time
 * spinner dialog and a repeat dialog. On save, it passes the reminder's millis and the chosen
 * recurrence option to the callback. Callers set the starting time with setChangeDate and any
 * existing rule with setRecurrenceRule before the view is built, because initView reads both to
 * fill the labels. Each chip and sub-dialog writes straight into mReminder and refreshes the
 * matching label, so the last choice for a field wins.
 */
package notes.easy.android.mynotes.ui.fragments

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker.RecurrenceOption

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import easynotes.notes.notepad.notebook.privatenotes.note.R as ViewR

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.constant.Constants
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.adapters.ReminderAdapter
import notes.easy.android.mynotes.utils.DateUtilKt

/**
 * The dialog's lifetime is tied to the FragmentActivity it is given, which is also used to show
 * the nested time and repeat dialogs.
 */
class DialogReminderFragment(context: FragmentActivity) : BaseDialogFragment(context) {

    private lateinit var tvTime: TextView
    private lateinit var tvDate: TextView

    /**
     * Stays null unless setOnDialogReminderFragmentCallback is called; every use is null-safe, so
     * without a callback both the calendar icon and save do nothing beyond their own local work.
     */
    private var callback: DialogReminderFragmentCallback? = null

    /**
     * Starts at the moment of creation, including its seconds and milliseconds; the chips only
     * change the date or the hour and minute, so those leftover fields are kept unless
     * setChangeDate replaces the whole value.
     */
    private val mReminder = Calendar.getInstance()

    private lateinit var reminderAdapterToday: ReminderAdapter
    private val dataListToday = ArrayList<String>()

    /**
     * Used only to format the four time-chip labels; its date part is irrelevant because the
     * labels show time alone.
     */
    private val dataListTimeCalendar = Calendar.getInstance()
    private lateinit var reminderAdapterTime: ReminderAdapter
    private val dataListTime = ArrayList<String>()

    /**
     * Read once in initView, so it must be set before the view is created to affect the repeat
     * label or mRecurrenceOption.
     */
    private var recurrenceRule: String? = null
    /**
     * Public lateinit, assigned first thing in initView; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRecurrenceOption: SublimeRecurrencePicker.RecurrenceOption

    /**
     * The host implements this to open its own date picking and to receive the final reminder time
     * and recurrence.
     */
    interface DialogReminderFragmentCallback {
        fun onImgCalendarViewClick()
        fun onSaveClick(millis: Long, recurrenceOption: RecurrenceOption)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initLayoutID(): Int {
        return R.layout.de
    }

    /**
     * Runs once when the view is created; it fills both chip lists and the labels from the current
     * mReminder, so values set afterward through setChangeDate do not refresh tvDate or tvTime.
     */
    override fun initView(v: View) {
        tvTime = v.findViewById<TextView>(ViewR.id.tvTime)
        tvDate = v.findViewById<TextView>(ViewR.id.tvDate)
        mRecurrenceOption = RecurrenceOption.DOES_NOT_REPEAT
        // Matches by substring on the enum name, checked in the order DAILY, WEEKLY, MONTHLY,
        // YEARLY, so the first name found wins. A rule that contains none of them leaves
        // DOES_NOT_REPEAT and the layout's default repeat text.
        if (recurrenceRule != null) {
            if (recurrenceRule!!.contains(RecurrenceOption.DAILY.name)) {
                mRecurrenceOption = RecurrenceOption.DAILY
                v.findViewById<TextView>(ViewR.id.tvDoesNotRepeat).text =
                    mContext.resources.getString(R.string.tj)
            } else if (recurrenceRule!!.contains(RecurrenceOption.WEEKLY.name)) {
                mRecurrenceOption = RecurrenceOption.WEEKLY
                v.findViewById<TextView>(ViewR.id.tvDoesNotRepeat).text =
                    mContext.resources.getString(R.string.tk)
            } else if (recurrenceRule!!.contains(RecurrenceOption.MONTHLY.name)) {
                mRecurrenceOption = RecurrenceOption.MONTHLY
                v.findViewById<TextView>(ViewR.id.tvDoesNotRepeat).text =
                    mContext.resources.getString(R.string.o_)
            } else if (recurrenceRule!!.contains(RecurrenceOption.YEARLY.name)) {
                mRecurrenceOption = RecurrenceOption.YEARLY
                v.findViewById<TextView>(ViewR.id.tvDoesNotRepeat).text =
                    mContext.resources.getString(R.string.a51)
            }
        }
        // The three labels must stay in the same order as the positions handled by onSelectTag
        // below.
        dataListToday.add(mContext.resources.getString(R.string.tq))
        dataListToday.add(mContext.resources.getString(R.string.tr))
        dataListToday.add(mContext.resources.getString(R.string.th))

        // The four labels are added in order 10, 12, 14, 18 and must match positions 0 to 3 in the
        // time listener; changing an hour here without changing it there would show one time and
        // save another.
        dataListTimeCalendar.set(Calendar.HOUR_OF_DAY, 10)
        dataListTimeCalendar.set(Calendar.MINUTE, 0)
        dataListTime.add(
            DateUtils.formatDateTime(
                mContext,
                dataListTimeCalendar.timeInMillis,
                DateUtils.FORMAT_SHOW_TIME
            )
        )

        dataListTimeCalendar.set(Calendar.HOUR_OF_DAY, 12)
        dataListTimeCalendar.set(Calendar.MINUTE, 0)
        dataListTime.add(
            DateUtils.formatDateTime(
                mContext,
                dataListTimeCalendar.timeInMillis,
                DateUtils.FORMAT_SHOW_TIME
            )
        )

        dataListTimeCalendar.set(Calendar.HOUR_OF_DAY, 14)
        dataListTimeCalendar.set(Calendar.MINUTE, 0)
        dataListTime.add(
            DateUtils.formatDateTime(
                mContext,
                dataListTimeCalendar.timeInMillis,
                DateUtils.FORMAT_SHOW_TIME
            )
        )

        dataListTimeCalendar.set(Calendar.HOUR_OF_DAY, 18)
        dataListTimeCalendar.set(Calendar.MINUTE, 0)
        dataListTime.add(
            DateUtils.formatDateTime(
                mContext,
                dataListTimeCalendar.timeInMillis,
                DateUtils.FORMAT_SHOW_TIME
            )
        )

        // The initial labels reflect whatever setChangeDate put into mReminder, or the current
        // moment if it was never called.
        tvDate.text = dateFormatMonthAndDay(mReminder.timeInMillis)
        tvTime.text = DateUtils.formatDateTime(mContext, mReminder.timeInMillis, DateUtils.FORMAT_SHOW_TIME)

        // Positions: today, tomorrow, in two days
        reminderAdapterToday = ReminderAdapter(mContext, dataListToday, object: ReminderAdapter.SetReminderAdapterListener {
            // setPosition is called first so the adapter marks the tapped chip before mReminder is
            // changed.
            override fun onSelectTag(position: Int) {
                reminderAdapterToday.setPosition(position)
                when(position){
                    0 -> {
                        mReminder.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
                        // The current month arrives as text and is converted with toInt, minus one
                        // because Calendar.MONTH counts from 0; for example "3" becomes 2, which
                        // is March.
                        mReminder.set(Calendar.MONTH, DateUtilKt.getTheCurrentMonth.toInt() - 1)
                        mReminder.set(Calendar.DATE, DateUtilKt.getTheCurrentDay.toInt())
                        tvDate.text = dateFormatMonthAndDay(System.currentTimeMillis())
                    }
                    1 -> {
                        FirebaseReportUtils.getInstance().reportNew("reminder_calendar_tom_click")
                        mReminder.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
                        mReminder.set(Calendar.MONTH, DateUtilKt.getTheCurrentMonth.toInt() - 1)
                        // Adding to the day can run past the month's end, for example 31 + 1 = 32,
                        // which the lenient default Calendar normalizes to the 1st of the next
                        // month when the time is read.
                        mReminder.set(Calendar.DATE, DateUtilKt.getTheCurrentDay.toInt() + 1)
                        // The label is computed from now, not from mReminder.
                        tvDate.text = dateFormatMonthAndDay(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS)
                    }
                    2 -> {
                        FirebaseReportUtils.getInstance().reportNew("reminder_calendar_2day_click")
                        mReminder.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
                        mReminder.set(Calendar.MONTH, DateUtilKt.getTheCurrentMonth.toInt() - 1)
                        mReminder.set(Calendar.DATE, DateUtilKt.getTheCurrentDay.toInt() + 2)
                        // Two days, matching the +2 day set above.
                        tvDate.text = dateFormatMonthAndDay(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS * 2)
                    }
                }
            }

        })

        v.findViewById<RecyclerView>(ViewR.id.recycleViewToday).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        v.findViewById<RecyclerView>(ViewR.id.recycleViewToday).adapter = reminderAdapterToday

        // Only hour and minute change here, so a date picked through the date chips or setDateText
        // is kept.
        reminderAdapterTime = ReminderAdapter(mContext, dataListTime, object: ReminderAdapter.SetReminderAdapterListener {
            override fun onSelectTag(position: Int) {
                reminderAdapterTime.setPosition(position)
                when(position){
                    0 -> {
                        FirebaseReportUtils.getInstance().reportNew("reminder_clock_10_click")
                        mReminder.set(Calendar.HOUR_OF_DAY, 10)
                        mReminder.set(Calendar.MINUTE, 0)
                    }
                    1 -> {
                        FirebaseReportUtils.getInstance().reportNew("reminder_clock_12_click")
                        mReminder.set(Calendar.HOUR_OF_DAY, 12)
                        mReminder.set(Calendar.MINUTE, 0)
                    }
                    2 -> {
                        FirebaseReportUtils.getInstance().reportNew("reminder_clock_14_click")
                        mReminder.set(Calendar.HOUR_OF_DAY, 14)
                        mReminder.set(Calendar.MINUTE, 0)
                    }
                    3 -> {
                        FirebaseReportUtils.getInstance().reportNew("reminder_clock_18_click")
                        mReminder.set(Calendar.HOUR_OF_DAY, 18)
                        mReminder.set(Calendar.MINUTE, 0)
                    }
                }
                // The label is looked up again through v and formatted from mReminder, so it shows
                // the stored hour and minute.
                v.findViewById<TextView>(ViewR.id.tvTime).text =
                DateUtils.formatDateTime(
                    mContext,
                    mReminder.timeInMillis,
                    DateUtils.FORMAT_SHOW_TIME
                )
            }
        })

        v.findViewById<RecyclerView>(ViewR.id.recycleViewTime).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        v.findViewById<RecyclerView>(ViewR.id.recycleViewTime).adapter = reminderAdapterTime

    }

    /**
     * Wires every button on the dialog; v is the view the ids are looked up in.
     */
    override fun onViewClick(v: View) {
        v.findViewById<ImageView>(ViewR.id.imgCalendar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                callback?.onImgCalendarViewClick()
            }
        })
        v.findViewById<ImageView>(ViewR.id.imgTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {

                // A new spinner dialog is created on each tap; its result overwrites only the hour
                // and minute of mReminder.
                DialogReminderTimeSpinnerFragment2(mContext).timeCallback(object :
                    DialogReminderTimeSpinnerFragment2.TimeCallback {
                    override fun time(hourOfDay: Int, minute: Int) {
                        mReminder.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        mReminder.set(Calendar.MINUTE, minute)
                        v.findViewById<TextView>(ViewR.id.tvTime).text =
                            DateUtils.formatDateTime(
                                mContext,
                                mReminder.timeInMillis,
                                DateUtils.FORMAT_SHOW_TIME
                            )
                    }
                }).show(mContext.supportFragmentManager, "DialogReminderTimeSpinnerFragment2")
            }
        })
        v.findViewById<ImageView>(ViewR.id.imgRepeat).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View) {
                FirebaseReportUtils.getInstance().reportNew("reminder_repeat_click")
                // Whatever the repeat dialog returns replaces mRecurrenceOption right away, even
                // if the user later cancels this dialog.
                DialogReminderRepeatFragment(mContext).setSelectCallBack(object :
                    DialogReminderRepeatFragment.SelectCallBack {
                    override fun selectCallBack(recurrenceOption: RecurrenceOption) {
                        mRecurrenceOption = recurrenceOption
                        // DOES_NOT_REPEAT and any other option fall to the else branch, which
                        // shows the non-repeating text.
                        when (recurrenceOption) {
                            RecurrenceOption.DAILY ->
                                v.findViewById<TextView>(ViewR.id.tvDoesNotRepeat).text =
                                    mContext.resources.getString(R.string.tj)
                            RecurrenceOption.WEEKLY ->
                                v.findViewById<TextView>(ViewR.id.tvDoesNotRepeat).text =
                                    mContext.resources.getString(R.string.tk)
                            RecurrenceOption.MONTHLY ->
                                v.findViewById<TextView>(ViewR.id.tvDoesNotRepeat).text =
                                    mContext.resources.getString(R.string.o_)
                            SublimeRecurrencePicker.RecurrenceOption.YEARLY ->
                                v.findViewById<TextView>(ViewR.id.tvDoesNotRepeat).text =
                                    mContext.resources.getString(R.string.a51)
                            else ->
                                v.findViewById<TextView>(ViewR.id.tvDoesNotRepeat).text =
                                    mContext.resources.getString(R.string.tf)
                        }
                    }

                }).show(mContext.supportFragmentManager, "DialogReminderRepeatFragment")
            }
        })

        // Cancel sends nothing to the callback, so any changes made to mReminder or the recurrence
        // are simply dropped from the caller's view.
        v.findViewById<TextView>(ViewR.id.tvCancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View) {
                dismiss()
                FirebaseReportUtils.getInstance().reportNew("reminder_set_cancel")
            }
        })

        v.findViewById<TextView>(ViewR.id.tvSave).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View) {
                // The callback runs before dismiss, so the host receives the values while this
                // dialog is still attached.
                callback?.onSaveClick(mReminder.timeInMillis, mRecurrenceOption)
                dismiss()
                FirebaseReportUtils.getInstance().reportNew("reminder_set_save")
            }
        })
    }

    /**
     * Replaces the whole reminder time, including seconds; call it before the view is built so the
     * initial labels use it.
     */
    fun setChangeDate(millis: Long) {
        mReminder.timeInMillis = millis
    }

    /**
     * month is used as a raw Calendar.MONTH value, so it is zero-based; the year and time are left
     * as they were. tvDate must already be initialized, so this works only after initView.
     */
    fun setDateText(month: Int, day: Int){
        mReminder.set(Calendar.MONTH, month)
        mReminder.set(Calendar.DATE, day)
        tvDate.text = dateFormatMonthAndDay(mReminder.timeInMillis)
    }

    /**
     * Returns this so the call can be chained with show.
     */
    fun setOnDialogReminderFragmentCallback(callback: DialogReminderFragmentCallback): DialogReminderFragment {
        this.callback = callback
        return this
    }

    fun setRecurrenceRule(recurrenceRule: String){
        this.recurrenceRule = recurrenceRule
    }

    /**
     * A new formatter is built on each call from the pattern at the user's configured index. That
     * index must lie within shortDateFormatList, or the lookup throws.
     */
    fun dateFormatMonthAndDay(time: Long): String {
        val dateFormat = SimpleDateFormat(Constants.shortDateFormatList[App.userConfig.defaultDateIndex])
        return dateFormat.format(time)
    }

}
