package notes.easy.android.mynotes.view.bubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A small popup dialog shown at the view that opened it: centred below the anchor, or above it when
 * it does not fit below. The content view draws the bubble; the window adds no frame or dimming,
 * and a touch outside closes it.
 */
public class BubbleDialog extends Dialog {

    private View mAnchor;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The view the bubble is shown at; set before show(). Without one the dialog shows centred.
     */
    public BubbleDialog setClickedView(View anchor) {
        mAnchor = anchor;
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mAnchor != null) {
                placeAtAnchor(window);
            }
        }
        super.show();
    }

    private void placeAtAnchor(Window window) {
        View content = window.getDecorView();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(unspecified, unspecified);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        DisplayMetrics screen = getContext().getResources().getDisplayMetrics();
        int[] location = new int[2];
        mAnchor.getLocationOnScreen(location);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        int x = location[0] + (mAnchor.getWidth() - width) / 2;
        params.x = Math.max(0, Math.min(x, screen.widthPixels - width));
        int below = location[1] + mAnchor.getHeight();
        params.y = below + height <= screen.heightPixels ? below : Math.max(0, location[1] - height);
        window.setAttributes(params);
    }
}
