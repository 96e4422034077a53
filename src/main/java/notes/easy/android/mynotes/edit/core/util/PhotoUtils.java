package notes.easy.android.mynotes.edit.core.util;

public class PhotoUtils {

    private PhotoUtils() {
    }

    /** The largest power of two not above {@code rawSampleSize}; 1 for anything below 2. */
    public static int inSampleSize(int rawSampleSize) {
        return rawSampleSize < 2 ? 1 : Integer.highestOneBit(rawSampleSize);
    }
}
