/*
 * A text view that shrinks its font after each layout so that its text fits within a set number of
 * lines. Two styled attributes, read by index in the constructor, give the line limit and whether
 * the text is measured upper-cased. After layout, resetTextSize measures the whole text as one
 * unwrapped run. If that run is wider than the padded width times the line limit, it scales the
 * size down by that ratio and checks again.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

public class AutoSizeTextView extends AppCompatTextView {
    private int mMaxLines = 0;

    private boolean isAllCaps = false;

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);
        // Index 0 holds the line limit; the default of zero turns resizing off.
        mMaxLines = a.getInteger(0, 0);
        isAllCaps = a.getBoolean(1, false);
        a.recycle();
    }

    private void resetTextSize() {
        final int h = getMeasuredHeight();
        final int w = getMeasuredWidth();
        final int lineHeight = getLineHeight();
        final int lineCount = getLineCount();
        Log.v("AutoSizeTextView", "text " + getText());
        Log.v("AutoSizeTextView", "lineHeight " + lineHeight);
        Log.v("AutoSizeTextView", "lineCount " + lineCount);
        int width = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        Log.v("AutoSizeTextView", "width " + width);
        int totalWidth = 0;
        // Measuring the full string as a single run gives the width it needs unwrapped; the
        // upper-cased form is measured when the all-caps attribute is set.
        if (!TextUtils.isEmpty(getText())) {
            String textString = getText().toString();
            if (isAllCaps) {
                textString = textString.toUpperCase();
            }
            float textWidth = getPaint().measureText(textString);
            totalWidth = (int) textWidth;
        }
        // With empty text, the widths of the current line bounds are summed instead.
        if (totalWidth == 0) {
            for (int i = 0; i < lineCount; i++) {
                Rect bounds = new Rect();
                getLineBounds(i, bounds);
                totalWidth += bounds.width();
                Log.v("AutoSizeTextView", "totalWidth0 " + totalWidth);
            }
        }
        Log.v("AutoSizeTextView", "totalWidth1 " + totalWidth);
        if (mMaxLines != 0) {
            if (totalWidth > width) {
                // Example: a padded width of 200, a limit of 2 and text 500 wide give a rate of
                // 0.8, so a 20 px size becomes 16 px; text 300 wide gives 1.33 and is left alone,
                // because two lines hold it.
                float rate = 1.0f * width * mMaxLines / totalWidth;
                Log.v("AutoSizeTextView", "rate " + rate);
                if (rate < 1.0f) {
                    float textSize = getTextSize();
                    float newTextSize = rate * textSize;
                    Log.v("AutoSizeTextView", "textSize " + textSize);
                    Log.v("AutoSizeTextView", "newTextSize " + newTextSize);
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                    // The recursion measures again with the smaller paint size and stops once the
                    // rate reaches 1 or the text fits on one line.
                    resetTextSize();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resetTextSize();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
