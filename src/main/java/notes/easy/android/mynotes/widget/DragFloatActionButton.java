/*
 * A floating action button that grows to 110% while a finger moves on it and returns to normal
 * size on release or cancel. onTouchEvent runs its own handling first and then passes the event to
 * the base button. The exception is a release more than 500 ms after the press, which it consumes
 * so the click does not fire. When any constructor runs, init caches the screen width, screen
 * height and status bar height from ScreenUtils.
 */
package notes.easy.android.mynotes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import notes.easy.android.mynotes.utils.ScreenUtils;

/**
 * This class is for mainactivity floating action button,
 * it scales up while being touched.
 */
public class DragFloatActionButton extends FloatingActionButton {
    //x y的坐标位置
    private int lastX;
    private int lastY;
    private boolean isDrag;
    //屏幕的宽度和高度
    private int screenWidth;
    private int screenHeight;
    private int statusHeight;
    /* 记录按下的时间 */
    private long startTime=0;
    /* 记录抬起的时间 */
    private long endTime =0;

    boolean isLongClickModule=false;

    public DragFloatActionButton(Context context) {
        super(context);
        init();
    }

    public DragFloatActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public DragFloatActionButton(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
        init();
    }

    /**
     * 初始化屏幕的宽高
     */
    private void init() {
        //获取到屏幕的宽度和高度
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        statusHeight = ScreenUtils.getStatusHeight(getContext());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //获取xy坐标
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Masking removes the pointer index bits, so multi-touch forms of these actions still
        // match.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 按下
                // Each press starts a new gesture: isDrag is cleared and the parent is barred from
                // intercepting, so the later moves and the up still reach this view and the scale
                // can be reset.
                isDrag = false;
                //禁止父控件拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                //记录按下时的屏幕坐标
                lastX = rawX;
                lastY = rawY;
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                setScaleY(1.1f);
                setScaleX(1.1f);
                break;
            case MotionEvent.ACTION_CANCEL:
                setScaleY(1);
                setScaleX(1);
                break;
            case MotionEvent.ACTION_UP:
                //抬起后恢复缩放
                endTime = System.currentTimeMillis();
                if (isLongClickModule) {
                    isLongClickModule = false;
                    setPressed(false);
                }
                setScaleY(1);
                setScaleX(1);
                //长按后抬起时消费事件，不触发点击
                if ((endTime - startTime) > 500) {
                    // Example: a press at 1000 ms and a release at 1600 ms gives 600 > 500, so the
                    // event is consumed without calling the base class. The pressed state that the
                    // base class would clear is cleared here instead.
                    setPressed(false);
                    return true;
                }
                break;

        }
            // All other events go to the base button, which handles press state and clicks.
            return isDrag || super.onTouchEvent(event);
    }
}
