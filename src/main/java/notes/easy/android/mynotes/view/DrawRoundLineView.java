/*
 * Previews a brush by drawing a three-hump wave across the view with the current stroke colour,
 * width and cap. The setters change the stroke fields. onDraw reapplies those fields to the paint
 * and rebuilds the path on every draw.
 */
package notes.easy.android.mynotes.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import notes.easy.android.mynotes.utils.ScreenUtils;

public class DrawRoundLineView extends View {

    public DrawRoundLineView(Context context, AttributeSet set) {
        super(context, set);
        init();
    }

    private float strokeSize = 7;
    private int strokeColor = Color.BLACK;
    private Paint paint;
    private Path path;
    private int totalWidth = 0;
    private int totalHeight = 0;
    private int paddingWidth = 0;

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(strokeSize);// 设置画笔宽度
        paint.setColor(strokeColor);// 设置画笔颜色
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        path = new Path();

    }

    /**
     * True gives square line ends and false gives round ones. No redraw is requested, so the
     * change shows at the next draw.
     */
    public void isMark(boolean isOpened) {
        if (isOpened) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.SQUARE);

        } else {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The wave runs from 20 dp in to 20 dp short of the right edge, so 40 dp is taken off the
        // width.
        totalWidth = getMeasuredWidth() - ScreenUtils.dpToPx(40);
        totalHeight = getMeasuredHeight();
        paddingWidth = ScreenUtils.dpToPx(20);

        paint.setStrokeWidth(strokeSize); // 设置画笔宽度
        paint.setColor(strokeColor); // 设置画笔颜色

        // 从左侧垂直居中的点开始，画三段二次曲线组成的波浪线
        path.reset();
        path.moveTo(ScreenUtils.dpToPx(20), totalHeight / 2);
        // Each curve covers a third of the span, with its control point 35 dp off centre,
        // alternating up, down, up. At a density where 20 dp is 60 px, a 1080 px view gives curve
        // ends at 380, 700 and 1020 px.
        path.quadTo(
                // 控制点x
                ScreenUtils.dpToPx(20) + (totalWidth) / 6,
                // 控制点y
                totalHeight / 2 - ScreenUtils.dpToPx(35),
                // 结束点x
                ScreenUtils.dpToPx(20) + (totalWidth) * 2 / 6,
                // 结束点y
                totalHeight / 2);
        path.quadTo(
                // 控制点x
                ScreenUtils.dpToPx(20) + (totalWidth) * 3 / 6,
                // 控制点y
                totalHeight / 2 + ScreenUtils.dpToPx(35),
                // 结束点x
                ScreenUtils.dpToPx(20) + (totalWidth) * 4 / 6,
                // 结束点y
                totalHeight / 2);
        path.quadTo(
                // 控制点x
                ScreenUtils.dpToPx(20) + (totalWidth) * 5 / 6,
                // 控制点y
                totalHeight / 2 - ScreenUtils.dpToPx(35),
                // 结束点x
                ScreenUtils.dpToPx(20) + (totalWidth),
                // 结束点y
                totalHeight / 2);

        // 根据 Path 和 paint 绘制图形

        canvas.drawPath(path, paint);
    }

    /**
     * Mode 1 uses half the given width, mode 2 eleven tenths and modes 4 and 5 a third; e.g. 20
     * gives 10, 22 or about 6.67. Any other mode keeps the previous stroke width but still takes
     * the new colour.
     */
    public void setPaintColorWidth(int color, float toolbarWidth, int mode) {
        strokeColor = color;
        if (mode == 1) {
            strokeSize = toolbarWidth / 2;
        } else if (mode == 2) {
            strokeSize = toolbarWidth / 10 * 11;
        } else if (mode == 4) {
            strokeSize = toolbarWidth / 3;
        }else if (mode == 5) {
            strokeSize = toolbarWidth / 3;
        }
        invalidate();
    }

}
