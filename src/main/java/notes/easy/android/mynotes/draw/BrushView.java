/*
 * Touch input becomes strokes and shapes, which are painted into an offscreen ARGB bitmap
 * (canvasBitmap) through mDrawCanvas, and onDraw then composites a background bitmap, a picture
 * bitmap, any shape preview, that bitmap and the stroke still being drawn. Brush setters change a
 * size, color or type and then call setBrushDrawingMode(true), which makes the view visible and
 * reconfigures every Paint and the in-progress DrawContent. After each finished gesture,
 * StepOperator takes a snapshot of canvasBitmap, and undoNew/redoNew move through those snapshots
 * while StepCallback is told when the undo and redo flags change. A ScaleGestureDetector handles
 * pinch zoom, with onDraw applying the factor as the view's scale. onSizeChanged must run before
 * drawing, because it creates the bitmaps, and setView must be called before touches arrive,
 * because onTouchEvent dereferences the bubble view on every event.
 */
package notes.easy.android.mynotes.draw;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.LinkedList;

import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.pen.SteelPen;
import notes.easy.android.mynotes.pen.StepOperator;
import notes.easy.android.mynotes.utils.BitmapUtil;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.view.bubble.Util;

public class BrushView extends View {

    /**
     * Freehand path moves shorter than this add no quad segment, but touchMove still advances the
     * last point to the new position.
     */
    private static final float TOUCH_TOLERANCE = ScreenUtils.dpToPx(1);
    /**
     * Same minimum distance as above, applied to pencil (DrawLineCanvas) segments.
     */
    private static final float PENCIL_MOVE_MIN = ScreenUtils.dpToPx(1);
    /**
     * if true, drawing is enable
     */
    private boolean mBrushDrawMode;
    /**
     * NORMAL means freehand drawing; LINE, CIRCLE and RECTANGLE make a touch drag out that shape
     * from the down point to the current finger point.
     */
    private DrawingState mDrawingState=DrawingState.NORMAL;
    /**
     * current brush type
     */
    private BrushType mBrushType;
    /**
     * current brush color
     */
    private int mBrushColor;


    /**
     * Color used only by the mark pen paint: the brush color passed through Util.getColorWithAlpha
     * with 0.8, recomputed in setBrushColor.
     */
    private int mBrushColorAlpha;
    


    /**
     * Color that mPencilBitmap was last tinted with; checkPencilBitmapExist compares it with
     * mBrushColor to decide whether to tint again.
     */
    private int mPencilBitmapColor;

    /**
     * current brush size
     */
    public float mBrushSize;

    /**
     * Mark pen width in pixels, set by setBrushMarkPenSize as the raw size times 1.1 with no dp
     * conversion.
     */
    public float mBrushSizeMark;


    /**
     * Fountain pen width in pixels, from calBrushSize converted to px; used by both fountain
     * paints.
     */
    public float mBrushSizeFountain;


    /**
     * Dotted pen width in pixels, from calBrushSize converted to px.
     */
    public float mBrushSizeDotte;

    /**
     * Pencil width in pixels, from calPencilSize converted to px.
     */
    public float mBrushSizePencil;

    /**
     * Count of committed strokes: raised on ACTION_UP when the gesture moved and on each redo,
     * lowered on each undo; reset() does not change it.
     */
    public int linesNumb = 0;

    /**
     * current alpha;
     */
    public int mOpacity = 255;

    /**
     * brush drawing path defines as lines
     */
    protected final LinkedList<DrawContent> mDrawnPaths;
    /**
     * brush withdraw path stack
     */
    protected final LinkedList<DrawContent> mRedoPaths;
    /**
     * draw paths count
     */
    protected Integer mDrawPathCount;

    /**
     * brush callback interface
     */
    protected BrushViewChangeListener mBrushViewChangeListener;
    /**
     * solid paint
     */
    protected final Paint mSolidPaint;
    /**
     * mark pen paint
     */
    protected final Paint mMarkPenPaint;
    /**
     * fountain pen paint
     */
    protected final Paint mFountainPenPaint;
    /**
     * fountain pen paint for shape
     */
    protected final Paint mFountainPenPaintForShape;
    /**
     * doted paint
     */
    protected final Paint mDottedPaint;


    /**
     * pencil paint
     */
    protected final Paint mPencilPaint;


    /**
     * Eraser paint; its CLEAR xfermode turns the pixels it strokes on mDrawCanvas transparent,
     * whatever its color.
     */
    protected final Paint mErasePaint;

    /**
     * Canvas backed by canvasBitmap, created in onSizeChanged; finished strokes and shapes are
     * drawn here so they persist between frames.
     */
    protected Canvas mDrawCanvas;
    /**
     * Stroke under construction, built by createDrawLinePath from the current type; it is null for
     * FOUNTAINPEN, and touchUp replaces it with a fresh one after baking it.
     */
    protected DrawContent mDrawContent;
    /**
     * Last touch point; touchMove uses it as the quad control point and touchUp ends the path
     * there.
     */
    protected float mTouchY;
    protected float mTouchX;

    /**
     * Snapshot history of canvasBitmap: one entry at size change or reset, one per gesture that
     * moved; release sets it to null.
     */
    private StepOperator mStepOperation;
    private StepCallback mCallback;

    /**
     * Undo/redo availability, recomputed after each ACTION_UP and updated by undoNew, redoNew and
     * reset, then reported through mCallback.
     */
    private boolean mCanUndo;
    private boolean mCanRedo;

    /**
     * Set on ACTION_MOVE and cleared on down, cancel and after up; it decides whether ACTION_UP
     * records a snapshot and counts a line.
     */
    private boolean isDrawing = false; //是否写入过笔画
    /**
     * Set by a second pointer; while true, moves are ignored and onDraw applies mScaleFactor to
     * the view scale.
     */
    private boolean isScale = false; //是否在缩放
    /**
     * Time of the last accepted relativeScale call, used to drop scale events arriving within 32
     * ms.
     */
    private long lastScaleTime = 0;
    /**
     * Applied once as view scale on the next onDraw after setLandPatritChange sets land2patrit.
     */
    private float landScaleFactore = 1; //横板往竖板转时的缩放因子

    private boolean land2patrit = false; //标识是不是横板往竖板转

