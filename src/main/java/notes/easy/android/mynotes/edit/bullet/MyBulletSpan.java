package notes.easy.android.mynotes.edit.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.text.style.ReplacementSpan;
import android.text.style.UpdateLayout;
import android.widget.EditText;

/**
 * One item of a list in the editor: indents its paragraph and draws a dot ("Dots") or the item's
 * number (any other style) in the margin. The span sits on a zero-width mark at the line start;
 * {@link #myImageSpan} goes over that mark alone so that no font draws it. Being an
 * {@link UpdateLayout}, adding, changing or removing the span lays its paragraph out again.
 */
public class MyBulletSpan implements LeadingMarginSpan, UpdateLayout {

    /** Hides the zero-width mark the item stands on. */
    public final ReplacementSpan myImageSpan = new MarkSpan();

    private final EditText editText;
    private String nlName;
    private final int nlLevel;
    private final int nlGroup;
    private boolean forPrint;

    public MyBulletSpan(EditText editText, String nlName, int nlLevel, int nlGroup) {
        this.editText = editText;
        this.nlName = nlName;
        this.nlLevel = nlLevel;
        this.nlGroup = nlGroup;
    }

    public String getNlName() {
        return nlName;
    }

    void setNlName(String nlName) {
        this.nlName = nlName;
    }

    public int getNlLevel() {
        return nlLevel;
    }

    public int getNlGroup() {
        return nlGroup;
    }

    /** When printing, the dot is sized by the print paint instead of the editor's text size. */
    public void setForPrint(boolean forPrint) {
        this.forPrint = forPrint;
    }

    boolean isDots() {
        return "Dots".equalsIgnoreCase(nlName);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return Math.round(editText.getTextSize() * 2) * nlLevel;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        int margin = getLeadingMargin(true);
        float size = forPrint ? p.getTextSize() : editText.getTextSize();
        Paint.Style style = p.getStyle();
        Paint.Align align = p.getTextAlign();
        if (isDots()) {
            p.setStyle(Paint.Style.FILL);
            c.drawCircle(x + dir * (margin - size * 0.8f), baseline - size * 0.3f, size / 6, p);
        } else {
            p.setTextAlign(dir > 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            c.drawText(numberIn((Spanned) text) + ".", x + dir * (margin - size * 0.4f), baseline, p);
        }
        p.setStyle(style);
        p.setTextAlign(align);
    }

    /** The item's number: one more than the items of its list before it. */
    private int numberIn(Spanned text) {
        int number = 1;
        int start = text.getSpanStart(this);
        for (MyBulletSpan span : text.getSpans(0, text.length(), MyBulletSpan.class)) {
            if (span != this && span.nlGroup == nlGroup && text.getSpanStart(span) < start) {
                number++;
            }
        }
        return number;
    }

    /** Zero width, the line height of the text around it, nothing drawn. */
    private static class MarkSpan extends ReplacementSpan {
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return 0;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
        }
    }
}
