/*
 * Draws a sample wavy stroke across the view's padded area so the current brush colour, size and
 * type can be previewed. Eight points zigzag between a quarter and three quarters of the height.
 * The pencil type stamps a tinted bitmap along them through DrawLineCanvas on every draw, while
 * other types build a DrawLinePath of smoothed curves once and reuse it. setBrushConfig takes
 * colour, size and type from a BrushView and schedules a redraw. Size changes and pencil-related
 * changes set mForceUpdated, so the next onDraw rebuilds the cached path or pencil canvas, and
 * onDraw then clears the flag.
 */
package notes.easy.android.mynotes.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.utils.BitmapUtil;
import notes.easy.android.mynotes.utils.ScreenUtils;

public class BezierThreeView extends View {

    private Paint mSolidPaint = new Paint();
    private Paint mDottedPaint = new Paint();

    private Bitmap mPencilBitmap; //铅笔Bitmap
    private int mPencilBitmapColor; //铅笔bitmap 颜色
    private BrushView.BrushType mBrushType;
    /**
     * Built only for non-pencil types and reused across draws; while it is null, the pencil branch
     * also recreates mDrawLineCanvas on every draw.
     */
    private DrawLinePath mDrawLinePath;
    /**
     * Recreated by a pencil draw that has a forced update pending or no path built yet, which
     * resets its remembered stroke width and point chain.
     */
    private DrawLineCanvas mDrawLineCanvas;
    private boolean mForceUpdated; //强制更新

    /**
     * Recomputed on every draw from the current size and padding. With a 600x200 content area and
     * no padding, the points are (0,100), (100,50), (200,100), (300,150), (400,100), (500,50),
     * (600,100) and (700,150), so point7 lies past the right edge.
     */
    private PointF point0 = new PointF();
    private PointF point1 = new PointF();
    private PointF point2 = new PointF();
    private PointF point3 = new PointF();
    private PointF point4 = new PointF();
    private PointF point5 = new PointF();
    private PointF point6 = new PointF();
    private PointF point7 = new PointF();

    // pencil related attr
    private int paintColor = Color.BLACK;
    /**
     * Replaced in init by BrushView.calBrushSize(20); setPaintSize compares against it to skip
     * unchanged sizes.
     */
    private float brushSize = ScreenUtils.dpToPx(3);

    public BezierThreeView(Context context) {
        super(context);
        init();
    }

    public BezierThreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BezierThreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Ensures a pencil bitmap tinted in the current paint colour is held. A missing or recycled
     * bitmap is decoded and tinted, a colour mismatch is retinted, and the return value tells
     * whether a usable bitmap is now held.
     */
    private boolean checkPencilBitmapExist() {
        if (mPencilBitmap == null || mPencilBitmap.isRecycled()) {
            mPencilBitmap = BitmapUtil.decodeResourceFitScreen(getContext(), R.drawable.zk);
            mPencilBitmapColor = paintColor;
            mPencilBitmap = BitmapUtil.tintBitmap(mPencilBitmap, mPencilBitmapColor);
            return mPencilBitmap != null && !mPencilBitmap.isRecycled();
        }
        if (mPencilBitmapColor != paintColor) {
            mPencilBitmapColor = paintColor;
            mPencilBitmap = BitmapUtil.tintBitmap(mPencilBitmap, mPencilBitmapColor);
            return mPencilBitmap != null && !mPencilBitmap.isRecycled();
        }
        return true;
    }

