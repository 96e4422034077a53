/*
 * Image view that clips its content, and an optional plain background, to a rounded rectangle
 * inside the padding. It can also size itself from a known image size. It either uses exactly that
 * size, or takes the available width with the image's aspect ratio, capped at a maximum height.
 * Corner radii come from a layout attribute or the setters and are read on every draw.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

public class  CustomRoundAngleImageView extends AppCompatImageView {

    private int mBgColor;
    /**
     * Eight values, an x and a y radius for each corner, clockwise from the top-left, as
     * Path.addRoundRect expects.
     */
    private float[] cornerRadii;

    float mRadius;
    private Path mRoundedRectPath;
    private RectF mViewRectF = new RectF();
    private boolean drawBgColor;
    private int initWidth;
    private int initHeight;
    private int mMaxHeight;
    private boolean useInit;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mBgColor = ContextCompat.getColor(context,R.color.cu);
        cornerRadii = new float[8];
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                easynotes.notes.notepad.notebook.privatenotes.note.R.styleable.CustomRoundAngleImageView);
        // The first styleable attribute becomes the radius for every corner; it defaults to 0,
        // which gives square corners.
        mRadius = typedArray.getDimensionPixelOffset(0,0);
        typedArray.recycle();
        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = mRadius;
        }
        mRoundedRectPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewRectF.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Build the rounded outline of the content area
        mRoundedRectPath.rewind();
        mRoundedRectPath.addRoundRect(mViewRectF, cornerRadii,
                Path.Direction.CW);
        // Clip the canvas bounds
        canvas.clipPath(mRoundedRectPath);
        // The background colour fills the clip only when it is enabled and there is no drawable to
        // cover it.
        if(drawBgColor&&getDrawable()==null){
            canvas.drawColor(mBgColor);
        }
        super.onDraw(canvas);
    }

    public void setCornerRadius(float radius) {
        mRadius = radius;
        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = mRadius;
        }
        postInvalidate();
    }

    public void setCornerRadii(float[] radii) {
        // Stores the caller's array reference and does not redraw. It needs at least eight values,
        // and a later setCornerRadius writes into that same array.
        cornerRadii = radii;
    }

    public void setDrawBgColor(boolean drawBgColor) {
        // Takes effect at the next draw, because no redraw is requested.
        this.drawBgColor = drawBgColor;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(initWidth>0&&initHeight>0){
            if(useInit){
                setMeasuredDimension(initWidth,initHeight);
                return;
            }
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            float radio =((float) initHeight)/(float)initWidth;
            // Height follows the width through the aspect ratio; e.g. a 400x800 image in a 600 px
            // width gives ratio 2.0 and height 1200. A zero width falls back to the spec height.
            height = width<=0?height: (int) ((width)*radio);
            if(mMaxHeight>0&&height>mMaxHeight){
                // Over the cap, the width shrinks in proportion; with a 900 px cap, 900*600/1200
                // gives 450 px wide by 900 px high.
                int newWidth =(int) (mMaxHeight*width/(float)height);
                width =newWidth;
                height = mMaxHeight;
            }
            setMeasuredDimension(width,height);
        }else {
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    public void setInitSize(int initWidth, int initHeight) {
        this.initWidth = initWidth;
        this.initHeight = initHeight;
    }

    public void setShowMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }

    public void setUseInit(boolean useInit) {
        this.useInit = useInit;
    }
}
