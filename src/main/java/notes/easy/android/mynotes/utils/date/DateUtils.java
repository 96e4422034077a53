/*
 * Static helpers that turn epoch milliseconds into Calendar objects and formatted strings, choose
 * a default reminder time, test whether a time is still ahead of now, and parse UTC timestamps.
 * Reminder presets fall back to one minute from now whenever the given time is missing or not in
 * the future, and a null time gives now, an empty string, false or that fallback depending on the
 * method.
 */
package notes.easy.android.mynotes.utils.date;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.Constants;

import org.apache.commons.lang3.StringUtils;

/**
 * 与data相关的工具函数
 * 所有函数全部静态
 */
public class DateUtils {

    static String LOCAL_TIME_PATTEN = "yyyy-MM-dd HH:mm:ss";
    static String UTC_RFC3339_PATTEN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    static String UTC_RFC3339_PATTEN2 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    /**
     * One shared formatter used only for parsing in utcRfc33392LocalDate; its zone is set to UTC
     * on every call before parsing, so the literal Z in the pattern is read as UTC.
     */
    static SimpleDateFormat UTC_RFC3339_FORMAT = new SimpleDateFormat(UTC_RFC3339_PATTEN, Locale.getDefault());

    public static String LOCAL_TIME_PATTEN2 = "yyyyMMdd";

    public static String YEAR = "yyyy";
    public static String MONTH = "MM";
    public static String DAY = "dd";

    /**
     * 根据输入起始时刻的毫秒数(未输入)输出Calendar对象
     * 若该引用不为空，且值不为0，则设置其值
     */
    public static Calendar getCalendar(Long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        // Zero is treated like null, so both leave the calendar at the current time.
        if (timeInMillis != null && timeInMillis != 0)
            calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    public static long getNextMinute() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis() + 60 * 1000;
    }

    public static long getPresetReminder(Long time) {
        long now = Calendar.getInstance().getTimeInMillis();
        // Example: a time one hour ahead is returned unchanged, while null or a time one second in
        // the past gives now plus 60000 ms.
        return time != null && time > now ? time : getNextMinute();
    }

    public static Long getPresetReminder(String alarm) {
        // A null string becomes 0, which is never in the future, so it yields the next-minute
        // default; a non-numeric string throws NumberFormatException.
        return getPresetReminder(alarm == null ? 0 : Long.parseLong(alarm));
    }

    public static String getString(long time, String format) {
        return getString(new Date(time), format);
    }

    public static String getString(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static boolean is24HourMode(final Context ctxt) {
        String formatString = android.text.format.DateUtils.formatDateTime(ctxt, Calendar.getInstance().getTimeInMillis(), android.text.format.DateUtils.FORMAT_SHOW_TIME);
        String lowercaseTime = formatString.toLowerCase();
        // The current time is formatted with the context's time settings and counted as 24-hour
        // when the text holds neither am nor pm.
        return (!lowercaseTime.contains("am") && !lowercaseTime.contains("pm"));
    }

    /**
     * @return true if reminder has not fired yet
     */
    public static boolean isFuture(Long timeMillis) {
        return timeMillis != null && timeMillis > Calendar.getInstance().getTimeInMillis();
    }

    public static boolean isFuture(String timeMillis) {
        // Null or empty gives false without parsing; otherwise the result is true only when the
        // parsed value is after now.
        return !(StringUtils.isEmpty(timeMillis)
                || !isFuture(Long.parseLong(timeMillis)));
    }

    /**
     * 根据毫秒数显示成dd/MM/yyyy
     */
    public static String showDdMmYyFormatTime(Long timeMillis) {
        if (timeMillis == null) {
            return "";
        }
        int i = App.userConfig.getDefaultDateIndex();
        // Index 0 uses dd/MM/yyyy; any other index picks its pattern from
        // Constants.dateFormatList, so index 2 formats with dateFormatList[2].
        if (i != 0) {
            return new SimpleDateFormat(Constants.dateFormatList[i]).format(timeMillis);
        }
        return new SimpleDateFormat("dd/MM/yyyy").format(timeMillis);
    }


    //转疑似本地时间
    public static Long utcRfc33392LocalDate(String utcTime) {
        try {
            UTC_RFC3339_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utcDate = UTC_RFC3339_FORMAT.parse(utcTime);
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(UTC_RFC3339_PATTEN2, Locale.getDefault());
            localSimpleDateFormat.setTimeZone(TimeZone.getDefault());
            // The result is the parsed instant in epoch milliseconds, which carries no zone; on a
            // parse failure null is returned.
            return utcDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
