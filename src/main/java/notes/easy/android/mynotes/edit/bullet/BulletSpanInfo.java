package notes.easy.android.mynotes.edit.bullet;

/**
 * One line of the editor's text ({@code lineStart} to {@code lineEnd}, the line break left out)
 * and the list span that starts on it, if any.
 */
public class BulletSpanInfo {

    private final int lineStart;
    private int lineEnd;
    private final MyBulletSpan myBulletSpan;

    BulletSpanInfo(int lineStart, int lineEnd, MyBulletSpan myBulletSpan) {
        this.lineStart = lineStart;
        this.lineEnd = lineEnd;
        this.myBulletSpan = myBulletSpan;
    }

    public int getLineStart() {
        return lineStart;
    }

    public int getLineEnd() {
        return lineEnd;
    }

    public void setLineEnd(int lineEnd) {
        this.lineEnd = lineEnd;
    }

    /** The list span starting on this line, or null. */
    public MyBulletSpan getMyBulletSpan() {
        return myBulletSpan;
    }

    /** Whether this line is an item of a list of the given style. */
    public boolean isSameName(String nlName) {
        return myBulletSpan != null && myBulletSpan.getNlName().equals(nlName);
    }
}