    /**
     * 绘制内容
     */
    private void drawDrawContent(Canvas canvas) {
        int startX = getPaddingStart();
        int startY = getPaddingTop();
        int width = getWidth() - getPaddingStart() - getPaddingEnd();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        point0.set(startX, startY + height * 1f / 2);
        point1.set(startX + width * 1f / 6, startY + height * 1f / 4);
        point2.set(startX + width * 1f / 3, startY + height * 1f / 2);
        point3.set(startX + width * 1f / 2, startY + height * 3f / 4);
        point4.set(startX + width * 2f / 3, startY + height * 1f / 2);
        point5.set(startX + width * 5f / 6, startY + height * 1f / 4);
        point6.set(startX + width + width * 0f, startY + height * 1f / 2);
        point7.set(startX + width + width * 1f / 6, startY + height * 3f / 4);

        // For pencil, the stroke is stamped straight onto this canvas on each draw instead of
        // being cached.
        if (mBrushType == BrushView.BrushType.PENCIL) {
            checkPencilBitmapExist();
            if (mDrawLinePath == null || mForceUpdated) {
                mDrawLineCanvas = new DrawLineCanvas();
                mDrawLineCanvas.setBitmapPaint(mSolidPaint);
            }
            // Each lineTo draws from the midpoint of the two older points, through the middle one,
            // to the midpoint with the new one. The last call with point7 therefore ends at
            // mid(point5, point7), which is point6: (500,50) and (700,150) give (600,100), less
            // the one-pixel shift DrawLineCanvas applies.
            mDrawLineCanvas.moveTo(point0.x, point0.y, 0);
            mDrawLineCanvas.lineTo(canvas, point1.x, point1.y, 0, mPencilBitmap);
            mDrawLineCanvas.lineTo(canvas, point2.x, point2.y, 0, mPencilBitmap);
            mDrawLineCanvas.lineTo(canvas, point3.x, point3.y, 0, mPencilBitmap);
            mDrawLineCanvas.lineTo(canvas, point4.x, point4.y, 0, mPencilBitmap);
            mDrawLineCanvas.lineTo(canvas, point5.x, point5.y, 0, mPencilBitmap);
            mDrawLineCanvas.lineTo(canvas, point7.x, point7.y, 0, mPencilBitmap);

        } else {
            // The path is rebuilt only when missing or forced; a colour change alone needs no
            // rebuild because the paints are held by reference.
            if (mDrawLinePath == null || mForceUpdated) {
                DrawLinePath painterPath = new DrawLinePath();
                painterPath.moveTo(point0.x, point0.y);
                // Each quadTo uses a sample point as control and ends at the midpoint to the next
                // point, giving a smooth wave. The first has point0 as both start and control, so
                // it is a straight segment to mid(point0, point1).
                painterPath.quadTo(point0.x, point0.y, (point0.x + point1.x) / 2, (point0.y + point1.y) / 2);
                painterPath.quadTo(point1.x, point1.y, (point1.x + point2.x) / 2, (point1.y + point2.y) / 2);
                painterPath.quadTo(point2.x, point2.y, (point2.x + point3.x) / 2, (point2.y + point3.y) / 2);
                painterPath.quadTo(point3.x, point3.y, (point3.x + point4.x) / 2, (point3.y + point4.y) / 2);
                painterPath.quadTo(point4.x, point4.y, (point4.x + point5.x) / 2, (point4.y + point5.y) / 2);
                painterPath.quadTo(point5.x, point5.y, (point5.x + point6.x) / 2, (point5.y + point6.y) / 2);
                // Finishes with a straight line from mid(point5, point6) to point6, e.g. (550,75)
                // to (600,100).
                painterPath.lineTo(point6.x, point6.y);
                mDrawLinePath = painterPath;
            }
            // Any other type keeps the paints from the previous draw; a freshly built path has
            // none and draws nothing.
            if (mBrushType == BrushView.BrushType.SOLID || mBrushType == BrushView.BrushType.ERASE) {
                mDrawLinePath.setPaints(mSolidPaint);
            } else if (mBrushType == BrushView.BrushType.DOTTED) {
                mDrawLinePath.setPaints(mDottedPaint);
            }
            mDrawLinePath.draw(canvas);
        }
        // Cleared after every draw, so each forced rebuild happens once.
        mForceUpdated = false;
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        brushSize = BrushView.calBrushSize(20);

        //实心画笔
        mSolidPaint.setAntiAlias(true);
        mSolidPaint.setDither(true);
        mSolidPaint.setStyle(Paint.Style.STROKE);
        mSolidPaint.setStrokeJoin(Paint.Join.ROUND);
        mSolidPaint.setStrokeCap(Paint.Cap.ROUND); // 笔触 默认原型
        // The solid stroke starts 1.2 times wider than the dotted one; setPaintSize later sets it
        // by a different formula.
        mSolidPaint.setStrokeWidth(brushSize * 1.2f);
        mSolidPaint.setColor(paintColor);

        // 虚线画笔
        mDottedPaint.setAntiAlias(true);
        mDottedPaint.setDither(true);
        mDottedPaint.setStyle(Paint.Style.STROKE);
        mDottedPaint.setStrokeJoin(Paint.Join.ROUND);
        mDottedPaint.setStrokeCap(Paint.Cap.ROUND);
        mDottedPaint.setStrokeWidth(brushSize);
        mDottedPaint.setColor(paintColor);
        // Dashes are 3x the brush size and gaps 2.5x, with phase 2.
        mDottedPaint.setPathEffect(new DashPathEffect(new float[]{brushSize * 3f, brushSize * 2.5f}, 2));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawDrawContent(canvas);
    }

