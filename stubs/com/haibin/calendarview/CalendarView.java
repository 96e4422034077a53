package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.DateFormatSymbols;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for haibin's CalendarView: a row of weekday names over a six-week month grid, or over
 * the selected day's week when its CalendarLayout is shrunk. A tap selects a day, a sideways
 * swipe turns to the next or previous month (week), and days whose toString() is a key of the
 * scheme map carry a dot. Turning selects the 1st of the new month, or today in the current one.
 * Turning is not animated: the smoothScroll flags are accepted and have no effect.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    /**
     * The year range is fixed here, whereas the library reads it from the min_year and max_year
     * view attributes and from setRange.
     */
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2100;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextColor;
    private final int mAccentColor;
    private final float mWeekBarHeight;
    private final float mRowHeight;
    private final int mTouchSlop;

    private Calendar mSelected = today();
    private int mShownYear = mSelected.getYear();
    private int mShownMonth = mSelected.getMonth();
    private int mWeekStart = java.util.Calendar.SUNDAY;
    private boolean mMonthView = true;
    private Map<String, Calendar> mSchemes = Collections.emptyMap();
    private OnCalendarSelectListener mSelectListener;
    private OnViewChangeListener mViewChangeListener;
    private float mDownX;
    private float mDownY;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute ids must be in ascending order for obtainStyledAttributes.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary, android.R.attr.colorAccent});
        // Colours come from the theme here, whereas the library takes them from its own view
        // attributes, such as its selected and scheme theme colours.
        mTextColor = a.getColor(0, Color.BLACK);
        mAccentColor = a.getColor(1, 0xFF3F51B5);
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        mWeekBarHeight = 28 * density;
        mRowHeight = 44 * density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    public void setWeekStarWithSun() {
        setWeekStart(java.util.Calendar.SUNDAY);
    }

    public void setWeekStarWithMon() {
        setWeekStart(java.util.Calendar.MONDAY);
    }

    public void setWeekStarWithSat() {
        setWeekStart(java.util.Calendar.SATURDAY);
    }

    private void setWeekStart(int day) {
        mWeekStart = day;
        invalidate();
    }

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Marks the days whose toString() is a key of schemes; the map is copied. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes == null ? Collections.emptyMap() : new HashMap<>(schemes);
        invalidate();
    }

    public void scrollToPre(boolean smoothScroll) {
        turn(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        turn(1);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        select(today(), false);
    }

    /** Month view shows the whole month, week view the selected day's week. */
    void setMonthView(boolean monthView) {
        if (mMonthView == monthView) {
            return;
        }
        mMonthView = monthView;
        mShownYear = mSelected.getYear();
        mShownMonth = mSelected.getMonth();
        requestLayout();
        invalidate();
        if (mViewChangeListener != null) {
            mViewChangeListener.onViewChange(monthView);
        }
    }

    private void turn(int step) {
        java.util.Calendar c;
        if (mMonthView) {
            c = java.util.Calendar.getInstance();
            c.clear();
            c.set(mShownYear, mShownMonth - 1, 1);
            c.add(java.util.Calendar.MONTH, step);
            Calendar first = Calendar.of(c);
            Calendar today = today();
            boolean current = first.getYear() == today.getYear() && first.getMonth() == today.getMonth();
            select(current ? today : first, false);
        } else {
            c = mSelected.toJava();
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
            select(Calendar.of(c), false);
        }
    }

    private void select(Calendar day, boolean isClick) {
        if (day.getYear() < MIN_YEAR || day.getYear() > MAX_YEAR) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        mSelected = day;
        mShownYear = day.getYear();
        mShownMonth = day.getMonth();
        invalidate();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(day, isClick);
        }
    }

    private int rows() {
        return mMonthView ? 6 : 1;
    }

    /** The day in the grid's first cell. */
    private java.util.Calendar firstCell() {
        java.util.Calendar c;
        if (mMonthView) {
            c = java.util.Calendar.getInstance();
            c.clear();
            c.set(mShownYear, mShownMonth - 1, 1);
        } else {
            c = mSelected.toJava();
        }
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - mWeekStart + 7) % 7));
        return c;
    }

    private static Calendar today() {
        return Calendar.of(java.util.Calendar.getInstance());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(mWeekBarHeight + rows() * mRowHeight);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float textShift = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAlpha(0x90);
        for (int col = 0; col < 7; col++) {
            int dayOfWeek = (mWeekStart - 1 + col) % 7 + 1;
            canvas.drawText(names[dayOfWeek], (col + 0.5f) * cellWidth, mWeekBarHeight / 2 + textShift, mTextPaint);
        }
        String todayKey = today().toString();
        String selectedKey = mSelected.toString();
        float radius = Math.min(cellWidth, mRowHeight) * 0.4f;
        java.util.Calendar c = firstCell();
        for (int cell = 0; cell < rows() * 7; cell++) {
            Calendar day = Calendar.of(c);
            String key = day.toString();
            boolean selected = key.equals(selectedKey);
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = mWeekBarHeight + (cell / 7 + 0.5f) * mRowHeight;
            if (selected) {
                mDotPaint.setColor(mAccentColor);
                canvas.drawCircle(cx, cy, radius, mDotPaint);
            }
            mTextPaint.setColor(selected ? Color.WHITE : key.equals(todayKey) ? mAccentColor : mTextColor);
            if (!selected && mMonthView && day.getMonth() != mShownMonth) {
                mTextPaint.setAlpha(0x60);
            }
            canvas.drawText(String.valueOf(day.getDay()), cx, cy + textShift, mTextPaint);
            if (mSchemes.containsKey(key)) {
                mDotPaint.setColor(selected ? Color.WHITE : mAccentColor);
                canvas.drawCircle(cx, cy + radius * 0.7f, radius / 8, mDotPaint);
            }
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) > 3 * mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    turn(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop && mDownY > mWeekBarHeight) {
                    int col = Math.min(6, (int) (mDownX / (getWidth() / 7f)));
                    int row = (int) ((mDownY - mWeekBarHeight) / mRowHeight);
                    if (row < rows()) {
                        java.util.Calendar c = firstCell();
                        c.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + col);
                        select(Calendar.of(c), true);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
