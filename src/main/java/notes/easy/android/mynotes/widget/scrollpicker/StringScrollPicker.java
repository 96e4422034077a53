/*
 * Draws each item's text centred in the wheel, taking size and colour from the item's distance to
 * the middle. drawItem blends between two text sizes and two colours by one factor, so the centred
 * item is largest and in the selected colour, and items a full step or more away are smallest and
 * in the normal colour. setColor changes both colours and redraws.
 */
package notes.easy.android.mynotes.widget.scrollpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

/**
 * A wheel of text items. The middle item is drawn larger in the selected colour; the others shrink
 * and fade towards the normal colour with their distance from the middle.
 */
public class StringScrollPicker extends ScrollPickerView<CharSequence> {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxTextSize;
    private final float mMinTextSize;
    private int mSelectedColor = 0xFF000000;
    private int mNormalColor = 0x48000000;

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        // Centre alignment makes drawText's x the middle of the text, so half the view width
        // centres each item.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int selectedColor, int normalColor) {
        mSelectedColor = selectedColor;
        mNormalColor = normalColor;
        invalidate();
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence item, float centerY, float distance) {
        // near is 1 at the middle and 0 from one item away; distance 0.5 gives 20sp and colours
        // halfway between.
        float near = 1 - Math.min(1f, distance);
        mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * near);
        mPaint.setColor(ColorUtils.blendARGB(mNormalColor, mSelectedColor, near));
        String text = item.toString();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // ascent is negative, so this puts the baseline half the glyph height below centerY,
        // centring the text on it.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, mPaint);
    }
}
