/*
 * Shows a reminder time picker dialog with scrolling hour and minute wheels, plus an AM/PM wheel
 * when the device is not in 24-hour mode, and hands back a 24-hour time through a TimeCallback.
 * initView fills the wheels, applies theme colours, presets the wheels to the current hour and the
 * next minute, then attaches the selection listeners. The hour, minute and amPMPosition fields are
 * shared state: the preset writes them first, the listeners overwrite them as the user scrolls,
 * and the Save click reads them. The clock icon opens a clock-style picker whose result goes out
 * through the same callback. The callback must be set with timeCallback() before either path
 * fires.
 */
package notes.easy.android.mynotes.ui.fragments

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import easynotes.notes.notepad.notebook.privatenotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.utils.DateUtilKt
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.is24H
import notes.easy.android.mynotes.widget.scrollpicker.ScrollPickerView
import notes.easy.android.mynotes.widget.scrollpicker.StringScrollPicker

class DialogReminderTimeSpinnerFragment2(private val context: FragmentActivity) : BaseDialogFragment(context) {

    private var hourList: ArrayList<String> = ArrayList<String>()
    private var minuteList: ArrayList<String> = ArrayList<String>()
    private var amPmList: ArrayList<CharSequence> = ArrayList<CharSequence>()
    /**
     * Kept as the wheel's item text rather than an index, so Save parses it with toInt(); "00"
     * from the minute wheel parses to 0.
     */
    private var hour = "0"
    private var minute = "0"
    /**
     * 0 means AM and 1 means PM, matching the order of amPmList.
     */
    private var amPMPosition = 0
    /**
     * Unset until timeCallback() is called; Save or a clock pick before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timeCallback: TimeCallback

    interface TimeCallback {
        fun time(hour: Int, minute: Int)
    }

    /**
     * Must run before setTheLocationSelectedByDefault, because wheel positions only map to values
     * once the data lists are attached.
     */
    private fun initList(view: View) {
        if (context.is24H) {
            for (i in 0..23) {
                hourList.add(i.toString() + "")
            }
        } else {
            // In 12-hour mode wheel index i holds hour i + 1, which is why the preset subtracts 1
            // from the current 12-hour value.
            for (i in 1..12) {
                hourList.add(i.toString() + "")
            }
        }
        for (j in 0..59) {
            // Only zero is padded ("00"); every other minute is unpadded, so index j always holds
            // the text of j.
            if (j == 0) {
                minuteList.add("$j" + "0")
            } else {
                minuteList.add(j.toString() + "")
            }
        }
        amPmList.add("AM")
        amPmList.add("PM")

        val viewsScrollPickerHour = view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerHour)
        viewsScrollPickerHour.data = hourList

