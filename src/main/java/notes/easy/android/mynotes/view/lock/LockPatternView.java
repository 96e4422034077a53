/*
 * Draws a 3x3 grid of points and lets the user trace a pattern by dragging, reporting it as an
 * ordered list of point indices. onMeasure places the nine points on a square grid sized from the
 * view width. Touch events connect points near the finger and insert any skipped middle point.
 * onDraw renders rings, dots, straight lines or a rounded path with arrows, and a trailing line to
 * the finger. mAllPoint holds the fixed points while mPointSortList holds the connected ones in
 * order. Both are read by drawing and by getConnectList, and a StatusListener hears the start,
 * each added point and the end of a gesture.
 */
package notes.easy.android.mynotes.view.lock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;

public class LockPatternView extends View {
    private static final String TAG = LockPatternView.class.getSimpleName();
    private boolean isDark = false;
    /**
     * Nine fixed grid points, added in index order so that list position equals each point's
     * index; getCenterIndex results and updatePointStatus look points up by that position.
     */
    private List<PatternPoint> mAllPoint = new ArrayList<>();
    /**
     * Connected points in the order they joined; this order drives line drawing and
     * getConnectList.
     */
    private List<PatternPoint> mPointSortList = new ArrayList<>();
    private StatusListener mStatusListener;
    private Paint mLinePaint = new Paint();
    private Paint mPointPaint = new Paint();
    private Paint mPointDarkPaint = new Paint();
    private Paint mTrianglePaint = new Paint();
    private Paint mCircleSolidPaint = new Paint();
    private Paint mCircleStrokePaint = new Paint();
    private int mLineSize = ScreenUtils.dpToPx(2);
    private float mCircleRadius = ScreenUtils.dpToPx(9);//internal radius
    /**
     * Radius of the ring around each point; together with mCircleRadius it also places arrow heads
     * and rounded corners.
     */
    private float mCircleRangeRadius = ScreenUtils.dpToPx(24);
    /**
     * Not read from attributes; a touch closer than this to an unconnected point connects it.
     */
    private float mConnectRadius = ScreenUtils.dpToPx(40);//effective radius
    private float mPointStrokeWidth = ScreenUtils.dpToPx(1);
    /**
     * Latest touch position, used for hit tests and as the end of the trailing line.
     */
    private PointF mCurrentPoint = new PointF();
    private boolean mCanDrawMoveLine = false;
    private boolean mDrawSolidPoint = true;// whether to draw inner circle
    /**
     * Ring style in onDraw: 1 filled, 2 outline, 3 filled only when connected, 4 outline only when
     * connected; any other value draws no ring.
     */
    private int mDrawPointRange = 1;
    private boolean mDrawArrow = false;//whether to draw arrow
    private boolean mDrawLine = true;// whether to draw line
    private boolean mDrawEnable = true;//whether to respond to touch
    private Matrix mPointMatrix = new Matrix();
    private float mArrowWidth = ScreenUtils.dpToPx(2);
    private float mArrowRadius = ScreenUtils.dpToPx(8);
    private Path mRoundLinePath = new Path();
    /**
     * Scratch state reused on every drawTriangle call; dstPoint is the in/out buffer for
     * Matrix.mapPoints.
     */
    private float triangleX1, triangleY1;
    private float triangleX2, triangleY2;
    private float triangleX3, triangleY3;
    /**
     * Set by onTouchEvent on down and move, cleared in dispatchTouchEvent for actions other than
     * down, up and move.
     */
    private boolean isMove = false;
    private float[] dstPoint = new float[]{0, 0};
    private Path mTrianglePath = new Path();

