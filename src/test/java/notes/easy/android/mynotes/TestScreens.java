package notes.easy.android.mynotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** Test support: the steps the screen tests take, run the main looper, wait, lay a window out, answer a dialog. */
public final class TestScreens {
    private TestScreens() {
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Frames are paused: lays the screen out by hand. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    public static void layout(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Taps that button of the newest dialog. */
    public static void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle(100);
    }
}
