/*
 * A RecyclerView that scrolls itself by two pixels on each axis about every 16 ms once start() is
 * called, moving the other way when the locale is right-to-left. A touch down pauses the
 * scrolling, and lifting or cancelling the touch resumes it if start() has run before. The
 * repeating task holds the view weakly and reposts itself only while the view is both running and
 * allowed to run.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import notes.easy.android.mynotes.utils.DeviceUtils;

public class AutoRollRecyclerView extends RecyclerView {

    AutoPollTask autoRollTask = new AutoPollTask(this);

    private boolean running;
    /**
     * start() sets this and nothing here clears it, so stop() only pauses, and the next touch-up
     * starts scrolling again.
     */
    private boolean canRun;
    public AutoRollRecyclerView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void start() {
        // Stopping first removes any pending task, so only one chain of reposts exists at a time.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        // 1000 / 60 is integer division, giving a 16 ms delay.
        postDelayed(autoRollTask, 1000 / 60);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoRollTask);
    }


    static class AutoPollTask implements Runnable {
        private final WeakReference<AutoRollRecyclerView> mReference;

        public AutoPollTask(AutoRollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoRollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                if (DeviceUtils.INSTANCE.localeLaSupportRtl()) {
                    recyclerView.scrollBy(-2, -2);
                } else {
                    recyclerView.scrollBy(2, 2);
                }
                recyclerView.postDelayed(recyclerView.autoRollTask, 1000 / 60);
            }
        }
    }


}