    /**
     * A new size moves every sample point, so the cached path or pencil canvas must be rebuilt on
     * the next draw.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 大小改了 就强制更新
        mForceUpdated = true;
    }

    /**
     * 更新画笔配置
     */
    public void setBrushConfig(BrushView brushView) {
        // Colour and size force an update only if the type held before this call is pencil, while
        // setBrushType forces one when the new type is pencil.
        setPaintColor(brushView.getBrushColor());
        setPaintSize(brushView.getBrushSize());
        setBrushType(brushView.getBrushType());
        // postInvalidate schedules onDraw and may be called from any thread.
        postInvalidate();
    }

    /**
     * 设置画笔类型
     */
    public void setBrushType(BrushView.BrushType type) {
        mBrushType = type;
        // Switching to pencil always forces a fresh DrawLineCanvas; other types keep the cached
        // path.
        mForceUpdated |= mBrushType == BrushView.BrushType.PENCIL;
    }

    /**
     * 设置画笔颜色
     */
    public void setPaintColor(int color) {
        // A colour of 0, which is fully transparent on Android, becomes black.
        if (color == 0) {
            color = Color.BLACK;
        }
        // The same colour changes nothing, so a repeated call neither marks a rebuild nor touches
        // the paints.
        if (paintColor != color) {
            paintColor = color;
            mSolidPaint.setColor(paintColor); //设置颜色
            mDottedPaint.setColor(paintColor);
            // 铅笔画笔 强制更新
            mForceUpdated |= mBrushType == BrushView.BrushType.PENCIL;
        }
    }

    /**
     * 设置画笔尺寸
     */
    public void setPaintSize(float size) {
        // A size of 0 falls back to 8dp.
        if (size == 0) {
            size = ScreenUtils.dpToPx(8);
        }
        if (brushSize != size) {
            brushSize = size;
            // The solid width goes through BrushView.calPencilSize, is truncated to an int and is
            // converted from dp; the dotted width is the raw size.
            mSolidPaint.setStrokeWidth((ScreenUtils.dpToPx((int) BrushView.calPencilSize(brushSize))));
            mDottedPaint.setStrokeWidth(brushSize);
            // Dash lengths scale with half the size, floored at 1dp: a size of 10px gives a half
            // of 5, so dashes of 15px and gaps of 12.5px.
            float brushHalf = Math.max(brushSize / 2f, ScreenUtils.dpToPx(1));
            mDottedPaint.setPathEffect(new DashPathEffect(new float[]{brushHalf * 3f, brushHalf * 2.5f}, 2));
            // 铅笔画笔 强制更新
            mForceUpdated |= mBrushType == BrushView.BrushType.PENCIL;
        }
    }

}
