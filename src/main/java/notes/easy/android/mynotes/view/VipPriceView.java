/*
 * Shows a currency symbol and a price number centred in the view and aligned to its bottom. If
 * both fit side by side at their normal sizes they share one row. Otherwise they switch to their
 * small sizes and stack, symbol above number, each centred horizontally. onMeasure runs
 * measureChild, which decides the arrangement and records it in split. onLayout reads split to
 * place the two TextViews, so measuring must come before layout.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.utils.ScreenUtils;

/**
 * VipPriceView
 * <p>
 * 价格布局的空间不足时，文本自适应空间大小。
 */
public class VipPriceView extends LinearLayout {
    /**
     * Both children are created in init, so they exist before any measure or layout.
     */
    private TextView tvSymbol, tvNumber;

    /**
     * Sizes in pixels used for the side-by-side row.
     */
    private int symbolTextSize, numberTextSize;
    /**
     * Sizes in pixels used once the two views are stacked.
     */
    private int symbolTextSizeSmall, numberTextSizeSmall;

    /**
     * Set by measureChild when the row does not fit; onLayout reads it.
     */
    private boolean split = false;

    public VipPriceView(Context context) {
        super(context);
        init(context, null);
    }

    public VipPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VipPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Each size defaults to 16 dp in pixels; attributes set on the view override it.
        symbolTextSize = ScreenUtils.dpToPx(16);
        numberTextSize = ScreenUtils.dpToPx(16);
        symbolTextSizeSmall = ScreenUtils.dpToPx(16);
        numberTextSizeSmall = ScreenUtils.dpToPx(16);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.VipPriceView);

        // Attributes are read by position: 0 is the number size, 1 the small number size, 2 the
        // symbol size and 3 the small symbol size.
        symbolTextSize = typedArray.getDimensionPixelOffset(2, symbolTextSize);
        numberTextSize = typedArray.getDimensionPixelOffset(0, numberTextSize);
        symbolTextSizeSmall = typedArray.getDimensionPixelOffset(3, symbolTextSizeSmall);
        numberTextSizeSmall = typedArray.getDimensionPixelOffset(1, numberTextSizeSmall);
        typedArray.recycle();

        // Inflating with this as parent but without attaching gives the children LinearLayout
        // layout params, which the margin helpers cast to; addView then attaches them.
        tvSymbol = (TextView) LayoutInflater.from(context)
                .inflate(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.ks, this, false);
        tvNumber = (TextView) LayoutInflater.from(context)
                .inflate(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.kr, this, false);

        addView(tvSymbol);
        addView(tvNumber);
    }

    /**
     * Measures both children against the parent's specs and returns the height of the chosen
     * arrangement; wsAvailable is the width left inside the padding.
     */
    private int measureChild(int wsAvailable, int wsFor, int wsAgainst) {
        tvSymbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, symbolTextSize);
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);

        measureChildWithMargins(tvSymbol, wsFor, 0, wsAgainst, 0);
        measureChildWithMargins(tvNumber, wsFor, 0, wsAgainst, 0);

        int symbolWidth = getViewWidth(tvSymbol);
        int symbolHeight = getViewHeight(tvSymbol);
        int numberWidth = getViewWidth(tvNumber);
        int numberHeight = getViewHeight(tvNumber);
        // For example, 200 px available with a 30 px symbol and a 150 px number totals 180, which
        // fits in one row; with a 190 px number the total of 220 forces the split.
        if (symbolWidth + numberWidth <= wsAvailable) {
            return Math.max(symbolHeight, numberHeight);
        } else {
            split = true;

            // Switches to the small sizes and measures again, so the measured sizes onLayout uses
            // match the stacked text.
            tvSymbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, symbolTextSizeSmall);
            tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSizeSmall);

            measureChildWithMargins(tvSymbol, wsFor, 0, wsAgainst, 0);
            measureChildWithMargins(tvNumber, wsFor, 0, wsAgainst, 0);

            // The stacked height is the sum of the two heights, which were read before the smaller
            // sizes were applied.
            return symbolHeight + numberHeight;
        }
    }

    int getViewHeight(View v) {
        // Measured height plus top and bottom margins; this relies on the child having
        // LinearLayout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        return v.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    int getViewWidth(View v) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        return v.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LinearLayout.LayoutParams symbolLayoutParams = (LinearLayout.LayoutParams) tvSymbol.getLayoutParams();

        int symbolWidth = getViewWidth(tvSymbol);
        int symbolHeight = getViewHeight(tvSymbol);
        int numberWidth = getViewWidth(tvNumber);
        int numberHeight = getViewHeight(tvNumber);

        LinearLayout.LayoutParams numberLayoutParams = (LinearLayout.LayoutParams) tvNumber.getLayoutParams();
        if (split) {
            // Bottom-aligns the stack, for example a 100 px view with a 30 px symbol and a 50 px
            // number gives top 20, symbol at 20 and number at 50.
            int top = getHeight() - (numberHeight + symbolHeight);
            // Centres each view on its own width, margins included, then offsets by the left
            // margin.
            int symbolLeft = symbolLayoutParams.leftMargin + (getWidth() - symbolWidth) / 2;
            int symbolTop = symbolLayoutParams.topMargin + top;
            tvSymbol.layout(symbolLeft, symbolTop, symbolLeft + tvSymbol.getMeasuredWidth(), symbolTop + tvSymbol.getMeasuredHeight());

            int numLeft = numberLayoutParams.leftMargin + (getWidth() - numberWidth) / 2;
            int numTop = top + numberLayoutParams.topMargin + symbolHeight;
            tvNumber.layout(numLeft, numTop, numLeft + tvNumber.getMeasuredWidth(), numTop + tvNumber.getMeasuredHeight());
        } else {
            int contentHeight = Math.max(symbolHeight, numberHeight);
            // Free width is split evenly on both sides, for example 200 - 30 - 150 = 20 gives a
            // left offset of 10.
            int blankWidth = getWidth() - symbolWidth - numberWidth;
            int top = getHeight() - contentHeight;

            int isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 1 : 0;

            // Each view is centred vertically within the row, which is as tall as the taller view
            // and sits at the bottom.
            int symbolTop = top + symbolLayoutParams.topMargin + (contentHeight - symbolHeight) / 2;
            int numberTop = top + numberLayoutParams.topMargin + (contentHeight - numberHeight) / 2;

            if (isRtl != 0) {
                // In right-to-left layout the symbol goes on the right; symbolRight is used as its
                // left edge, for example 200 - 30 - 10 = 160 with the 20 px gap above.
                int symbolRight = getWidth() - symbolWidth + symbolLayoutParams.leftMargin - blankWidth / 2;
                tvSymbol.layout(symbolRight, symbolTop, symbolRight + tvSymbol.getMeasuredWidth(), symbolTop + tvSymbol.getMeasuredHeight());

                // The number is placed on the left, offset by half the free width plus its right
                // margin.
                int numberLeft = numberLayoutParams.rightMargin + blankWidth / 2;
                tvNumber.layout(numberLeft, numberTop, numberLeft + tvNumber.getMeasuredWidth(), numberTop + tvNumber.getMeasuredHeight());
            } else {
                int symbolLeft = blankWidth / 2 + symbolLayoutParams.leftMargin;
                tvSymbol.layout(symbolLeft, symbolTop, symbolLeft + tvSymbol.getMeasuredWidth(), symbolTop + tvSymbol.getMeasuredHeight());

                // Left to right, the number starts after the symbol's full width including
                // margins.
                int numberLeft = blankWidth / 2 + symbolWidth + numberLayoutParams.leftMargin;
                tvNumber.layout(numberLeft, numberTop, numberLeft + tvNumber.getMeasuredWidth(), numberTop + tvNumber.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes become the final size whatever the spec mode, so the view takes exactly
        // what it is offered.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The return value is not used here; this call matters for the child measurements and the
        // split flag it sets.
        measureChild(widthSize - getPaddingStart() - getPaddingEnd(),
                widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }
}
