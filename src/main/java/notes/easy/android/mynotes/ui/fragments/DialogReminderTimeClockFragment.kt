/*
 * Dialog for picking a reminder hour and minute, preset to one minute after the time the fragment
 * was created. The TimePicker's change listener writes each edit into the shared Calendar
 * mReminder. Save reads the hour and minute back from it and hands them to the TimeCallback passed
 * to the constructor before closing. initView also picks the clock image by theme and night mode,
 * and it hides the picker's mode toggle button through reflection on the picker's internal clock
 * delegate.
 */
package notes.easy.android.mynotes.ui.fragments

import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker

import androidx.fragment.app.FragmentActivity

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import java.lang.reflect.Field
import java.util.Calendar

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.utils.DeviceUtils

/**
 * Deprecation warnings are suppressed for the currentHour and currentMinute setters used on
 * devices below API 23.
 */
@Suppress("DEPRECATION")
class DialogReminderTimeClockFragment(
    context: FragmentActivity,
    private val timeCallback: TimeCallback
) :

    BaseDialogFragment(context) {

    /**
     * Captured when the fragment object is built, not when the view is shown, so the preset time
     * is relative to construction.
     */
    private val mReminder: Calendar = Calendar.getInstance()

    override fun initLayoutID(): Int {
        return R.layout.dg
    }

    override fun initView(view: View) {
        val timerPicker = view.findViewById<TimePicker>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.timerPicker)
        // The picker is set from this value, because the listener fires only on change and
        // Save without touching the picker reports this. Calendar is lenient, so 10:59 becomes
        // 11:00.
        mReminder[Calendar.MINUTE] = mReminder[Calendar.MINUTE] + 1
        // The hour and minute setters exist from API 23; older devices use the deprecated
        // currentHour and currentMinute instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timerPicker.hour = mReminder[Calendar.HOUR_OF_DAY]
            timerPicker.minute = mReminder[Calendar.MINUTE]
        } else {
            timerPicker.currentHour = mReminder[Calendar.HOUR_OF_DAY]
            timerPicker.currentMinute = mReminder[Calendar.MINUTE]
        }

        // hourOfDay arrives in 24-hour form, 0 to 23, whatever the picker displays, so it goes
        // straight into HOUR_OF_DAY.
        timerPicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            mReminder[Calendar.HOUR_OF_DAY] = hourOfDay
            mReminder[Calendar.MINUTE] = minute
        }

        val imgTime = view.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.imgTime)
        // themeState 1 always uses iv, 2 follows the system night mode, and any other value uses
        // iu.
        if (App.userConfig.themeState == 1) {
            imgTime.setBackgroundResource(R.drawable.iv)
        } else if (App.userConfig.themeState == 2) {
            // 33 is the night-mode value reported by DeviceUtils.getNightMode
            if (DeviceUtils.getNightMode(App.app) == 33) {
                imgTime.setBackgroundResource(R.drawable.iv)
            } else {
                imgTime.setBackgroundResource(R.drawable.iu)
            }
        } else {
            imgTime.setBackgroundResource(R.drawable.iu)
        }




        // Hide the clock picker's keyboard-mode toggle via its private delegate fields
        try {
            // Every class and field lookup runs before the button is hidden, so if any one is
            // missing on a given platform version the exception skips straight to the catch and
            // the toggle stays visible.
            val timePickerClass: Class<*> = timerPicker.javaClass
            val clockDelegateClass: Class<*> = Class.forName("android.widget.TimePickerClockDelegate")

            val mDelegateField: Field = timePickerClass.getDeclaredField("mDelegate")
            val mModeButtonField: Field = clockDelegateClass.getDeclaredField("mRadialTimePickerModeButton")
            val mHeaderView: Field = clockDelegateClass.getDeclaredField("mRadialTimePickerHeader")
            val mSeparatorView: Field = clockDelegateClass.getDeclaredField("mSeparatorView")
            val mHourView: Field = clockDelegateClass.getDeclaredField("mHourView")
            val mMinuteView: Field = clockDelegateClass.getDeclaredField("mMinuteView")
            val mAmLabel: Field = clockDelegateClass.getDeclaredField("mAmLabel")
            val mPmLabel: Field = clockDelegateClass.getDeclaredField("mPmLabel")

            mDelegateField.setAccessible(true)
            mModeButtonField.setAccessible(true)
            mHeaderView.setAccessible(true)
            mSeparatorView.setAccessible(true)
            mHourView.setAccessible(true)
            mMinuteView.setAccessible(true)
            mAmLabel.setAccessible(true)
            mPmLabel.setAccessible(true)

            val mClockDelegate: Any = mDelegateField.get(timerPicker)
            val mModeButton: ImageButton = mModeButtonField.get(mClockDelegate) as ImageButton
            val mHeader: View = mHeaderView.get(mClockDelegate) as View
            val mSeparator: TextView = mSeparatorView.get(mClockDelegate) as TextView
            val mHour: TextView = mHourView.get(mClockDelegate) as TextView
            val mMinute: TextView = mMinuteView.get(mClockDelegate) as TextView
            val mAmLabels: RadioButton = mAmLabel.get(mClockDelegate) as RadioButton
            val mPmLabels: RadioButton = mPmLabel.get(mClockDelegate) as RadioButton
            mModeButton.visibility = View.GONE

        } catch (e: Exception) {
            // Failure is only logged; the picker still works, just with its default controls.
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewClick(view: View) {
        view.findViewById<TextView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tvSave).setOnClickListener {
            // Example: opened at 23:59 and left untouched, the lenient Calendar rolls to 0:00 of
            // the next day, so this reports hour 0, minute 0; the date itself is never passed on.
            timeCallback.time(
                mReminder[Calendar.HOUR_OF_DAY],
                mReminder[Calendar.MINUTE]
            )
            dismiss()
        }

        // Tapping the clock image closes the dialog without calling timeCallback, the same as
        // Cancel.
        view.findViewById<ImageView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.imgTime).setOnClickListener {
            dismiss()
        }
    }

    interface TimeCallback {
        fun time(hour: Int, minute: Int)
    }
}
