/*
 * Holds the preset day, time and repeat choice, and passes them through a Parcel written and read
 * back in the same field order.
 */
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker.RecurrenceOption;

import java.util.Calendar;

/**
 * Stand-in for the sublimepicker library's options (not served): what a picker dialog opens with,
 * handed over in a Bundle. Only the date picker is offered.
 */
public class SublimeOptions implements Parcelable {
    public static final int ACTIVATE_DATE_PICKER = 1;

    public enum Picker {
        DATE_PICKER
    }

    private Picker pickerToShow = Picker.DATE_PICKER;
    private int displayOptions = ACTIVATE_DATE_PICKER;
    private long dateMillis = System.currentTimeMillis();
    private int hourOfDay;
    private int minute;
    private boolean is24HourView;
    private RecurrenceOption recurrenceOption = RecurrenceOption.DOES_NOT_REPEAT;
    private String recurrenceRule;

    public SublimeOptions() {
    }

    protected SublimeOptions(Parcel in) {
        pickerToShow = Picker.values()[in.readInt()];
        displayOptions = in.readInt();
        dateMillis = in.readLong();
        hourOfDay = in.readInt();
        minute = in.readInt();
        is24HourView = in.readInt() == 1;
        recurrenceOption = RecurrenceOption.values()[in.readInt()];
        recurrenceRule = in.readString();
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        pickerToShow = picker;
        return this;
    }

    /**
     * The value is stored as given, with no check, unlike the library, which throws
     * IllegalArgumentException for display options it does not allow.
     */
    public SublimeOptions setDisplayOptions(int options) {
        displayOptions = options;
        return this;
    }

    public SublimeOptions setDateParams(Calendar date) {
        dateMillis = date.getTimeInMillis();
        return this;
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourView = is24HourView;
        return this;
    }

    public SublimeOptions setRecurrenceParams(RecurrenceOption option, String rule) {
        recurrenceOption = option == null ? RecurrenceOption.DOES_NOT_REPEAT : option;
        recurrenceRule = rule;
        return this;
    }

    /** A fresh calendar on the preset day each time. */
    public Calendar getDateParams() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        return calendar;
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    public int getMinute() {
        return minute;
    }

    public RecurrenceOption getRecurrenceOption() {
        return recurrenceOption;
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pickerToShow.ordinal());
        dest.writeInt(displayOptions);
        dest.writeLong(dateMillis);
        dest.writeInt(hourOfDay);
        dest.writeInt(minute);
        dest.writeInt(is24HourView ? 1 : 0);
        dest.writeInt(recurrenceOption.ordinal());
        dest.writeString(recurrenceRule);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