    /**
     * For LINE, left/top hold the start point and right/bottom the end point, so the rect may be
     * inverted and is not normalized.
     */
    private Rect rect = new Rect(0, 0, 0, 0); //直线、矩形
    private RectF rectF = new RectF(0, 0, 0, 0); //椭圆，圆
    /**
     * Set when a move draws or a redo restores content; cleared by reset and by undo reaching the
     * first snapshot.
     */
    private boolean hasDraw = false;

    private boolean idDoubleMove = false;  //是否双指触摸

    /**
     * Offset at which onDraw paints picBitmap, set by setPictureBitmap.
     */
    private float transX = 0;
    private float transY = 0;

    /**
     * Touches draw only while this view is GONE; a touch arriving while it is shown hides it and
     * is not consumed.
     */
    private View drawBubbleLayout;
    private ScaleGestureDetector mScaleGestureDetector = null;

    /**
     * True while no shape is being dragged: rect and rectF still hold the last shape, which is
     * already in canvasBitmap (or was undone or cleared), so it is not previewed again.
     */
    private boolean isJustUndo = true;

    /**
     * Handles freehand fountain pen strokes by itself: onTouchEvent passes it raw events and
     * mDrawCanvas, and onDraw asks it to draw on top of the baked bitmap.
     */
    private SteelPen mSteelPen;

    /**
     * onOperateStatusChanged follows every change of the undo/redo flags, updateScaleSize is
     * called from onDraw while scaling, and hideScaleView fires when a pinch ends.
     */
    public interface StepCallback {
        void onOperateStatusChanged();

        void updateScaleSize(float scaleSize);

        void hideScaleView();

    }

    /**
     * current brush type
     */
    public enum BrushType {
        /**
         * SOLID, MARKPEN, DOTTED and ERASE strokes are built as DrawLinePath and PENCIL as
         * DrawLineCanvas, while FOUNTAINPEN freehand is left to mSteelPen.
         */
        SOLID,
        MARKPEN,
        DOTTED,
        PENCIL,
        FLUORESCENT,
        FOUNTAINPEN,
        ERASE
    }

    /**
     * NORMAL is freehand; the other states draw a straight line, an oval inside the dragged
     * rectangle, or a rectangle.
     */
    public enum DrawingState{
        NORMAL,
        LINE,
        CIRCLE,
        RECTANGLE
    }

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The paints and lists are created before init, because init runs setupPathAndPaint, which
     * configures every paint; the default brush is solid opaque black.
     */
    public BrushView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mDrawPathCount = 0;
        mDrawnPaths = new LinkedList<DrawContent>();
        mRedoPaths = new LinkedList<DrawContent>();
        mSolidPaint = new Paint();
        mMarkPenPaint = new Paint();
        mFountainPenPaint = new Paint();
        mFountainPenPaintForShape = new Paint();
        mDottedPaint = new Paint();
        mPencilPaint = new Paint();
        mErasePaint = new Paint();
        mSteelPen = new SteelPen();

        mBrushType = BrushType.SOLID;
        mBrushColor = 0xff000000;

        mBrushColorAlpha = 0xff000000;

