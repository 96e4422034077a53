package notes.easy.android.mynotes.helpers.date;

import android.text.TextUtils;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker.RecurrenceOption;

import java.util.Calendar;

/**
 * Repeat rules of reminders, kept as RFC 2445 RRULE text such as "FREQ=WEEKLY". The reminder
 * dialog recognises a rule by the option name it contains (DAILY, WEEKLY, MONTHLY, YEARLY).
 */
public class RecurrenceHelper {

    /**
     * The rule for a picked repeat option: none for "does not repeat", the given rule for a custom
     * one or when no option was picked, otherwise "FREQ=" and the option's name.
     */
    public static String buildRecurrenceRuleByRecurrenceOptionAndRule(RecurrenceOption option, String rule) {
        if (option == null || option == RecurrenceOption.CUSTOM) {
            return rule;
        }
        if (option == RecurrenceOption.DOES_NOT_REPEAT) {
            return null;
        }
        return "FREQ=" + option.name();
    }

    /**
     * The first repetition (never the reminder itself) of a reminder set for {@code reminder} that
     * falls after {@code now}, following the rule's FREQ and INTERVAL (default 1); 0 when the rule gives no repetition.
     */
    public static long nextReminderFromRecurrenceRule(long reminder, long now, String rule) {
        if (TextUtils.isEmpty(rule) || reminder <= 0) {
            return 0;
        }
        int field = 0;
        int interval = 1;
        for (String part : rule.split(";")) {
            String[] pair = part.split("=", 2);
            if (pair.length != 2) {
                continue;
            }
            String value = pair[1].trim().toUpperCase();
            if ("FREQ".equalsIgnoreCase(pair[0].trim())) {
                field = "DAILY".equals(value) ? Calendar.DAY_OF_YEAR
                        : "WEEKLY".equals(value) ? Calendar.WEEK_OF_YEAR
                        : "MONTHLY".equals(value) ? Calendar.MONTH
                        : "YEARLY".equals(value) ? Calendar.YEAR : 0;
            } else if ("INTERVAL".equalsIgnoreCase(pair[0].trim())) {
                try {
                    interval = Math.max(1, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        if (field == 0) {
            return 0;
        }
        // Counted from the first reminder each time, so a monthly reminder on the 31st comes back
        // on the last day of shorter months and on the 31st again after them.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(reminder);
        Calendar next;
        int steps = 0;
        do {
            steps += interval;
            next = (Calendar) start.clone();
            next.add(field, steps);
        } while (next.getTimeInMillis() <= now);
        return next.getTimeInMillis();
    }
}
