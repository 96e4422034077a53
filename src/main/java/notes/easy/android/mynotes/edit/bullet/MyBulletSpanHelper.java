package notes.easy.android.mynotes.edit.bullet;

import android.text.Editable;
import android.widget.EditText;

/**
 * Finds the lines of the editor's text and the list items on them, and keeps the items of one
 * list (a group) numbered and styled alike.
 */
public class MyBulletSpanHelper {

    private MyBulletSpanHelper() {
    }

    /** The line holding {@code offset}; null when the offset lies outside the text. */
    public static BulletSpanInfo getLineInfoByLine(EditText editText, int offset) {
        Editable text = editText.getText();
        if (offset < 0 || offset > text.length()) {
            return null;
        }
        int start = offset;
        while (start > 0 && text.charAt(start - 1) != '\n') {
            start--;
        }
        int end = offset;
        while (end < text.length() && text.charAt(end) != '\n') {
            end++;
        }
        MyBulletSpan found = null;
        for (MyBulletSpan span : text.getSpans(start, end, MyBulletSpan.class)) {
            int spanStart = text.getSpanStart(span);
            if (spanStart >= start && spanStart <= end) {
                found = span;
            }
        }
        return new BulletSpanInfo(start, end, found);
    }

    /** The line before the one holding {@code offset}; null on the first line. */
    public static BulletSpanInfo getPreLineInfo(EditText editText, int offset) {
        BulletSpanInfo line = getLineInfoByLine(editText, offset);
        if (line == null || line.getLineStart() == 0) {
            return null;
        }
        return getLineInfoByLine(editText, line.getLineStart() - 1);
    }

    /** A group number no list in the text uses yet. */
    public static int createNewGroup(EditText editText) {
        Editable text = editText.getText();
        int group = 0;
        for (MyBulletSpan span : text.getSpans(0, text.length(), MyBulletSpan.class)) {
            group = Math.max(group, span.getNlGroup() + 1);
        }
        return group;
    }

    /**
     * Has the editor lay out every item of the group again, so each shows its number in the list
     * as it now stands (numbers are counted when drawn).
     */
    public static void sortAllSpanByGroup(EditText editText, int group) {
        Editable text = editText.getText();
        for (MyBulletSpan span : text.getSpans(0, text.length(), MyBulletSpan.class)) {
            if (span.getNlGroup() == group) {
                text.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            }
        }
    }

    /** Turns every item of the group into the given list style. */
    public static void updateAllSpanInfoByGroup(EditText editText, String nlName, int group) {
        Editable text = editText.getText();
        for (MyBulletSpan span : text.getSpans(0, text.length(), MyBulletSpan.class)) {
            if (span.getNlGroup() == group) {
                span.setNlName(nlName);
            }
        }
        sortAllSpanByGroup(editText, group);
    }
}
