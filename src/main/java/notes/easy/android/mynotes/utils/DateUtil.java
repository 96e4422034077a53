package notes.easy.android.mynotes.utils;

public class DateUtil {

    /** "HH:MM:SS" of a duration in milliseconds. */
    public static String ms2HMS(long ms) {
        return DeviceUtils.ms2HMS(ms);
    }
}