        val viewsScrollPickerMinute =
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerMinute)
        viewsScrollPickerMinute.data = minuteList

        val viewsScrollPickerAmPm = view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerAmPm)
        viewsScrollPickerAmPm.data = amPmList
    }

    private fun selectedListener(view: View) {
        val viewsScrollPickerHour = view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerHour)
        viewsScrollPickerHour.setOnSelectedListener(object : ScrollPickerView.OnSelectedListener {
            override fun onSelected(scrollPickerView: ScrollPickerView<*>?, position: Int) {
                // Stores the item text, not the position, so the value stays right whichever hour
                // list (0–23 or 1–12) is loaded.
                hour = scrollPickerView!!.selectedItem.toString()
            }

            override fun onFling(isFling: Boolean) {}
        })

        val viewsScrollPickerMinute =
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerMinute)
        viewsScrollPickerMinute.setOnSelectedListener(object : ScrollPickerView.OnSelectedListener {
            override fun onSelected(scrollPickerView: ScrollPickerView<*>?, position: Int) {
                minute = scrollPickerView!!.selectedItem.toString()
            }

            override fun onFling(isFling: Boolean) {}
        })

        val viewsScrollPickerAmPm = view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerAmPm)
        viewsScrollPickerAmPm.setOnSelectedListener(object : ScrollPickerView.OnSelectedListener {
            override fun onSelected(scrollPickerView: ScrollPickerView<*>?, position: Int) {
                // The position alone is enough, since index 1 is always "PM".
                amPMPosition = position
            }

            override fun onFling(isFling: Boolean) {}
        })
    }

    override fun initLayoutID(): Int {
        return easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.di
    }

    /**
     * Order matters: data first, then visibility and colours, then the preset, then listeners.
     */
    override fun initView(view: View) {
        initList(view)
        if (context.is24H) {
            view.findViewById<LinearLayout>(R.id.am_pm_layout).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.am_pm_layout).visibility = View.VISIBLE
        }
        // Dark colors for theme state 1, or theme state 2 while the system reports night mode
        if (App.userConfig.themeState != 1 &&
            !(App.userConfig.themeState == 2 && DeviceUtils.getNightMode(App.app) == 33)
        ) {
            // Dark wheel text (opaque black selected, translucent black unselected) and the
            // matching clock icon for light themes; the else branch uses white equivalents.
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerHour)
                .setColor(0xFF000000.toInt(), 0x48000000.toInt())
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerMinute)
                .setColor(0xFF000000.toInt(), 0x48000000.toInt())
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerAmPm)
                .setColor(0xFF000000.toInt(), 0x48000000.toInt())
            view.findViewById<ImageView>(R.id.imgTime)
                .setBackgroundResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.lc)
        } else {
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerHour)
                .setColor(0xFFFFFFFF.toInt(), 0x48FFFFFF.toInt())
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerMinute)
                .setColor(0xFFFFFFFF.toInt(), 0x48FFFFFF.toInt())
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerAmPm)
                .setColor(0xFFFFFFFF.toInt(), 0x48FFFFFF.toInt())
            view.findViewById<ImageView>(R.id.imgTime)
                .setBackgroundResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.ld)
        }
        setTheLocationSelectedByDefault(view)
        selectedListener(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewClick(view: View) {
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        // Opens the clock picker and dismisses this dialog only after a time is picked there,
        // passing that time on unchanged.
        view.findViewById<ImageView>(R.id.imgTime).setOnClickListener {
            FirebaseReportUtils.getInstance().reportNew("reminder_spinner_2clock")
            DialogReminderTimeClockFragment(
                mContext,
                object : DialogReminderTimeClockFragment.TimeCallback {
                    override fun time(hour: Int, minute: Int) {
                        timeCallback.time(hour, minute)
                        dismiss()
                    }
                }).show(
                mContext.supportFragmentManager,
                "DialogReminderTimeClockFragment"
            )
        }

        // Converts the stored wheel values to a 24-hour hour before calling back, then closes the
        // dialog.
        view.findViewById<TextView>(R.id.tvSave).setOnClickListener {
            if (context.is24H) {
                timeCallback.time(hour.toInt(), minute.toInt())
            } else {
                var hour1 = hour.toInt()
                // Example: "3" with PM gives 15, "12" with PM stays 12, "12" with AM becomes 0,
                // and "9" with AM stays 9.
                if (amPMPosition == 1) {
                    if (hour.toInt() < 12) {
                        hour1 += 12
                    }
                } else if (hour.toInt() == 12) {
                    hour1 = 0
                }
                timeCallback.time(hour1, minute.toInt())
            }
            dismiss()
        }
    }

    /**
     * Presets the fields and wheels without animation (the false argument), so Save works even if
     * the user never scrolls.
     */
    fun setTheLocationSelectedByDefault(view: View) {
        hour = if (context.is24H) {
            DateUtilKt.getTheCurrentTime_HH
        } else {
            DateUtilKt.getTheCurrentTime_hh
        }

        // The 24-hour value is used directly as the index; a 12-hour value such as 1 maps to index
        // 0, where "1" sits.
        view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerHour).setSelectedPosition(
            if (context.is24H) DateUtilKt.getTheCurrentTime_HH.toInt() else DateUtilKt.getTheCurrentTime_hh.toInt() - 1,
            false
        )
        // Presets one minute ahead; at minute 59 the sum is 60, so it falls back to 0 at index 0
        // while the hour is left unchanged.
        if (DateUtilKt.getTheCurrentMinute.toInt() + 1 > 59) {
            minute = "0"
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerMinute)
                .setSelectedPosition(0, false)
        } else {
            // Example: at minute 14 the field becomes "15" and index 15, which holds "15" in
            // minuteList.
            minute = (DateUtilKt.getTheCurrentMinute.toInt() + 1).toString() + ""
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerMinute)
                .setSelectedPosition(DateUtilKt.getTheCurrentMinute.toInt() + 1, false)
        }
        // AM/PM is taken from the 24-hour clock, e.g. 13 or later selects PM (index 1).
        if (DateUtilKt.getTheCurrentTime_HH.toInt() >= 12) {
            amPMPosition = 1
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerAmPm)
                .setSelectedPosition(1, false)
        } else {
            amPMPosition = 0
            view.findViewById<StringScrollPicker>(R.id.viewsScrollPickerAmPm)
                .setSelectedPosition(0, false)
        }
    }

    /**
     * Returns this so the callback can be set in the same expression that builds the dialog.
     */
    fun timeCallback(timeCallback: TimeCallback): DialogReminderTimeSpinnerFragment2 {
        this.timeCallback = timeCallback
        return this
    }
}