        mPencilBitmapColor = 0xff000000;
        init(context);
    }

    /**
     * calculate brush size
     *
     * @return size in dp
     */
    public static float calBrushSize(float mProgress) {
        // Maps slider progress 0..100 linearly to 1..14 dp, and max() keeps negative input at 1;
        // for example 50 gives 7.5, which callers cast to 7 before dpToPx.
        return Math.max(mProgress * 13 / 100 + 1, 1);
    }

    /**
     * Pencil curve, 2..20 dp over progress 0..100; for example 50 gives 11.
     */
    public static float calPencilSize(float mProgress) {
        return Math.max(mProgress * 18 / 100 + 2, 2);

    }



    /**
     * Lazily decodes the pencil texture and tints it with the brush color, tinting it again
     * whenever the brush color has changed since the last tint; it returns whether a usable,
     * unrecycled bitmap results.
     */
    private boolean checkPencilBitmapExist() {
        if (mPencilBitmap == null || mPencilBitmap.isRecycled()) {
            mPencilBitmap = BitmapUtil.decodeResourceFitScreen(getContext(), R.drawable.zk);
            mPencilBitmapColor = mBrushColor;
            mPencilBitmap = BitmapUtil.tintBitmap(mPencilBitmap, mPencilBitmapColor);
            return mPencilBitmap != null && !mPencilBitmap.isRecycled();
        }
        if (mPencilBitmapColor != mBrushColor) {
            mPencilBitmapColor = mBrushColor;
            mPencilBitmap = BitmapUtil.tintBitmap(mPencilBitmap, mPencilBitmapColor);
            return mPencilBitmap != null && !mPencilBitmap.isRecycled();
        }
        return true;
    }

    /**
     * create path
     *
     * @return draw content for the current brush type, or null
     */
    private DrawContent createDrawLinePath() {
        // FOUNTAINPEN and FLUORESCENT fall to the final branch and get null, so
        // touchStart/touchMove see no DrawContent for them.
        if (this.isBrushTypeSolid()) {
            return new DrawLinePath(mSolidPaint);
        } else if (this.isMarkPenTypeSolid()) {
            return new DrawLinePath(mMarkPenPaint);
        } else if (this.isBrushTypeDotted()) {
            return new DrawLinePath(mDottedPaint);
        } else if (this.isBrushTypePencil()) {
            return new DrawLineCanvas(mPencilPaint);
        } else if (this.isBrushTypeErase()) {
            return new DrawLinePath(mErasePaint);
        } else {
            return null;
        }
    }

    private int originWidth ,originHeight;

    private Bitmap picBitmap;

    private Bitmap backBitmap;

    private float getImageWidth() {
        return originWidth * mScaleFactor;
    }

    /**
     * initialize brush view
     *
     * @param context context
     */
    private void init(Context context) {
        // Computes mBrushSize for progress 20: 20*13/100+1 = 3.6, cast to 3 dp; this also runs
        // setBrushDrawingMode(true), so drawing mode stays enabled after init.
        setBrushSize(20);

        
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setupPathAndPaint();
        // The view starts hidden even though drawing mode is on; any later brush setter makes it
        // visible again.
        setVisibility(View.GONE);

        mStepOperation = new StepOperator();
        // Receives every touch from onTouchEvent; its listener updates mScaleFactor during
        // pinches.
        mScaleGestureDetector = new ScaleGestureDetector(context, new OnScaleLayoutListener());
    }

    private void refreshBrushDrawing() {
        mBrushDrawMode = true;
        setupPathAndPaint();
    }

    /**
     * Reapplies the current size, color and opacity fields to every paint and replaces
     * mDrawContent, so it runs after every setter and discards any unfinished stroke.
     */
    private void setupPathAndPaint() {
        checkPencilBitmapExist();

        // Solid Stroke
        mSolidPaint.setAntiAlias(true);
        mSolidPaint.setDither(true);
        mSolidPaint.setStyle(Paint.Style.STROKE);
        mSolidPaint.setStrokeJoin(Paint.Join.ROUND);
        mSolidPaint.setStrokeCap(Paint.Cap.ROUND);
        mSolidPaint.setStrokeWidth(mBrushSize);
        mSolidPaint.setColor(mBrushColor);
        // setAlpha after setColor replaces the color's own alpha with mOpacity.
        mSolidPaint.setAlpha(mOpacity);


        // Mark Pen Stroke
        mMarkPenPaint.setAntiAlias(true);
        mMarkPenPaint.setDither(true);
        mMarkPenPaint.setStyle(Paint.Style.STROKE);
        mMarkPenPaint.setStrokeJoin(Paint.Join.BEVEL);
        mMarkPenPaint.setStrokeCap(Paint.Cap.SQUARE);
        mMarkPenPaint.setStrokeWidth(mBrushSizeMark);
        // The mark pen keeps the alpha built into mBrushColorAlpha and never receives mOpacity;
        // square caps and bevel joins give it a flat tip.
        mMarkPenPaint.setColor(mBrushColorAlpha);


        // Fountain Pen Stroke
        mFountainPenPaint.setAntiAlias(true);
        mFountainPenPaint.setDither(true);
        mFountainPenPaint.setStyle(Paint.Style.STROKE);
        mFountainPenPaint.setStrokeJoin(Paint.Join.ROUND);
        mFountainPenPaint.setStrokeCap(Paint.Cap.ROUND);
        mFountainPenPaint.setStrokeWidth(mBrushSizeFountain);
        mFountainPenPaint.setColor(mBrushColor);
        mFountainPenPaint.setAlpha(mOpacity);
        // The fountain pen renderer shares this paint object, so later changes to it reach the pen
        // too.
        mSteelPen.setPaint(mFountainPenPaint);

        // Same style as the fountain paint but a separate object, used for fountain shapes and for
        // compositing canvasBitmap in fountain shape modes.
        mFountainPenPaintForShape.setAntiAlias(true);
        mFountainPenPaintForShape.setDither(true);
        mFountainPenPaintForShape.setStyle(Paint.Style.STROKE);
        mFountainPenPaintForShape.setStrokeJoin(Paint.Join.ROUND);
        mFountainPenPaintForShape.setStrokeCap(Paint.Cap.ROUND);
        mFountainPenPaintForShape.setStrokeWidth(mBrushSizeFountain);
        mFountainPenPaintForShape.setColor(mBrushColor);
        mFountainPenPaintForShape.setAlpha(mOpacity);

        // Dotted Stroke
        mDottedPaint.setAntiAlias(true);
        mDottedPaint.setDither(true);
        mDottedPaint.setStyle(Paint.Style.STROKE);
        mDottedPaint.setStrokeJoin(Paint.Join.ROUND);
        mDottedPaint.setStrokeCap(Paint.Cap.ROUND);
        mDottedPaint.setStrokeWidth(mBrushSizeDotte);
        // Dash lengths come from mBrushSize: with mBrushSize at 9 px the result is 27 px dashes
        // and 22.5 px gaps, starting at phase 2.
        mDottedPaint.setPathEffect(new DashPathEffect(new float[] { mBrushSize * 3, mBrushSize * 2.5f }, 2));
        mDottedPaint.setColor(mBrushColor);
        mDottedPaint.setAlpha(mOpacity);


        // Pencil Stroke
        mPencilPaint.setAntiAlias(true);
        mPencilPaint.setDither(true);
        mPencilPaint.setStyle(Paint.Style.STROKE);
        mPencilPaint.setStrokeJoin(Paint.Join.ROUND);
        mPencilPaint.setStrokeCap(Paint.Cap.ROUND);
        mPencilPaint.setStrokeWidth(mBrushSizePencil);
        mPencilPaint.setColor(mBrushColor);
        mPencilPaint.setAlpha(mOpacity);

        // Erase stroke 橡皮涂抹
        mErasePaint.setAntiAlias(true);
        mErasePaint.setDither(true);
        mErasePaint.setAlpha(0x00);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        // Every call to setupPathAndPaint resets the eraser to 70 px, overriding setEraseSize.
        mErasePaint.setStrokeWidth(70);
        mErasePaint.setFilterBitmap(false);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasePaint.setColor(Color.TRANSPARENT);

        mDrawContent = createDrawLinePath();
    }

    /**
     * set brush dotted
     */
    public void brushDotted() {
        // Each type setter only stores the type and calls setBrushDrawingMode(true), which
        // rebuilds mDrawContent to match the new type.
        mBrushType = BrushType.DOTTED;
        setBrushDrawingMode(true);
    }

    /**
     * set erase brush
     */
    public void brushEraser() {
        mBrushType = BrushType.ERASE;
        setBrushDrawingMode(true);
    }

    /**
     * set brush fountain pen
     */
    public void brushFountainPen() {
        mBrushType = BrushType.FOUNTAINPEN;
        setBrushDrawingMode(true);
    }

    /**
     * set brush mark
     */
    public void brushMark() {
        mBrushType = BrushType.MARKPEN;
        setBrushDrawingMode(true);
    }

    /**
     * set brush pencil
     */
    public void brushPencil() {
        mBrushType = BrushType.PENCIL;
        setBrushDrawingMode(true);
    }

    /**
     * set brush solid
     */
    public void brushSolid() {
        mBrushType = BrushType.SOLID;
        setBrushDrawingMode(true);
    }


    /**
     * Reflects the flags maintained by onTouchEvent, undoNew, redoNew and reset, not a live query
     * of the history.
     */
    public boolean canRedo() {
        return this.mCanRedo;
    }

    public boolean canUndo() {
        return this.mCanUndo;
    }

    /**
     * clear all drawings
     */
    public void clearAll() {
        // Empties the path lists, clears the backing bitmap through its canvas, and then reset()
        // restarts the history from that blank bitmap and reports the cleared flags.
        mDrawnPaths.clear();
        mRedoPaths.clear();

        if (mDrawCanvas != null) {
            mDrawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        reset();
        invalidate();


    }

    /**
     * get brush color
     *
     * @return current pen color
     */
    public int getBrushColor() {
        return mBrushColor;
    }

    /**
     * get drawing mode
     *
     * @return true if mode is enable
     */
    public boolean getBrushDrawingMode() {
        return mBrushDrawMode;
    }

    /**
     * get brush size
     *
     * @return current brush size
     */
    public float getBrushSize() {
        return mBrushSize;
    }

    /**
     * get brush type
     *
     * @return current brush type
     */
    public BrushType getBrushType() {
        return mBrushType;
    }

    public DrawingState getDrawingState() {
        return mDrawingState;
    }

    int getOpacity() {
        return mOpacity;

    }

    public int getOriginHeight() {
        return originHeight;
    }

    public int getOriginWidth() {
        return originWidth;
    }

    /**
     * Ensures the texture is tinted with the current brush color before returning it; called for
     * every pencil segment.
     */
    public Bitmap getPencilBitmap() {
        checkPencilBitmapExist();
        return mPencilBitmap;
    }

    public boolean isBrushTypeDotted() {
        return this.mBrushType == BrushType.DOTTED;
    }

    public boolean isBrushTypeErase() {
        return this.mBrushType == BrushType.ERASE;
    }

    public boolean isBrushTypePencil() {
        return this.mBrushType == BrushType.PENCIL;
    }

    public boolean isBrushTypeSolid() {
        return this.mBrushType == BrushType.SOLID;
    }

    public boolean isMarkPenTypeSolid() {
        return this.mBrushType == BrushType.MARKPEN;
    }

    // renders the given view onto a white bitmap
    public Bitmap loadBitmapFromView(View v) {
        // Lays v out at the origin with its current size and draws it over white; any exception,
        // such as createBitmap rejecting a zero width or height, yields null.
        try {
            int w = v.getWidth();
            int h = v.getHeight();
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            c.drawColor(Color.WHITE);
            v.layout(0, 0, w, h);
            v.draw(c);
            return bmp;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Set by onConfigurationChanged so that the next onSizeChanged keeps the existing bitmaps and
     * the drawing survives the change.
     */
    private boolean isConfigChanged = false;

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isConfigChanged = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Applies the orientation change factor only once, on the first frame after
            // setLandPatritChange.
            if (land2patrit) {
                setScaleX(landScaleFactore);
                setScaleY(landScaleFactore);
                land2patrit = false;
            }

            // While pinching, the factor is clamped to 1..2 before it becomes the view's scale;
            // for example 2.4 becomes 2 and 0.7 becomes 1.
            if (isScale) {
                if (mScaleFactor <= MIN_SCALE) {
                    mScaleFactor = MIN_SCALE;

                } else if (mScaleFactor >= MAX_SCALE) {
                    mScaleFactor = MAX_SCALE;
                }

                setScaleX(mScaleFactor);
                setScaleY(mScaleFactor);

                if (mCallback != null) {
                    mCallback.updateScaleSize(mScaleFactor);
                }
            }
        } catch (Exception e) {

        }

        // Frames are painted in this order: background at the origin, picture at its offset, shape
        // preview, baked canvasBitmap, and then the live stroke.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), mSolidPaint);
        try {
            if (backBitmap != null) {
                canvas.drawBitmap(backBitmap, 0, 0, mSolidPaint);
                canvas.restore();
            }

            if (picBitmap != null) {
                canvas.drawBitmap(picBitmap, transX, transY, mSolidPaint);

            }

            // canvasBitmap is composited with the current type's paint, so that paint's alpha
            // (mOpacity for most types) also fades everything already drawn; a shape preview is
            // painted under the bitmap.
            if (mBrushType == BrushType.SOLID) {
                if (mDrawingState != DrawingState.NORMAL) {
                    if (mDrawingState == DrawingState.RECTANGLE) {
                        // isJustUndo hides the preview when no shape is being dragged.
                        if (!isJustUndo)
                            canvas.drawRect(rect, mSolidPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mSolidPaint);
                    } else if (mDrawingState == DrawingState.CIRCLE) {
                        if (!isJustUndo)
                            canvas.drawOval(rectF, mSolidPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mSolidPaint);
                    } else if (mDrawingState == DrawingState.LINE) {
                        if (!isJustUndo)
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, mSolidPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mSolidPaint);
                    }
                } else
                    canvas.drawBitmap(canvasBitmap, 0, 0, mSolidPaint);

            } else if (mBrushType == BrushType.MARKPEN) {

                if (mDrawingState != DrawingState.NORMAL) {
                    if (mDrawingState == DrawingState.RECTANGLE) {
                        if (!isJustUndo)
                            canvas.drawRect(rect, mMarkPenPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mMarkPenPaint);
                    } else if (mDrawingState == DrawingState.CIRCLE) {
                        if (!isJustUndo)
                            canvas.drawOval(rectF, mMarkPenPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mMarkPenPaint);
                    } else if (mDrawingState == DrawingState.LINE) {
                        if (!isJustUndo)
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, mMarkPenPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mMarkPenPaint);
                    }
                } else
                    canvas.drawBitmap(canvasBitmap, 0, 0, mMarkPenPaint);

            } else if (mBrushType == BrushType.PENCIL) {
                if (mDrawingState != DrawingState.NORMAL) {
                    if (mDrawingState == DrawingState.RECTANGLE) {
                        if (!isJustUndo)
                            canvas.drawRect(rect, mPencilPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mPencilPaint);
                    } else if (mDrawingState == DrawingState.CIRCLE) {
                        if (!isJustUndo)
                            canvas.drawOval(rectF, mPencilPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mPencilPaint);
                    } else if (mDrawingState == DrawingState.LINE) {
                        if (!isJustUndo)
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, mPencilPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mPencilPaint);
                    }
                } else
                    canvas.drawBitmap(canvasBitmap, 0, 0, mPencilPaint);
            } else if (mBrushType == BrushType.ERASE) {
                // Eraser mode shows no shape preview and composites the bitmap at full opacity.
                canvas.drawBitmap(canvasBitmap, 0, 0, null);
            } else if (mBrushType == BrushType.FOUNTAINPEN) {
                if (mDrawingState != DrawingState.NORMAL) {
                    if (mDrawingState == DrawingState.RECTANGLE) {
                        if (!isJustUndo)
                            canvas.drawRect(rect, mFountainPenPaintForShape);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mFountainPenPaintForShape);
                    } else if (mDrawingState == DrawingState.CIRCLE) {
                        if (!isJustUndo)
                            canvas.drawOval(rectF, mFountainPenPaintForShape);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mFountainPenPaintForShape);
                    } else if (mDrawingState == DrawingState.LINE) {
                        if (!isJustUndo)
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, mFountainPenPaintForShape);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mFountainPenPaintForShape);
                    }
                } else {
                    // Fountain freehand ink not yet baked is drawn by mSteelPen on top of the
                    // stored bitmap.
                    canvas.drawBitmap(canvasBitmap, 0, 0, mFountainPenPaint);
                    mSteelPen.draw(canvas);
                }
            } else if (mBrushType == BrushType.DOTTED) {
                if (mDrawingState != DrawingState.NORMAL) {
                    if (mDrawingState == DrawingState.RECTANGLE) {
                        if (!isJustUndo)
                            canvas.drawRect(rect, mDottedPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mDottedPaint);
                    } else if (mDrawingState == DrawingState.CIRCLE) {
                        if (!isJustUndo)
                            canvas.drawOval(rectF, mDottedPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mDottedPaint);
                    } else if (mDrawingState == DrawingState.LINE) {
                        if (!isJustUndo)
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, mDottedPaint);
                        canvas.drawBitmap(canvasBitmap, 0, 0, mDottedPaint);
                    }
                } else
                canvas.drawBitmap(canvasBitmap, 0, 0, mDottedPaint);

            }
        } catch (Exception e) {

        }

        // The unfinished stroke is drawn last so it appears above everything; it is null in
        // fountain pen mode.
        if (mDrawContent != null) {
            mDrawContent.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The origin size is captured only on the first size change, before canvasBitmap exists.
        super.onSizeChanged(w, h, oldw, oldh);
        if (canvasBitmap == null) {
            originWidth = w;
            originHeight = h;

        }

        // Except right after a configuration change, every size change allocates new blank canvas,
        // background and picture bitmaps, dropping anything passed to setBackground or
        // setPictureBitmap, and records the blank canvas as a snapshot.
        if (!isConfigChanged) {
            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            backBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            picBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mDrawCanvas = new Canvas(canvasBitmap);
            mStepOperation.addBitmap(canvasBitmap);
        }
        // The flag protects only one size change.
        isConfigChanged = false;
    }

    private Bitmap canvasBitmap;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The scale detector sees every event, even when drawing is disabled or the bubble view is
        // shown.
        mScaleGestureDetector.onTouchEvent(event);

        // Picks the paint and integer width used for shapes: SOLID, ERASE and any other type fall
        // back to the solid paint and mBrushSize, and fountain uses its shape paint because
        // mSteelPen owns freehand strokes.
        Paint paint = mSolidPaint;
        int mBrushSizeTemp = (int) mBrushSize;
        if (mBrushType == BrushType.MARKPEN) {
            mBrushSizeTemp = (int) mBrushSizeMark;
            paint = mMarkPenPaint;
        } else if (mBrushType == BrushType.DOTTED) {
            mBrushSizeTemp = (int) mBrushSizeDotte;
            paint = mDottedPaint;

        } else if (mBrushType == BrushType.PENCIL) {
            mBrushSizeTemp = (int) mBrushSizePencil;
            paint = mPencilPaint;

        } else if (mBrushType == BrushType.FOUNTAINPEN) {
            mBrushSizeTemp = (int) mBrushSizeFountain;
            paint = mFountainPenPaintForShape;
        }

        // Touches draw only in drawing mode with the bubble view hidden.
        if (this.mBrushDrawMode && drawBubbleLayout.getVisibility() == GONE) {
            int mMoveX = (int) event.getX();
            int mMoveY = (int) event.getY();

            // mSteelPen gets every event of the gesture, pointer and scale events included, and
            // draws onto mDrawCanvas itself.
            if (mBrushType == BrushType.FOUNTAINPEN && mDrawingState == DrawingState.NORMAL) {
                mSteelPen.onTouchEvent(event, mDrawCanvas);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture always begins outside scaling.
                    isScale = false;

                    if (mDrawingState != DrawingState.NORMAL) {
                        if (mBrushViewChangeListener != null) {
                            mBrushViewChangeListener.onStartDrawing();
                        }

                        // In shape states the eraser still erases freehand.
                        if (mBrushType == BrushType.ERASE) {
                            touchStart(mMoveX, mMoveY);
                        } else {

                            if (mDrawingState == DrawingState.RECTANGLE || mDrawingState == DrawingState.LINE) {
                                // The start point is shifted by the brush width on both axes: a
                                // touch at (100,200) with width 9 starts the shape at (109,209),
                                // while the end point later uses the raw finger position.
                                rect.left = mMoveX + mBrushSizeTemp;
                                rect.top = mMoveY + mBrushSizeTemp;
                                invalidate(rect);

                                rect.right = rect.left;
                                rect.bottom = rect.top;

                            } else if (mDrawingState == DrawingState.CIRCLE) {
                                rectF.left = mMoveX+ mBrushSizeTemp;
                                rectF.top = mMoveY+ mBrushSizeTemp;
                                invalidate();
                                rectF.right = rectF.left;
                                rectF.bottom = rectF.top;
                            }
                            // Turns on the live shape preview in onDraw until ACTION_UP, a second
                            // pointer or an undo hides it.
                            isJustUndo = false;


                        }

                        if (mBrushViewChangeListener != null) {
                            mBrushViewChangeListener.onStartDrawing();
                        }

                    } else {
                        // Fountain freehand is handled by mSteelPen, not by
                        // touchStart/touchMove/touchUp.
                        if (mBrushType != BrushType.FOUNTAINPEN) {
                            touchStart(mMoveX, mMoveY);
                        }

                    }
                    // isDrawing stays false until a move, so a tap with no movement records no
                    // snapshot.
                    isDrawing = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    // A second finger turns the gesture into scaling. Moves are ignored until the
                    // next DOWN, UP or CANCEL clears the flag. A shape being dragged is dropped.
                    isScale = true;
                    isJustUndo = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isScale) {
                        break;
                    }

                    if (mDrawingState != DrawingState.NORMAL) {
                        if (mBrushType == BrushType.ERASE) {
                            touchMove(mMoveX, mMoveY);
                        } else {
                            if (mDrawingState == DrawingState.RECTANGLE || mDrawingState == DrawingState.LINE) {
                                // The repaint area covers the previous extent padded by the brush
                                // width plus the new finger point.
                                Rect dirty = new Rect(rect.left, rect.top, rect.right + mBrushSizeTemp, rect.bottom + mBrushSizeTemp);
                                rect.right = mMoveX;
                                rect.bottom = mMoveY;
                                dirty.union(mMoveX, mMoveY);
                                invalidate(dirty);

                            } else if (mDrawingState == DrawingState.CIRCLE) {
                                Rect dirty = new Rect((int) rectF.left, (int) rectF.top, (int) (rectF.right + mBrushSizeTemp), (int) (rectF.bottom + mBrushSizeTemp));
                                rectF.right = mMoveX;
                                rectF.bottom = mMoveY;
                                dirty.union(mMoveX, mMoveY);

                            }
                        }


                        // Any move in drawing mode marks the gesture as a stroke, so ACTION_UP
                        // will record a snapshot.
                        hasDraw = true;
                        isDrawing = true;
                    } else {
                        if (mBrushType != BrushType.FOUNTAINPEN) {
                            touchMove(mMoveX, mMoveY);
                        }


                        hasDraw = true;
                        isDrawing = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    // Ending a pinch commits nothing and records no snapshot.
                    if (isScale) {
                        isDrawing = false;
                        isScale = false;

                        break;
                    }

                    // On release the shape takes the final finger point and is drawn onto
                    // mDrawCanvas with the paint chosen above, which bakes it into canvasBitmap;
                    // isJustUndo then hides the preview.
                    if (mDrawingState != DrawingState.NORMAL) {
                        if (mBrushType == BrushType.ERASE) {
                            touchUp();
                        } else {

                            if (mDrawingState == DrawingState.RECTANGLE || mDrawingState == DrawingState.LINE) {
                                Rect dirty = new Rect(rect.left, rect.top, rect.right + mBrushSizeTemp, rect.bottom + mBrushSizeTemp);
                                rect.right = mMoveX;
                                rect.bottom = mMoveY;
                                dirty.union(mMoveX, mMoveY);
                                invalidate(dirty);

                                if (mDrawingState == DrawingState.RECTANGLE) {
                                    mDrawCanvas.drawRect(rect, paint);
                                } else if (mDrawingState == DrawingState.LINE) {
                                    mDrawCanvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                                }

                            } else if (mDrawingState == DrawingState.CIRCLE) {
                                Rect dirty = new Rect((int) rectF.left, (int) rectF.top, (int) (rectF.right + mBrushSizeTemp), (int) (rectF.bottom + mBrushSizeTemp));
                                rectF.right = mMoveX;
                                rectF.bottom = mMoveY;
                                dirty.union(mMoveX, mMoveY);
                                mDrawCanvas.drawOval(rectF, paint);
                            }
                            isJustUndo = true;
                        }
                    } else {

                        if (mBrushType != BrushType.FOUNTAINPEN) {
                            touchUp();
                        }
                    }

                    // A snapshot is taken only for gestures that moved.
                    if (null != mStepOperation && isDrawing) {
                        mStepOperation.addBitmap(canvasBitmap);
                    }
                    // The undo and redo flags are recomputed from the position in the snapshot
                    // history after each stroke, whatever the tool or shape.
                    mCanUndo = !mStepOperation.currentIsFirst();
                    mCanRedo = !mStepOperation.currentIsLast();
                    if (mCallback != null) {
                        mCallback.onOperateStatusChanged();
                    }
                    // Counts only gestures that moved, like the snapshot above.
                    if (isDrawing) {
                        linesNumb++;
                    }
                    isDrawing = false;
                    isScale = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel resets the gesture flags but bakes and records nothing.
                    isDrawing = false;
                    isScale = false;
                    break;
            }
        } else {
            // Hides the bubble view and returns false, so this touch is passed on without drawing.
            drawBubbleLayout.setVisibility(GONE);
            return false;
        }
        invalidate();
        return true;
    }


    /**
     * Does nothing unless mCanRedo is set; otherwise it restores the next snapshot into
     * canvasBitmap through mStepOperation, clears mCanRedo on reaching the newest snapshot, sets
     * mCanUndo when not at the first one, and notifies mCallback.
     */
    public void redoNew() {
        if (mStepOperation != null) {
            if (mCanRedo) {
                if (!mStepOperation.currentIsLast()) {
                    linesNumb++;
                    mCanRedo = true;
                    mStepOperation.redo(canvasBitmap);

                    hasDraw = true;
                    invalidate();

                    if (mStepOperation.currentIsLast()) {
                        mCanRedo = false;

                    }
                } else {
                    mCanRedo = false;
                }

                if (!mStepOperation.currentIsFirst()) {
                    mCanUndo = true;
                }

                if (mCallback != null) {
                    mCallback.onOperateStatusChanged();
                }
            }
        }
    }


    /**
     * Current zoom, clamped to MIN_SCALE..MAX_SCALE only by onDraw while isScale is set.
     */
    float mScaleFactor = 1F;
    /**
     * Zoom limits used by onDraw's clamp and by releaseScale's snap-back animation.
     */
    private float MIN_SCALE = 1.00f;
    private float MAX_SCALE = 2.0f;
    float mPivotX, mPivotY;

    /**
     * Multiplies the zoom by the per-event span ratio, dropping calls less than 32 ms apart.
     * Zooming in moves the pivot toward the focus by 1-1/s: s 1.25, pivot 0, focus 400 gives 80.
     * Zooming out moves it toward the view centre by 1-s: s 0.8, width 1000, pivot 0 gives 100.
     */
    public void relativeScale(float scaleFactor, float focusX, float focusY) {
        long time = System.currentTimeMillis();
        if (time - lastScaleTime < 32)
            return;
        lastScaleTime = time;

        mScaleFactor *= scaleFactor;

        if (scaleFactor >= 1) {
            mPivotX = mPivotX + (focusX - mPivotX) * (1 - 1 / scaleFactor);
            mPivotY = mPivotY + (focusY - mPivotY) * (1 - 1 / scaleFactor);
        } else {
            mPivotX = mPivotX + (getWidth() / 2 - mPivotX) * (1 - scaleFactor);
            mPivotY = mPivotY + (getHeight() / 2 - mPivotY) * (1 - scaleFactor);
        }

        invalidate();

    }


    /**
     * Recycles the drawing bitmap and frees the history; after this mStepOperation is null, so
     * undoNew and redoNew do nothing.
     */
    public void release() {
        destroyDrawingCache();

        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        if (mStepOperation != null) {
            mStepOperation.freeBitmaps();
            mStepOperation = null;
        }
    }

    /**
     * If the zoom ended outside 1..2, a 300 ms animation calls scale() each frame to interpolate
     * back to the nearest limit around the current pivot; hideScaleView is always reported.
     */
    public void releaseScale() {
        final float startScaleFactor = mScaleFactor;
        if (startScaleFactor < MIN_SCALE) {
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    scale(startScaleFactor + (MIN_SCALE - startScaleFactor) * interpolatedTime, mPivotX, mPivotY);
                }
            };
            anim.setDuration(300);
            startAnimation(anim);

        } else if (startScaleFactor > MAX_SCALE) {
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    scale(startScaleFactor + (MAX_SCALE - startScaleFactor) * interpolatedTime, mPivotX, mPivotY);
                }
            };
            anim.setDuration(300);
            startAnimation(anim);
        }
        if (mCallback != null) {
            mCallback.hideScaleView();
        }
    }

    /**
     * clear the drawing and reset the undo history
     */
    public void reset() {
        // canvasBitmap must already exist, so onSizeChanged has to have run; the history restarts
        // with this blank bitmap as its only snapshot.
        canvasBitmap.eraseColor(Color.TRANSPARENT);
        hasDraw = false;
        if (null != mSteelPen) {
            mSteelPen.clear();
        }
        if (null != mStepOperation) {
            mStepOperation.reset();
            mStepOperation.addBitmap(canvasBitmap);
        }
        mCanRedo = false;
        mCanUndo = false;
        if (mCallback != null) {
            mCallback.onOperateStatusChanged();
        }
    }

    /**
     * Sets the absolute zoom factor and pivot, unlike relativeScale, which multiplies.
     */
    public void scale(float isBiger, float x, float y) {
        mScaleFactor = isBiger;
        mPivotX = x;
        mPivotY = y;
        invalidate();
    }

    /**
     * set background bitmap
     *
     * @param bg bitmap
     */
    public void setBackground(Bitmap bg) {
        // Takes effect on the next repaint, and the next non-configuration size change replaces it
        // with a blank bitmap.
        backBitmap = bg;
    }

    /**
     * set brush color
     *
     * @param color brush color
     */
    public void setBrushColor(int color) {
        // Also derives the 0.8-alpha mark pen color; the pencil texture is tinted again when
        // setupPathAndPaint calls checkPencilBitmapExist.
        mBrushColor = color;

        mBrushColorAlpha = Util.getColorWithAlpha(0.8f, color);

        setBrushDrawingMode(true);

    }

    /**
     * set dotted brush size
     *
     * @param size brush size
     */
    public void setBrushDotteSize(float size) {
        // Progress 40 gives 40*13/100+1 = 6.2, cast to 6 dp and then converted to pixels.
        mBrushSizeDotte = ScreenUtils.dpToPx((int) calBrushSize(size));
        setBrushDrawingMode(true);

    }

    /**
     * set brush drawing mode enable
     *
     * @param enable if true, mode is allowed
     */
    public void setBrushDrawingMode(boolean enable) {
        mBrushDrawMode = enable;
        if (mBrushDrawMode) {
            setVisibility(VISIBLE);
            refreshBrushDrawing();
        }
    }

    public void setBrushFountainSize(float size) {
        mBrushSizeFountain = ScreenUtils.dpToPx((int) calBrushSize(size));
        setBrushDrawingMode(true);
    }

    /**
     * set mark pen size
     *
     * @param size brush size
     */
    public void setBrushMarkPenSize(float size) {
        // No dp conversion here: size 20 gives a 22 px mark pen.
        mBrushSizeMark = size / 10f * 11f;
        setBrushDrawingMode(true);
    }

    /**
     * set pencil size
     *
     * @param size brush size
     */
    public void setBrushPencilSize(float size) {
        // Progress 50 gives 11 dp for the pencil.
        mBrushSizePencil = ScreenUtils.dpToPx((int) calPencilSize(size));
        setBrushDrawingMode(true);

    }

    /**
     * set brush size
     *
     * @param size brush size
     */
    public void setBrushSize(float size) {
        setBrushSize(size, true);
    }

    /**
     * set brush size
     *
     * @param size brush size
     * @param connect unused
     */
    public void setBrushSize(float size, boolean connect) {
        // The pencil curve is used only when the current type is PENCIL, so the result depends on
        // calling order relative to the type setters.
        if (isBrushTypePencil()) {
            mBrushSize = ScreenUtils.dpToPx((int) calPencilSize(size));
        } else {
            mBrushSize = ScreenUtils.dpToPx((int) calBrushSize(size));
        }
        setBrushDrawingMode(true);

    }

    /**
     * set brush change listener
     *
     * @param listener brush change listener
     */
    public void setBrushViewChangeListener(BrushViewChangeListener listener) {
        mBrushViewChangeListener = listener;
    }

    /**
     * No repaint or paint refresh happens here; the new state applies from the next touch and the
     * next frame.
     */
    public void setDrawingState(DrawingState state) {
        this.mDrawingState = state;
    }

    /**
     * set eraser size
     *
     * @param size brush size
     */
    public void setEraseSize(float size) {
        // The eraser width is 1.5 times the raw size with no dp conversion, so 40 gives 60 px; any
        // later brush setter resets it to 70, so this call must come after them to take effect.
        if (mErasePaint != null) {
            mErasePaint.setStrokeWidth(size * 1.5f);
        }
    }

    /**
     * Stored here and applied only after setLandPatritChange, on the next onDraw.
     */
    public void setLand2PatritScaleFactor(float scaleFactor) {
        this.landScaleFactore = scaleFactor;
    }

    public void setLandPatritChange() {
        land2patrit = true;
    }


    /**
     * set alpha
     *
     * @param opacity alpha
     */
    public void setOpacity(int opacity) {
        mOpacity = opacity;
        setBrushDrawingMode(true);

    }


    /**
     * The bitmap is drawn at (x, y) from the next frame; no repaint is requested here.
     */
    public void setPictureBitmap(Bitmap bitmap, float x, float y) {
        picBitmap = bitmap;
        transX = x;
        transY = y;
    }

    private Bitmap mPencilBitmap;

    public void setStepCallback(StepCallback callback) {
        mCallback = callback;
    }

    public void setView(View view) {
        drawBubbleLayout = view;
    }

    /**
     * on brush moving listener
     *
     * @param x coordinate x
     * @param y coordinate y
     */
    public void touchMove(float x, float y) {
        // Freehand paths are smoothed with quadratics that use the previous point as control and
        // the midpoint as end: previous (10,10) and new (20,30) are about 22 px apart and give
        // quadTo(10,10,15,20). Pencil segments receive the time elapsed since touch down.
        final float dx = x - mTouchX;
        final float dy = y - mTouchY;
        double dis = Math.sqrt(dx * dx + dy * dy);
        if (mDrawContent instanceof DrawLinePath) {
            if (dis >= TOUCH_TOLERANCE) {
                ((DrawLinePath) mDrawContent).quadTo(mTouchX, mTouchY, (x + mTouchX) / 2, (y + mTouchY) / 2);
            }
        } else if (mDrawContent instanceof DrawLineCanvas) {
            long costTime = SystemClock.elapsedRealtime() - downTimeMills;
            if (dis >= PENCIL_MOVE_MIN) {
                ((DrawLineCanvas) mDrawContent).lineTo(x, y, costTime, getPencilBitmap(), getMeasuredWidth(), getMeasuredHeight());
            }
        }
        mTouchX = x;
        mTouchY = y;


    }

    private long downTimeMills;

    /**
     * on brush down listener
     *
     * @param mx coordinate x
     * @param my coordinate y
     */
    public void touchStart(float mx, float my) {
        // Records the down time for pencil timing and clears mRedoPaths, which is separate from
        // the StepOperator history.
        downTimeMills = SystemClock.elapsedRealtime();
        mRedoPaths.clear();

        if (mDrawContent instanceof DrawLinePath) {
            ((DrawLinePath) mDrawContent).moveTo(mx, my);
        } else if (mDrawContent instanceof DrawLineCanvas) {
            ((DrawLineCanvas) mDrawContent).moveTo(mx, my, 0);
            ((DrawLineCanvas) mDrawContent).reset(getMeasuredWidth(), getMeasuredHeight());
        }

        mTouchX = mx;
        mTouchY = my;

        if (mBrushViewChangeListener != null) {
            mBrushViewChangeListener.onStartDrawing();
        }

    }

    /**
     * on brush up listener
     */
    public void touchUp() {
        // The path ends at the last touch point, because the quadratic segments stop at midpoints.
        if (mDrawContent instanceof DrawLinePath) {
            ((DrawLinePath) mDrawContent).lineTo(mTouchX, mTouchY);
        } else if (mDrawContent instanceof DrawLineCanvas) {
            long costTime = SystemClock.elapsedRealtime() - downTimeMills;
            ((DrawLineCanvas) mDrawContent).lineTo(mTouchX, mTouchY, costTime, getPencilBitmap(), getMeasuredWidth(), getMeasuredHeight());
        }
        // Bakes the stroke into canvasBitmap, pushes it onto mDrawnPaths and starts a new
        // DrawContent of the current type.
        mDrawContent.draw(mDrawCanvas);
        mDrawnPaths.push(mDrawContent);
        mDrawPathCount++;
        mDrawContent = createDrawLinePath();

        if (mBrushViewChangeListener != null) {
            mBrushViewChangeListener.onBrushUp();
        }
    }

    /**
     * Mirrors redoNew: it moves one snapshot back into canvasBitmap, clears mCanUndo and hasDraw
     * on reaching the first snapshot, sets mCanRedo while newer snapshots remain, and notifies
     * mCallback.
     */
    public void undoNew() {
        if (mStepOperation != null) {
            if (mCanUndo) {
                if (!mStepOperation.currentIsFirst()) {
                    linesNumb--;
                    mCanUndo = true;
                    mStepOperation.undo(canvasBitmap);

                    hasDraw = true;
                    // Suppresses the stale shape preview.
                    isJustUndo = true;
                    invalidate();

                    if (mStepOperation.currentIsFirst()) {
                        mCanUndo = false;
                        hasDraw = false;
                    }
                } else {
                    mCanUndo = false;
                    hasDraw = false;
                }

                if (!mStepOperation.currentIsLast()) {
                    mCanRedo = true;
                }

                if (mCallback != null) {
                    mCallback.onOperateStatusChanged();
                }
            }
        }
    }

    /**
     * Pinch listener; the focus is captured once in onScaleBegin and stays fixed for the whole
     * gesture.
     */
    private class OnScaleLayoutListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        float currentSpan;
        float mFocusX, mFocusY;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Passes the span change as a ratio, so 200 px growing to 250 px gives 1.25; the
            // stored span updates even when relativeScale drops the call.
            relativeScale(detector.getCurrentSpan() / currentSpan, mFocusX, mFocusY);
            currentSpan = detector.getCurrentSpan();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            currentSpan = detector.getCurrentSpan();
            mFocusX = detector.getFocusX();
            mFocusY = detector.getFocusY();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Snaps an out-of-range zoom back into range and then reports the zoom event.
            releaseScale();
            FirebaseReportUtils.getInstance().reportNew("edit_tool_draw_zoom");
        }
    }

}
