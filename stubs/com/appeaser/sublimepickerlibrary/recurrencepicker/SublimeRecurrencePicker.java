package com.appeaser.sublimepickerlibrary.recurrencepicker;

/**
 * Stand-in for the sublimepicker library's recurrence picker (not served): only the repeat options
 * the app names. The app matches stored rules against these names, so they must stay as written.
 */
public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT, DAILY, WEEKLY, MONTHLY, YEARLY, CUSTOM
    }
}
