/*
 * Formats parts of the current date and time as strings in the default locale. Each getter builds
 * a fresh SimpleDateFormat and formats a new Date on every read, so the object holds no state and
 * getters can be read in any order. Two separate reads may still see different instants.
 */
package notes.easy.android.mynotes.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtilKt {

    /**
     * Day of month as two digits, so the 5th gives "05".
     */
    val getTheCurrentDay: String
        get() {
            val sdf = SimpleDateFormat("dd", Locale.getDefault())
            return sdf.format(Date())
        }

    /**
     * The "MM" pattern already gives two digits, so March gives "03".
     */
    val getTheCurrentMonth: String
        get() {
            val sdf = SimpleDateFormat("MM", Locale.getDefault())
            val temp = sdf.format(Date())
            return if (temp.length < 2 && temp.toInt() < 10) {
                "0" + sdf.format(Date())
            } else {
                sdf.format(Date())
            }
        }

    /**
     * Hour on the 24-hour clock, from 00 to 23, so 9 p.m. gives "21".
     */
    val getTheCurrentTime_HH: String
        get() {
            val sdf = SimpleDateFormat("HH", Locale.getDefault())
            val temp = sdf.format(Date())
            return when {
                temp.length < 2 && temp.toInt() < 10 -> {
                    "0" + sdf.format(Date())
                }
                else -> {
                    sdf.format(Date())
                }
            }
        }

    /**
     * Hour on the 12-hour clock, from 01 to 12, with no AM/PM marker, so 9 a.m. and 9 p.m. both
     * give "09".
     */
    val getTheCurrentTime_hh: String
        get() {
            val sdf = SimpleDateFormat("hh", Locale.getDefault())
            val temp = sdf.format(Date())
            return when {
                temp.length < 2 && temp.toInt() < 10 -> {
                    "0" + sdf.format(Date())
                }
                else -> {
                    sdf.format(Date())
                }
            }
        }

    /**
     * Minute of the hour, read with the "mm" pattern.
     */
    val getTheCurrentMinute: String
        get() {
            val sdf = SimpleDateFormat("mm", Locale.getDefault())
            val temp = sdf.format(Date())
            return when {
                temp.length < 2 && temp.toInt() < 10 -> {
                    sdf.format(Date()) + "0"
                }
                else -> {
                    sdf.format(Date())
                }
            }
        }
}
