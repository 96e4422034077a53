/*
 * Shrinks the text of a single-line text view until it fits the width left for text. After each
 * draw, onDraw passes the current text and view width to refitText. That method copies the view's
 * paint into a scratch Paint and measures the text at the current size. It then lowers the size
 * one pixel at a time until the text fits, and applies the result in pixels.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/*
 * 文本控件单行显示时，如文本长度大于控件长度则自动缩小文字大小，直到适应控件
 */
public class SingleLineZoomTextView extends TextView {
    private float mTextSize;
    private Paint mPaint;

    public SingleLineZoomTextView(Context context) {
        super(context);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Works on the scratch paint, so it is valid only after refitText has created mPaint; the
     * view's own paint is never resized here.
     */
    private float getTextLength(float size, String text) {
        mPaint.setTextSize(size);
        return mPaint.measureText(text);
    }

    private void refitText(String text, int textWidth) {
        if (textWidth <= 0)
            return;

        int targetWidth = textWidth;
        mTextSize = this.getTextSize();
        mPaint = new Paint();
        mPaint.set(this.getPaint());

        // 所有复合图片的宽度之和
        int drawablesWidth = 0;
        Drawable[] drawables = this.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if(drawables[i] != null) {
                drawablesWidth += drawables[i].getBounds().width();
            }
        }

        // Width left for text, for example a 300 px view with 10 px padding on each side, 8 px
        // drawable padding and one 24 px drawable leaves 300 - 10 - 10 - 8 - 24 = 248 px.
        targetWidth = targetWidth - this.getPaddingLeft() - this.getPaddingRight() - this.getCompoundDrawablePadding() - drawablesWidth;
        if (targetWidth <= 0)
            return;
        float textLength = getTextLength(mTextSize, text);

        // Steps down by exactly one pixel per pass and measures again, so the loop runs once per
        // pixel of reduction and stops at the first size whose measured width is at most
        // targetWidth.
        while (textLength > targetWidth) {
            mTextSize--;
            mPaint.setTextSize(mTextSize);
            textLength = getTextLength(mTextSize, text);
        }
        // The starting size is the view's current size, so the size only stays the same or drops;
        // a later, wider view does not restore the larger text.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        refitText(this.getText().toString(), this.getWidth());
    }
}
