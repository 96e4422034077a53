/*
 * Watches global layout passes on a root view and reports the software keyboard opening and
 * closing to registered listeners. Each pass compares the root view's height with the height of
 * the visible window frame. A difference above 500 px counts as open, and below 500 px counts as
 * closed. Listeners hear only changes of state, not every layout pass. The constructor registers
 * the instance with the view tree observer, so callbacks start as soon as it is built.
 */
package notes.easy.android.mynotes.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 * desc   : 作用于Activity或者Fragment，监听弹出键盘的高度
 * </pre>
 */
public class SoftKeyBroadManager implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View activityRootView;

    /**
     * Last state reported to listeners; a repeated open or closed reading is ignored, so each
     * transition is announced once. The two-argument constructor can seed it when the keyboard is
     * already showing.
     */
    private boolean isSoftKeyboardOpened;

    /**
     * Holds the height passed with the most recent open notification.
     */
    private int lastSoftKeyboardHeightInPx;

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();

    public SoftKeyBroadManager(View activityRootView) {
        this(activityRootView, false);
    }

    public SoftKeyBroadManager(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        // Each instance adds its own layout listener to the root view's observer.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 关闭键盘
     */
    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            // The list accepts null entries, so each one is checked before the callback.
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * 弹出键盘，并将值通知相应的布局文件
     *
     * @param heightInPx 键盘的高度
     */
    private void notifyOnSoftKeyboardOpened(int heightInPx) {
        this.lastSoftKeyboardHeightInPx = heightInPx;
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(heightInPx);
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Pixels hidden from the window, for example a 2000 px root with a visible frame from 0 to
        // 1200 gives 2000 - 1200 = 800, which is above 500 and is reported as an open keyboard 800
        // px tall.
        final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!isSoftKeyboardOpened && heightDiff > 500) { // if more than 500 pixels, its probably a keyboard...
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < 500) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyBoardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
