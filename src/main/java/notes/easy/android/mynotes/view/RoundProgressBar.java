/*
 * Draws a full ring in roundColor and, over it, an arc in roundProgressColor whose sweep is
 * progress out of max. setProgress clamps the value and requests the redraw with postInvalidate,
 * which may be called from any thread.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class RoundProgressBar extends View {
    private float roundWidth = 6;
    private int roundColor = 0xffffffff;
    private int roundProgressColor = Color.parseColor("#FF62A2F8");
    private float max = 100;
    private int progress = 1;
    private Paint paint = new Paint();
    public RoundProgressBar(Context context) {
        this(context, null);
    }
    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre uses half the width for both x and y, and the radius keeps the whole stroke
        // inside the view: width 100 and stroke 6 give centre 50 and radius 47.
        int centre = getWidth()/2; //获取圆心的x坐标
        int radius = (int) (centre - roundWidth/2); //圆环的半径
        paint.setColor(roundColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环

        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(roundProgressColor); //设置进度的颜色
        RectF oval = new RectF(centre-radius, centre-radius, centre
                +radius, centre+radius); //用于定义的圆弧的形状和大小的界限
        Log.e("DownloadTest", "angle: " + progress + "  " + (progress*360/max));
        paint.setStyle(Paint.Style.STROKE);
        // The arc starts at 0 degrees, on the right side, and sweeps clockwise; progress 25 of 100
        // sweeps 90 degrees.
        canvas.drawArc(oval, 0, progress*360/max, false, paint); //根据进度画圆弧
    }

    public void setProgress(int mProgress) {
        // Values above max are cut to max; zero or negative values are ignored, and the previous
        // progress stays.
        if (mProgress > max) {
            mProgress = (int) max;
        }
        if (mProgress <= max && mProgress > 0) {
            this.progress = mProgress;
            Log.e("DownloadTest", "setProgress: " + mProgress);
            postInvalidate();
        }
    }

}
