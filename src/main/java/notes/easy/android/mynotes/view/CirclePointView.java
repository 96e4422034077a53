/*
 * Draws a filled, anti-aliased dot centred in the view. The dot either fits the smaller side or
 * uses a fixed diameter set through setSize. The paint is the only drawing state, and the colour
 * setters swap its colour and redraw only when the colour actually changes.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

public class CirclePointView extends View {
    private Paint paint = new Paint();
    int colorNormal;
    int colorVip;
    /**
     * Diameter of the dot in pixels; zero or less means the dot fits the view.
     */
    float mSize = 0;

    public CirclePointView(Context context) {
        super(context);
        init(context, null);
    }

    public CirclePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CirclePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,AttributeSet attrs) {
        colorNormal = ContextCompat.getColor(context,R.color.ds);
        colorVip = ContextCompat.getColor(context,R.color.ds);
        int color = colorNormal;
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mSize>0){
            // mSize is a diameter, so it is halved to get the radius; e.g. setSize(24) draws a 12
            // px radius.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mSize/2f, paint);
        }else {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so both sides are sized from the same
        // constraints.
        super.onMeasure(widthMeasureSpec,widthMeasureSpec);
    }

    public void setNormalColor() {
        int color = paint.getColor();
        if (color != colorNormal) {
            paint.setColor(colorNormal);
            invalidate();
        }
    }


    public void setVipColor() {
        int color = paint.getColor();
        if (color != colorVip) {
            paint.setColor(colorVip);
            invalidate();
        }
    }
    public void setPointColor(int color){
        if (paint.getColor()!=color){
            paint.setColor(color);
            invalidate();
        }
    }
    public void setSize(float size){
        this.mSize = size;
        invalidate();
    }
}
