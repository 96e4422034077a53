/*
 * Formats timestamps as strings for display, mostly through Android's DateUtils, and gives the
 * current month and day as well as the number of days since install.
 */
package notes.easy.android.mynotes.helpers.date;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import notes.easy.android.mynotes.App;

public class DateHelper
{
	/**
	 * Formats today as "yyyy-MM-dd", drops the year and its dash with substring(5), then removes
	 * the remaining dash to give four digits, MMdd. Any failure returns "".
	 */
	public static String getCurrentDate(){
		String format="";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			format = simpleDateFormat.format( new Date( System.currentTimeMillis() ) );
			String substring = format.substring(5);
			format = substring.replace("-", "");
		}catch (Exception e){

		}
		return format;
	}
	public static String getFormattedDate(Long date, boolean isWeekDayEnabled)
	{
		// Delegates to getDateTimeShort with the application context.
		return getDateTimeShort( App.getAppContext(), date );
	}
	
	public static String getDaysFromInstall(long installTime){
		// Counts whole days from 1. For example, 30 hours after install gives 2.
		float v = (System.currentTimeMillis() - installTime)*1.0f / DateUtils.DAY_IN_MILLIS + 1;
		return String.valueOf((int) v);
	}
	
	/**
	 * Gives the date with abbreviated weekday and month, then a space, then the time, each part in
	 * the device's locale format.
	 */
	public static String getDateTimeShort(Context context, Long date) {
        if (date == null) return "";
        return DateUtils.formatDateTime(context, date,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY
                        | DateUtils.FORMAT_ABBREV_MONTH) + " "
                + DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_TIME);
    }
	
	public static String getDdMmYyFormatDate(Long date, boolean showTime)
	{
		// With showTime set, formatting is done by the app's own date utility; otherwise this
		// gives the same short form as getDateTimeShort.
		return showTime ? notes.easy.android.mynotes.utils.date.DateUtils.showDdMmYyFormatTime( date ) : getDateTimeShort(App.getAppContext(), date);
	}

}
