/*
 * Drives reminder editing: pick opens a DialogReminderFragment preset with the given time and
 * recurrence rule, and its save callback passes the chosen time and recurrence rule to the
 * OnReminderPickedListener given at construction. Tapping the dialog's calendar view opens a
 * SublimePickerFragment showing only the date picker. A chosen date is written back into the open
 * reminder dialog through the dialogReminderFragment field, so pick must have run before that
 * picker can appear. Cancelling the date picker still sends the listener a recurrence callback.
 */
package notes.easy.android.mynotes.utils.date;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Collections;

import notes.easy.android.mynotes.async.bus.NotesUpdatedEvent;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.helpers.date.RecurrenceHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.listeners.OnReminderPickedListener;
import notes.easy.android.mynotes.ui.fragments.DialogReminderFragment;
import notes.easy.android.mynotes.utils.ReminderHelper;

/**
 * 主调用pick()方法开始
 */
public class NewReminderPickers {

    /**
     * Hosts both dialogs through its support FragmentManager and is the context for the 24-hour
     * check.
     */
    private final FragmentActivity mActivity;
    /**
     * Receives the picked time and recurrence rule from the save callback, and a recurrence rule
     * on cancel.
     */
    private OnReminderPickedListener mOnReminderPickedListener;

    /**
     * 所选时间，start form now
     */
    private Calendar mReminder = Calendar.getInstance();

    /**
     * 初始化回调函数
     *
     * @param activity                 所在的Activity
     * @param onReminderPickedListener 提醒选择后的回调
     */
    public NewReminderPickers(FragmentActivity activity, OnReminderPickedListener onReminderPickedListener) {
        mActivity = activity;
        mOnReminderPickedListener = onReminderPickedListener;
    }


    /**
     * 当用户选择提醒的时刻时弹出的设置日期与时刻的对话框
     *
     * @param currentDate 初时的日期
     */
    private void showDateTimeSelectors(Calendar currentDate, String recurrenceRule, final ReminderPickers.SucceedSetAlarmInterface succeedSetAlarmInterface) {
        // A new picker fragment is built on each tap, with a callback bound to this instance.
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {
                FirebaseReportUtils.getInstance().reportNew("edit_reminder_cancel");
                // Built from a null option and the rule the picker was opened with, so the
                // listener still gets a recurrence callback when the date choice is cancelled.
                mOnReminderPickedListener.onRecurrenceReminderPicked(
                        RecurrenceHelper.buildRecurrenceRuleByRecurrenceOptionAndRule(null, recurrenceRule));
            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                // 显示所选的日期
                mReminder = selectedDate.getFirstDate();
                // Only month and day reach the reminder dialog; the picker's hour, minute and
                // recurrence are ignored here, and Calendar.MONTH is zero-based, so March arrives
                // as 2.
                dialogReminderFragment.setDateText(mReminder.get(Calendar.MONTH), mReminder.get(Calendar.DAY_OF_MONTH));
            }


        });
        // 显示pickerFrag
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(
                SublimeOptions.ACTIVATE_DATE_PICKER
        );
        // The picker opens on the preset's date; the hour, minute and 24-hour setting are passed
        // too, though only the date picker is activated.
        options.setDateParams(currentDate);// 用于传入指定日期
        options.setRecurrenceParams(
                SublimeRecurrencePicker.RecurrenceOption.CUSTOM
                , recurrenceRule);
        options.setTimeParams(currentDate.get(Calendar.HOUR_OF_DAY),
                currentDate.get(Calendar.MINUTE),
                DateUtils.is24HourMode(mActivity)
        );
        Bundle bundle = new Bundle();
        // The options travel as a Parcelable in the fragment arguments, which the FragmentManager
        // keeps when the fragment is recreated.
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(mActivity.getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    /**
     * Set by pick and read by the date picker's callback; it holds the dialog most recently opened
     * by pick.
     */
    private DialogReminderFragment dialogReminderFragment;


    /**
     * presetDateTime seeds both the reminder dialog and, through getCalendar, the date picker,
     * where null or 0 means now; isActionMode true skips the note-updated event and the reminder
     * message.
     */
    public void pick(final boolean isActionMode, final Note note, final Note noteTmp, Long presetDateTime,String recurrenceRule, final ReminderPickers.SucceedSetAlarmInterface succeedSetAlarmInterface) {
        //呈现对话框
        dialogReminderFragment = new DialogReminderFragment(mActivity);
        dialogReminderFragment
                .setOnDialogReminderFragmentCallback(new DialogReminderFragment.DialogReminderFragmentCallback() {
                    @Override
                    public void onSaveClick(long presetDateTime, SublimeRecurrencePicker.RecurrenceOption recurrenceOption) {
                        // The time is reported first, then the rule built from the option chosen
                        // in the dialog and the recurrenceRule passed to pick.
                        mOnReminderPickedListener.onReminderPicked(presetDateTime);
                        mOnReminderPickedListener.onRecurrenceReminderPicked(
                                RecurrenceHelper.buildRecurrenceRuleByRecurrenceOptionAndRule(recurrenceOption, recurrenceRule));
                        // When succeedSetAlarmInterface is null only the listener is told; the
                        // success call, the event post and the message all need it.
                        if (succeedSetAlarmInterface != null) {
                            succeedSetAlarmInterface.succeedSetAlarm();
                            if(!isActionMode){
                                EventBus.getDefault().post(new NotesUpdatedEvent(Collections.singletonList(note)));
                                // The message is shown only when noteTmp has an alarm that differs
                                // from the note's, and it shows noteTmp's alarm as a string.
                                if(noteTmp.getAlarm() != null && !noteTmp.getAlarm().equals(note.getAlarm())){
                                    ReminderHelper.showReminderMessage(String.valueOf(noteTmp.getAlarm()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onImgCalendarViewClick() {
                        FirebaseReportUtils.getInstance().reportNew("edit_reminder_change");
                        showDateTimeSelectors(DateUtils.getCalendar(presetDateTime),recurrenceRule,succeedSetAlarmInterface);
                    }
                });
        dialogReminderFragment.setChangeDate(presetDateTime);
        // A null rule leaves the dialog's own default recurrence in place.
        if(recurrenceRule!=null){
            dialogReminderFragment.setRecurrenceRule(recurrenceRule);
        }
        dialogReminderFragment.show(mActivity.getSupportFragmentManager(), "DialogReminderFragment");
    }
}
