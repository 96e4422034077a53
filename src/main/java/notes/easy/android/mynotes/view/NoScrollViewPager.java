/*
 * ViewPager whose paging can be turned off. While paging is off, it passes touches through and
 * reports horizontal swipes to a listener instead of changing pages.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * True keeps normal ViewPager paging; setNoScroll(false) disables paging and turns on swipe
     * reporting.
     */
    private boolean noScroll = true;
    private float x1 =0,x2 =0;
    private float y1=0,y2=0;
    private OnTouchEvent onTouchEvent;

    public NoScrollViewPager(Context context) {
        super(context);
    }


    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!noScroll) {
            // The down and up positions are compared to classify a gesture once it ends.
            if(ev.getAction()==MotionEvent.ACTION_DOWN){
                x1 =ev.getX();
                y1=ev.getY();
            }
            if(ev.getAction()==MotionEvent.ACTION_UP){
                x2 =ev.getX();
                y2 =ev.getY();
                // vertical swipes are ignored; only horizontal ones notify the listener
                if(y1-y2>50){
                }else  if(y2-y1>50){
                }else if(x1-x2>50){
                    // A leftward move reports false; e.g. down at x 300 and up at x 100, with
                    // under 50 px of vertical drift. Vertical moves over 50 px are tested first,
                    // so a diagonal counts as vertical.
                    if(onTouchEvent!=null){
                        onTouchEvent.onTouch(false);
                    }
                }else if(x2-x1>50){
                    if(onTouchEvent!=null){
                        onTouchEvent.onTouch(true);
                    }
                }
            }

            // Never intercepting leaves the events to the children while paging is off.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture, so swipes never move pages while paging is off;
        // setCurrentItem still works.
        if (!noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setOnTouchEvent(OnTouchEvent onTouchEvent){
        this.onTouchEvent =onTouchEvent;
    }
    public interface OnTouchEvent{
        void onTouch(boolean isRight);
    }
}