    public LockPatternView(Context context) {
        super(context);
        init(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Notify the listener that the pattern is complete
     */
    private void checkPointComplete() {
        if (mStatusListener != null) {
            // The list may be empty when the gesture touched no point.
            mStatusListener.onPointsDone(getConnectList());
        }
    }

    /**
     * Connect the points lying within reach of the current touch position
     */
    private void checkPointConnect() {
        // Points are scanned in index order, so if one move event lands near several unconnected
        // points they join in index order, not in the order travelled.
        for (PatternPoint mPatternPoint : mAllPoint) {
            if (!mPatternPoint.isConnect) {
                double distance = distanceBetweenPointF(mPatternPoint, mCurrentPoint);
                if (distance < mConnectRadius) {
                    mPatternPoint.isConnect = true;
                    if (mPointSortList.size() > 0) {
                        // If the new point is two steps from the last one along a row, column or
                        // diagonal, the unconnected middle point is added first. Example: last 0,
                        // touch near 2, getCenterIndex gives 1, so 1 then 2 are appended.
                        int addIndex = getCenterIndex(mPointSortList.get(mPointSortList.size() - 1).index, mPatternPoint.index);
                        // -1 means no middle point; 0 is never a middle index, so the > 0 test
                        // excludes nothing valid.
                        if (addIndex > 0 && addIndex < mAllPoint.size()) {
                            PatternPoint addPoint = mAllPoint.get(addIndex);
                            if (!addPoint.isConnect) {
                                addPoint.isConnect = true;
                                mPointSortList.add(addPoint);
                            }
                        }
                    }
                    mPointSortList.add(mPatternPoint);
                    // Only the touched point is reported; an inserted middle point is not.
                    if (mStatusListener != null) mStatusListener.onPointAdd(mPatternPoint);
                }
            }
        }
    }

    private double distanceBetweenPointF(PointF pointF1, PointF pointF2) {
        return Math.sqrt((pointF2.x - pointF1.x) * (pointF2.x - pointF1.x) + (pointF2.y - pointF1.y) * (pointF2.y - pointF1.y));
    }

    private void drawTriangle(Canvas canvas, PatternPoint fPoint, PatternPoint tPoint) {

        float distance = (float) distanceBetweenPointF(fPoint, tPoint);
        // Distance from fPoint to the arrow's base centre: midway between dot and ring, less one
        // line width. With default 9, 24 and 2 dp this is 9 + 7.5 - 2 = 14.5 dp.
        float drawDistance = mCircleRadius + (mCircleRangeRadius - mCircleRadius) / 2.0f - mLineSize * 2.0f / 2.0f;
        float ratio = drawDistance / distance;
        // The apex lies three line widths further toward tPoint, 20.5 dp with defaults.
        float ratio2 = (drawDistance + mLineSize * 3.0f) / distance;
        float centerX = calTranslate(fPoint.x, tPoint.x, ratio);
        float centerY = calTranslate(fPoint.y, tPoint.y, ratio);

        triangleX1 = calTranslate(fPoint.x, tPoint.x, ratio2);
        triangleY1 = calTranslate(fPoint.y, tPoint.y, ratio2);
        mPointMatrix.reset();
        // Rotating the apex 90 degrees each way about the base centre gives the two base corners,
        // so the triangle points at tPoint with a base twice its height.
        mPointMatrix.setRotate(90.0f, centerX, centerY);
        dstPoint[0] = triangleX1;
        dstPoint[1] = triangleY1;
        mPointMatrix.mapPoints(dstPoint);
        triangleX2 = dstPoint[0];
        triangleY2 = dstPoint[1];
        mPointMatrix.reset();
        mPointMatrix.setRotate(-90.0f, centerX, centerY);
        dstPoint[0] = triangleX1;
        dstPoint[1] = triangleY1;
        mPointMatrix.mapPoints(dstPoint);
        triangleX3 = dstPoint[0];
        triangleY3 = dstPoint[1];
        mTrianglePath.rewind();
        mTrianglePath.moveTo(triangleX1, triangleY1);
        mTrianglePath.lineTo(triangleX2, triangleY2);
        mTrianglePath.lineTo(triangleX3, triangleY3);
        mTrianglePath.lineTo(triangleX1, triangleY1);
        canvas.drawPath(mTrianglePath, mTrianglePaint);
    }

    private void init(Context context, AttributeSet attrs) {
        // The app's theme setting decides isDark, which only changes the paint of unconnected
        // dots.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            isDark = true;
        }
        // Each getter below falls back to the field's current value when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
        mDrawEnable = typedArray.getBoolean(1, mDrawEnable);
        mDrawLine = typedArray.getBoolean(2, mDrawLine);
        mDrawArrow = typedArray.getBoolean(0, mDrawArrow);
        mDrawSolidPoint = typedArray.getBoolean(3, mDrawSolidPoint);
        mDrawPointRange = typedArray.getInt(6, mDrawPointRange);
        mLineSize = typedArray.getDimensionPixelOffset(4, mLineSize);
        // Dimensions come back as whole pixels, so the float radii lose any fraction.
        mCircleRadius = typedArray.getDimensionPixelOffset(5, (int) mCircleRadius);
        mCircleRangeRadius = typedArray.getDimensionPixelOffset(7, (int) mCircleRangeRadius);
        mPointStrokeWidth = typedArray.getDimensionPixelOffset(8, (int) mPointStrokeWidth);
        typedArray.recycle();

        // Coordinates stay zero until onMeasure runs.
        mAllPoint.clear();
        mAllPoint.add(new PatternPoint(0));
        mAllPoint.add(new PatternPoint(1));
        mAllPoint.add(new PatternPoint(2));
        mAllPoint.add(new PatternPoint(3));
        mAllPoint.add(new PatternPoint(4));
        mAllPoint.add(new PatternPoint(5));
        mAllPoint.add(new PatternPoint(6));
        mAllPoint.add(new PatternPoint(7));
        mAllPoint.add(new PatternPoint(8));

        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(mLineSize);
        mLinePaint.setColor(Color.parseColor("#FF62A2F8"));

        mPointDarkPaint.setAntiAlias(true);
        mPointDarkPaint.setStyle(Paint.Style.FILL);
        mPointDarkPaint.setColor(Color.parseColor(isDark ? "#33FFFFFF" : "#290B1738"));

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setColor(Color.parseColor("#FF62A2F8"));

        mCircleSolidPaint.setAntiAlias(true);
        mCircleSolidPaint.setStyle(Paint.Style.FILL);
        mCircleSolidPaint.setColor(Color.parseColor("#3D62A2F8"));

        mCircleStrokePaint.setAntiAlias(true);
        mCircleStrokePaint.setStyle(Paint.Style.STROKE);
        mCircleStrokePaint.setStrokeWidth(mPointStrokeWidth);
        mCircleStrokePaint.setColor(Color.parseColor("#1AFFFFFF"));

        mTrianglePaint.setAntiAlias(true);
        mTrianglePaint.setStyle(Paint.Style.FILL);
        mTrianglePaint.setColor(Color.parseColor("#FF62A2F8"));
    }

    /**
     * Builds a path through the points with rounded corners; fewer than two points leave it empty
     * after rewind.
     */
    private void updatePointToPath(List<PatternPoint> pInList, Path pOutPath) {
        pOutPath.rewind();
        if (pInList.size() > 1) {
            // How far before and after each corner the curve starts and ends: with defaults (24 -
            // 9) / 2 - 2 = 5.5 dp.
            float drawDistance = (mCircleRangeRadius - mCircleRadius) / 2.0f - mLineSize * 2.0f / 2.0f;
            PatternPoint lastPoint, currentPoint, nextPoint;
            lastPoint = pInList.get(0);
            pOutPath.moveTo(lastPoint.x, lastPoint.y);
            for (int i = 1; i < pInList.size(); i++) {
                currentPoint = pInList.get(i);
                // The last point has no following segment, so it gets a plain straight line.
                if (i >= pInList.size() - 1) {
                    pOutPath.lineTo(currentPoint.x, currentPoint.y);
                } else {
                    nextPoint = pInList.get(i + 1);
                    float ratio1 = drawDistance / (float) distanceBetweenPointF(currentPoint, lastPoint);
                    float tempX1 = calTranslate(currentPoint.x, lastPoint.x, ratio1);
                    float tempY1 = calTranslate(currentPoint.y, lastPoint.y, ratio1);
                    float ratio2 = drawDistance / (float) distanceBetweenPointF(nextPoint, currentPoint);
                    float tempX2 = calTranslate(currentPoint.x, nextPoint.x, ratio2);
                    float tempY2 = calTranslate(currentPoint.y, nextPoint.y, ratio2);
                    pOutPath.lineTo(tempX1, tempY1);
                    // Curving through the corner as a control point replaces the sharp angle with
                    // a bend between the two offset points.
                    pOutPath.cubicTo(tempX1, tempY1, currentPoint.x, currentPoint.y, tempX2, tempY2);
                    pOutPath.lineTo(tempX2, tempY2);
                }
                lastPoint = currentPoint;
            }
        }
    }

    /**
     * Linear interpolation: fraction 0 gives the start, 1 the end. Example: 10 to 20 at 0.25 gives
     * 12.5.
     */
    public float calTranslate(float pInitialPosition, float pFinalPosition, float pPercentageChange) {
        return pInitialPosition + (pPercentageChange * (pFinalPosition - pInitialPosition));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This switch runs before super passes the event to onTouchEvent; down sets isMove there,
        // so later moves ask the parent not to intercept and keep the drag in this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMove) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                isMove = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Gives the index exactly between two grid points on one line, in either direction, or -1 when
     * none lies between. Example: 2 and 6 give 4.
     */
    public int getCenterIndex(int fIndex, int tIndex) {
        if (fIndex == 0 && tIndex == 2 || fIndex == 2 && tIndex == 0)
            return 1;
        else if (fIndex == 0 && tIndex == 6 || fIndex == 6 && tIndex == 0)
            return 3;
        else if (fIndex == 0 && tIndex == 8 || fIndex == 8 && tIndex == 0)
            return 4;
        else if (fIndex == 1 && tIndex == 7 || fIndex == 7 && tIndex == 1)
            return 4;
        else if (fIndex == 2 && tIndex == 8 || fIndex == 8 && tIndex == 2)
            return 5;
        else if (fIndex == 2 && tIndex == 6 || fIndex == 6 && tIndex == 2)
            return 4;
        else if (fIndex == 3 && tIndex == 5 || fIndex == 5 && tIndex == 3)
            return 4;
        else if (fIndex == 6 && tIndex == 8 || fIndex == 8 && tIndex == 6)
            return 7;
        return -1;
    }

    public List<Integer> getConnectList() {
        // A new list each call, so callers can keep it without sharing view state.
        List<Integer> mCheckList = new ArrayList<>();
        for (PatternPoint point : mPointSortList) {
            mCheckList.add(point.index);
        }
        return mCheckList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PatternPoint patternPoint : mAllPoint) {
            if (mDrawPointRange == 1) {
                canvas.drawCircle(patternPoint.x, patternPoint.y, mCircleRangeRadius, mCircleSolidPaint);
            } else if (mDrawPointRange == 2) {
                canvas.drawCircle(patternPoint.x, patternPoint.y, mCircleRangeRadius, mCircleStrokePaint);
            } else if (mDrawPointRange == 3) {
                if (patternPoint.isConnect) {
                    canvas.drawCircle(patternPoint.x, patternPoint.y, mCircleRangeRadius, mCircleSolidPaint);
                }
            } else if (mDrawPointRange == 4) {
                if (patternPoint.isConnect) {
                    canvas.drawCircle(patternPoint.x, patternPoint.y, mCircleRangeRadius, mCircleStrokePaint);
                }
            }
            // Connected points get the highlight paint, others the dim paint.
            if (mDrawSolidPoint)
                canvas.drawCircle(patternPoint.x, patternPoint.y, mCircleRadius, patternPoint.isConnect ? mPointPaint : mPointDarkPaint);
        }
        if (mDrawLine) {
            if (mPointSortList.size() > 0) {
                PatternPoint fPoint = null;
                PatternPoint tPoint;
                // Arrow mode draws the whole trail as one rounded path plus a triangle per
                // segment; otherwise each segment is a straight line.
                if (mDrawArrow) {
                    updatePointToPath(mPointSortList, mRoundLinePath);
                    canvas.drawPath(mRoundLinePath, mLinePaint);
                }
                int drawSize = mPointSortList.size();
                for (int position = 0; position < drawSize; position++) {
                    tPoint = mPointSortList.get(position);
                    if (fPoint == null) {
                        // In arrow mode the first point gets an extra dot marking where the
                        // pattern began.
                        if (mDrawArrow)
                            canvas.drawCircle(tPoint.x, tPoint.y, mCircleRadius, mPointPaint);
                    } else {
                        if (mDrawArrow) {
                            drawTriangle(canvas, fPoint, tPoint);
                        } else {
                            canvas.drawLine(fPoint.x, fPoint.y, tPoint.x, tPoint.y, mLinePaint);
                        }
                    }
                    fPoint = tPoint;
                }
                // mCanDrawMoveLine is false once the gesture ends, which removes the trailing
                // line.
                if (fPoint != null && mDrawLine && mCanDrawMoveLine) {
                    canvas.drawLine(fPoint.x, fPoint.y, mCurrentPoint.x, mCurrentPoint.y, mLinePaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions take the width spec, so the view is measured square from its width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Example: width 300 px, radius 20 px: interval (300 - 120) / 3 = 60, baseTrans 30 + 20 =
        // 50, columns at 50, 150 and 250, leaving a 50 px margin on each side.
        float interval = (getMeasuredWidth() - mCircleRadius * 6) / 3;// unit space=[(view width- 6 * radius) / 3]
        float baseTrans = interval / 2 + mCircleRadius;
        float x1 = baseTrans;
        float x2 = x1 + interval + mCircleRadius * 2;
        float x3 = x2 + interval + mCircleRadius * 2;

        float y1 = baseTrans;
        float y2 = y1 + interval + mCircleRadius * 2;
        float y3 = y2 + interval + mCircleRadius * 2;

        // Indices run row by row: 0 to 2 top, 3 to 5 middle, 6 to 8 bottom.
        for (PatternPoint point : mAllPoint) {
            if (point.index == 0) {
                point.set(x1, y1);
            } else if (point.index == 1) {
                point.set(x2, y1);
            } else if (point.index == 2) {
                point.set(x3, y1);
            } else if (point.index == 3) {
                point.set(x1, y2);
            } else if (point.index == 4) {
                point.set(x2, y2);
            } else if (point.index == 5) {
                point.set(x3, y2);
            } else if (point.index == 6) {
                point.set(x1, y3);
            } else if (point.index == 7) {
                point.set(x2, y3);
            } else if (point.index == 8) {
                point.set(x3, y3);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled the pattern cannot be changed by the user.
        if (!mDrawEnable) {
            return super.onTouchEvent(event);
        }
        mCurrentPoint.set(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                isMove = true;
                checkPointConnect();
                mCanDrawMoveLine = true;
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // A new gesture starts from an empty pattern and default colours.
                resetPointStatus();
                if (mStatusListener != null) {
                    mStatusListener.onPointsStart();
                }
                isMove = true;
                checkPointConnect();
                mCanDrawMoveLine = true;
                break;
            }
            default: {
                // Any action other than down or move ends the gesture and reports the pattern.
                mCanDrawMoveLine = false;
                checkPointComplete();
                break;
            }
        }
        invalidate();
        // Returning true keeps later events of the gesture coming to this view.
        return true;
    }

    /**
     * mDrawEnable and mDrawArrow are left unchanged, so a view made read-only by
     * updatePointStatus(list, false) stays read-only.
     */
    public void resetPointStatus() {
        mPointSortList.clear();
        for (PatternPoint patternPoint : mAllPoint) {
            patternPoint.isConnect = false;
        }
        mLinePaint.setColor(Color.parseColor("#FF62A2F8"));
        mPointPaint.setColor(Color.parseColor("#FF62A2F8"));
        mCircleSolidPaint.setColor(Color.parseColor("#3D62A2F8"));

        invalidate();
    }

    public void setStatusListener(StatusListener listener) {
        mStatusListener = listener;
    }


    public void updatePointStatus(List<Integer> connectedPoints) {
        updatePointStatus(connectedPoints, true);
    }

    /**
     * Replaces the pattern with the given indices in order; each must be 0 to 8 or the lookup
     * throws. No middle points are inserted and no listener is called.
     */
    public void updatePointStatus(List<Integer> connectedPoints, boolean checkContent) {
        mPointSortList.clear();
        for (PatternPoint patternPoint : mAllPoint) {
            patternPoint.isConnect = false;
        }
        for (Integer pid : connectedPoints) {
            PatternPoint patternPoint = mAllPoint.get(pid);
            patternPoint.isConnect = true;
            mPointSortList.add(patternPoint);
        }
        // True shows the pattern in the alternate colour set; false turns the view into a
        // read-only arrowed display in default colours.
        if (checkContent) {
            mLinePaint.setColor(Color.parseColor("#FFFF5785"));
            mPointPaint.setColor(Color.parseColor("#FFFF5785"));
            mCircleSolidPaint.setColor(Color.parseColor("#3DFF5785"));
        } else {
            mDrawEnable = false;
            mDrawArrow = true;
            mLinePaint.setColor(Color.parseColor("#FF62A2F8"));
            mPointPaint.setColor(Color.parseColor("#FF62A2F8"));
            mCircleSolidPaint.setColor(Color.parseColor("#3D62A2F8"));

        }
        invalidate();
    }

    /**
     * Called in gesture order: start on down, add per touched point, done when the gesture ends.
     */
    public interface StatusListener {
        void onPointsStart();

        void onPointAdd(PatternPoint checkPoint);

        void onPointsDone(List<Integer> checkList);
    }
}
