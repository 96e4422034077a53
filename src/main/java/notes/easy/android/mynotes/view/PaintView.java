/*
 * Custom drawing view. Each touch event goes, with the view's drawing canvas, to either an Eraser
 * or the current BasePen. onDraw then layers the optional background bitmap, the stroke bitmap
 * mBitmap and the pen's own drawing. When a stroke that moved ends, the stroke bitmap is passed to
 * a StepOperator, the undo and redo flags are recomputed from its position, and a StepCallback is
 * told. The pen setters all change one shared Paint and hand it back to the pen. onDraw uses
 * mBitmap and the pen without null checks, so setBackgroundBitmap and a pen are expected before
 * the first draw.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;

import notes.easy.android.mynotes.pen.BasePen;
import notes.easy.android.mynotes.pen.Eraser;
import notes.easy.android.mynotes.pen.SteelPen;
import notes.easy.android.mynotes.pen.StepOperator;

public class PaintView extends View {
    /**
     * Position of the latest ACTION_MOVE, updated in onTouchEvent; these starting values hold
     * until the first move.
     */
    public float currentX = 40;
    public float currentY = 50;
    public int roundRadio = 40;
    /**
     * 画布
     */
    private Canvas mCanvas;
    private Paint mPaint;
    private Bitmap backBitmap;
    /**
     * 画笔颜色
     */
    private int strokeColor = 0xFF000000;

    /**
     * 画笔宽度
     */
    private int strokeWidth = BannerUtils.dp2px(10.0F);
    /**
     * 画笔绘制的 路径 集合
     */
    private ArrayList<Pair<Path, Paint>> paths = new ArrayList<>();
    /**
     * When false, onTouchEvent ignores every pointer except a stylus and returns false, so the
     * event is not consumed.
     */
    private boolean isFingerEnable = true;
    /**
     * Undo and redo availability: a move sets mCanUndo at once, and ACTION_UP recomputes both from
     * the step operator's position when an operator is set.
     */
    private boolean mCanUndo;
    private boolean mCanRedo;
    /**
     * True only while pen type 1 is selected; it routes touches to the eraser and keeps onDraw
     * from drawing the pen.
     */
    private boolean isEraser = false;
    private boolean hasDraw = false;
    /**
     * Set only by ACTION_MOVE, so a tap with no movement adds no step on ACTION_UP.
     */
    private boolean isDrawing = false;//识别当前是否处在绘制
    /**
     * Stroke bitmap drawn by onDraw, snapshotted on ACTION_UP and used as the content size in
     * onMeasureR; it is set through setBackgroundBitmap.
     */
    private Bitmap mBitmap;
    private StepCallback mCallback;
    private StepOperator mStepOperation;
    /**
     * Fallback content size for onMeasureR when no stroke bitmap is set.
     */
    private int mWidth;
    private int mHeight;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks every ancestor not to intercept this gesture, so a scrolling parent cannot take
        // over a stroke part way through; the request is repeated for each event.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取bitmap
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Results of the latest onMeasure.
     */
    private int width;
    private int height;
    /**
     * Tool type of the pointer behind the latest touch event.
     */
    private int toolType = 0;
    /**
     * Last type passed to setPenType.
     */
    private int currentType = 0;

    private BasePen mStokeBrushPen;

    private Eraser eraser;

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first at the origin, so the stroke bitmap lands over it.
        if (backBitmap != null) {
            canvas.drawBitmap(backBitmap, 0, 0, mPaint);
            canvas.save();
        }
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        // The pen draws its own content last, over both bitmaps; in eraser mode this step is
        // skipped.
        if (!isEraser) {
            mStokeBrushPen.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Flag 0 asks onMeasureR for the width, and flag 1 for the height.
        width = onMeasureR(0, widthMeasureSpec);
        height = onMeasureR(1, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public int onMeasureR(int flg, int spec) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);

        // Only EXACTLY takes the parent's size. UNSPECIFIED and AT_MOST both use the content size
        // plus padding, without limiting it to the spec size. Example: a bitmap 800 pixels wide
        // with 16 pixels of padding on each side measures 832 wide.
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                float w = mWidth;
                //如果bitmap不为空，则使用bitmap的宽高
                if (flg == 0) {
                    if (mBitmap != null) {
                        w = mBitmap.getWidth();
                    }
                    return (int) (w + getPaddingLeft() + getPaddingRight());

                } else if (flg == 1) {
                    w = mHeight;
                    if (mBitmap != null) {
                        w = mBitmap.getHeight();
                    }
                    return (int) (w + getPaddingTop() + getPaddingBottom());
                } else {
                    // Any flag other than 0 or 1 gives zero.
                    return 0;
                }

            case MeasureSpec.EXACTLY:
                return size;
            default:
                return 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The tool type comes from the pointer that caused this action, so a second finger is
        // judged on its own.
        toolType = event.getToolType(event.getActionIndex());

        //如果不能手指作图，且不是手写笔，则屏蔽，其他情况则正常应用手写笔
        if (!isFingerEnable && !(toolType == MotionEvent.TOOL_TYPE_STYLUS)) {
            return false;
        }
        // The eraser or pen handles the event before the bookkeeping below, so ACTION_UP snapshots
        // the bitmap after the tool has seen the final event.
        if (isEraser) {
            eraser.handleEraserEvent(event, mCanvas);
        } else {
            mStokeBrushPen.onTouchEvent(event, mCanvas);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrawing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                hasDraw = true;
                mCanUndo = true;
                isDrawing = true;
                currentX = event.getX();
                currentY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A snapshot is stored only when the stroke moved; the flags and callback below
                // still run for a plain tap.
                if (mStepOperation != null && isDrawing) {
                    mStepOperation.addBitmap(mBitmap);
                }
                if (mStepOperation != null) {
                    // Undo is possible unless the operator sits at its first step, and redo unless
                    // it sits at its last.
                    mCanUndo = !mStepOperation.currentIsFirst();
                    mCanRedo = !mStepOperation.currentIsLast();
                }
                if (mCallback != null) {
                    mCallback.onOperateStatusChanged();
                }

                isDrawing = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDrawing = false;
                break;
        }


        //强制重写绘制
        invalidate();
        // Every event that passes the finger check is consumed, and each one triggers a redraw.
        return true;
    }

    /**
     * Overloads View.setBackground with a Bitmap that onDraw paints under the strokes; it does not
     * request a redraw itself.
     */
    public void setBackground(Bitmap backBitmap) {
        this.backBitmap = backBitmap;
    }

    /**
     * 设置笔迹图
     *
     * @param bitmap
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        // A null bitmap leaves the current stroke bitmap in place.
        if (bitmap == null) {
            return;
        }
        // An immutable bitmap is replaced by a mutable copy so it can be drawn into. A null
        // config, which Bitmap.getConfig returns for some formats, falls back to ARGB_8888.
        if (!bitmap.isMutable()) {//如果图不能编辑
            Bitmap.Config config = bitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            bitmap = bitmap.copy(config, true);
        }
        // Neither a redraw nor a new measure is requested here.
        mBitmap = bitmap;
    }


    /**
     * 设置橡皮擦宽度
     *
     * @param width
     */
    public void setEraseWidth(int width) {
        // The width goes to the eraser unchanged, whereas setPaintWidth first passes it through
        // BannerUtils.dp2px.
        eraser.setPaintWidth(width);
    }

    /**
     * 设置是否支持手指作图
     *
     * @param enable
     */
    public void setFingerEnable(boolean enable) {
        isFingerEnable = enable;
    }

    /**
     * 设置画笔颜色
     *
     * @param color 画笔颜色
     */
    public void setPaintColor(int color) {
        // Without a shared paint the call does nothing, and the pen is left as it is.
        if (mPaint != null) {
            mPaint.setColor(color);
            mStokeBrushPen.setPaint(mPaint);
            invalidate();
        }

    }

    /**
     * 设置画笔宽度
     *
     * @param width 画笔宽度
     */
    public void setPaintWidth(int width) {
        if (mPaint != null) {
            // The pen and the eraser get the same converted width.
            mPaint.setStrokeWidth(BannerUtils.dp2px(width));
            eraser.setPaintWidth(BannerUtils.dp2px(width));
            mStokeBrushPen.setPaint(mPaint);
            invalidate();
        }

    }

    /**
     * 设置画笔类型
     *
     * @param type 画笔类型
     */
    public void setPenType(int type) {
        // Every call leaves eraser mode first, and only type 1 turns it back on. Types outside 0
        // to 4 change nothing else.
        isEraser = false;
        currentType = type;
        switch (currentType) {
            case 0:
                // Only type 0 replaces the pen object; the other types change the existing pen's
                // type and the shared paint's join and cap.
                mStokeBrushPen = new SteelPen();
                mStokeBrushPen.setType(0);
                break;
            case 2:
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.SQUARE);
                mStokeBrushPen.setType(2);
                break;
            case 3:
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mStokeBrushPen.setType(3);
                break;
            case 4:
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mStokeBrushPen.setType(4);
                break;
            case 1:
                isEraser = true;
                mStokeBrushPen.setType(1);
                break;
        }
        // Gives the shared paint to a pen that reports having none, which covers a pen created
        // just above; a pen that already has a paint keeps it.
        if (mStokeBrushPen.isNullPaint()) {
            mStokeBrushPen.setPaint(mPaint);
        }
        invalidate();
    }

    public void setStepCallback(StepCallback callback) {
        mCallback = callback;
    }


    /**
     * Sets the color and stroke width on the shared paint by pen type, then hands the paint to the
     * pen; wipe decides whether to redraw. Type 3 halves the width (20 becomes 10), type 2 scales
     * it by 11/10 (20 becomes 22), and type 0 uses it as is. Type 4 stores the width but gives the
     * paint a seventh of it (21 gives 3.0). Alpha is reset to 255 in each branch, and other types
     * only record the color.
     */
    public void setStrokePencilColor(int color, float width, int type, boolean wipe) {
        strokeColor = color;
        if (type == 3) {
            strokeWidth = (int) (width / 2);
            mPaint.setColor(strokeColor);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mStokeBrushPen.setType(3);
            mPaint.setAlpha(255);
            mPaint.setStrokeWidth(strokeWidth);
            mStokeBrushPen.setPaint(mPaint);

        } else if (type == 2) {
            strokeWidth = (int) (width / 10 * 11);
            mPaint.setStrokeJoin(Paint.Join.BEVEL);
            mPaint.setStrokeCap(Paint.Cap.SQUARE);
            mStokeBrushPen.setType(2);
            mPaint.setColor(strokeColor);
            mPaint.setAlpha(255);
            mPaint.setStrokeWidth(strokeWidth);
            mStokeBrushPen.setPaint(mPaint);
        } else if (type == 0) {
            mPaint.setStrokeJoin(Paint.Join.MITER);
            mPaint.setStrokeCap(Paint.Cap.SQUARE);
            strokeWidth = (int) width;
            mPaint.setColor(strokeColor);
            mPaint.setAlpha(255);
            mPaint.setStrokeWidth(strokeWidth);
            mStokeBrushPen.setPaint(mPaint);
        } else if (type == 4) {
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            strokeWidth = (int) width;
            mPaint.setColor(strokeColor);
            mPaint.setAlpha(255);
            mPaint.setStrokeWidth(strokeWidth / 7.0f);
            mStokeBrushPen.setPaint(mPaint);
        }

        if (wipe) {
            invalidate();
        }
    }

    /**
     * Notified after each ACTION_UP that passes the finger check, once the undo and redo flags
     * have been updated.
     */
    public interface StepCallback {
        void onOperateStatusChanged();
    }
}
