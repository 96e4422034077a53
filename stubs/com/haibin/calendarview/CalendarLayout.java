package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for haibin's CalendarLayout: a vertical layout around a CalendarView that is expanded
 * (month view) or shrunk (week view). In gesture mode 0 an up swipe that starts on the calendar
 * shrinks it and a down swipe expands it; any other mode leaves only expand() and shrink().
 */
public class CalendarLayout extends LinearLayout {

    private boolean mExpand = true;
    private int mGestureMode;
    private CalendarView mCalendarView;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDownOnCalendar;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void expand() {
        setExpand(true);
    }

    public void shrink() {
        setExpand(false);
    }

    public void setmGestureMode(int mode) {
        mGestureMode = mode;
    }

    private void setExpand(boolean expand) {
        // Switches at once, unlike the library, whose expand() and shrink() animate the calendar
        // and content between month and week view.
        mExpand = expand;
        CalendarView calendarView = calendarView();
        if (calendarView != null) {
            calendarView.setMonthView(expand);
        }
    }

    private CalendarView calendarView() {
        if (mCalendarView == null) {
            mCalendarView = find(this);
        }
        return mCalendarView;
    }

    private static CalendarView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            CalendarView found = child instanceof CalendarView ? (CalendarView) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mGestureMode != 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                CalendarView calendarView = calendarView();
                Rect bounds = new Rect();
                if (calendarView != null) {
                    calendarView.getDrawingRect(bounds);
                    offsetDescendantRectToMyCoords(calendarView, bounds);
                }
                mDownOnCalendar = bounds.contains((int) mDownX, (int) mDownY);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDownOnCalendar && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                    mDownOnCalendar = false;
                    setExpand(dy > 0);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
