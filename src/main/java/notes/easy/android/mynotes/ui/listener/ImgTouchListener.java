/*
 * Turns single-finger touches on an image view into editing gestures. A press near a corner picks
 * a mode. In edit mode, dragging anywhere else moves the view, while dragging the bottom-right
 * corner rotates and scales it using the distance and angle from its centre. ACTION_DOWN records
 * the down point, the view centre and the corner points, then picks the mode. ACTION_MOVE applies
 * translation, rotation and scale straight to the view, and ACTION_UP hands the final state to the
 * OnModeChangeListener. The scale and rotation results live in fields that carry over from one
 * gesture to the next.
 */
package notes.easy.android.mynotes.ui.listener;

import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.utils.ScreenUtils;

public class ImgTouchListener implements View.OnTouchListener {

    private OnModeChangeListener onModeChangeListener;

    /**
     * 缩放最小值
     */
    private float minimumScale = 0.5f;

    /**
     * 缩放最大值
     */
    private float maximumScale = 10f;

    /**
     * 4角触摸半径
     */
    private float mCornerTouchRadius;

    /**
     * Corner points are in view-local coordinates and are rebuilt on every ACTION_DOWN; in RTL
     * layouts left and right swap, so rtPointF sits at x = 0.
     */
    private PointF centerPointF = new PointF();
    private PointF ltPointF = new PointF();
    private PointF rtPointF = new PointF();
    private PointF rbPointF = new PointF();
    private PointF lbPointF = new PointF();
    private PointF downPointF = new PointF();
    private PointF preMovePointF = new PointF();
    private PointF curMovePointF = new PointF();
    private float preMoveRawX, preMoveRawY;
    private float curMoveRawX, curMoveRawY;

    private boolean isEdit;

    /**
     * 1 is drag, 2 is the bottom-right corner (rotate and scale), 3 is top-right and 4 is
     * top-left; only modes 1 and 2 change the view during ACTION_MOVE.
     */
    private int mTouchMode;
    /**
     * The last applied scale and rotation are not reset on ACTION_DOWN, so ACTION_UP reports
     * whatever the most recent accepted edit left.
     */
    float finalScale = 1;
    float rotationAngle = 0;
    private float degreeOffset;
    public ImgTouchListener(float cornerTouchRadius) {
        mCornerTouchRadius = cornerTouchRadius;
    }

    private double distanceBetweenPointF(PointF left, PointF right) {
        return Math.sqrt((right.x - left.x) * (right.x - left.x) + (right.y - left.y) * (right.y - left.y));
    }

    /**
     * Both deltas are multiplied by scaleX, which gives the plain distance times |scaleX|; this
     * assumes x and y scale are equal.
     */
    private double distanceBetweenPointF(PointF left, PointF right, float scaleX) {
        return Math.sqrt((right.x - left.x) * (right.x - left.x) * scaleX * scaleX + (right.y - left.y) * (right.y - left.y) * scaleX * scaleX);//scaleX = scaleY

    }

    /**
     * Returns the angle of the vector from right to left in degrees, in the range (-180, 180],
     * using atan2.
     */
    private float getDegree(PointF left, PointF right) {
        double d_x = left.x - right.x;
        double d_y = left.y - right.y;
        return (float) Math.toDegrees(Math.atan2(d_y, d_x));

    }

    /**
     * Checks top-left, then top-right, then bottom-right, and the first corner within the radius
     * wins, so on small views with overlapping zones that order decides; the bottom-left corner
     * has no mode and counts as a drag.
     */
    private int judgeMode(View view) {
        //左上角
        if (distanceBetweenPointF(ltPointF, downPointF) < mCornerTouchRadius) {
            return 4;
        }

        //右上角
        if (distanceBetweenPointF(rtPointF, downPointF) < mCornerTouchRadius) {
            return 3;
        }

        //右下角
        if (distanceBetweenPointF(rbPointF, downPointF) < mCornerTouchRadius) {
            return 2;
        }

        //拖动
        return 1;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // Dragging uses screen (raw) coordinates because getX/getY are relative to the view, which
        // itself moves as it is translated, so local deltas would be skewed by the movement.
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        float width;
        float height;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                downPointF.set(x, y);
                preMovePointF.set(x, y);
                width = view.getRight() - view.getLeft();
                height = view.getBottom() - view.getTop();
                // The centre is in local coordinates: a 200x100 view gives (100, 50).
                centerPointF.set(width / 2f, height / 2f);


                // getLayoutDirection exists only from API 17, hence the version check; in RTL the
                // corners are mirrored, so for 200x100 rbPointF becomes (0, 100).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    //rtl布局
                    ltPointF.set(width, 0);
                    rtPointF.set(0, 0);
                    rbPointF.set(0, height);
                    lbPointF.set(width, height);
                } else {
                    ltPointF.set(0, 0);
                    rtPointF.set(width, 0);
                    rbPointF.set(width, height);
                    lbPointF.set(0, height);
                }

                mTouchMode = judgeMode(view);

                // Only a Boolean tag can enable editing; any other tag, including null, means
                // moves are ignored, though a press still brings the view to front and a release
                // still reports to the listener.
                if (view.getTag() instanceof Boolean) {
                    isEdit = (boolean) view.getTag();
                } else {
                    isEdit = false;
                }

                if (onModeChangeListener != null) {
                    onModeChangeListener.onTouchDown(mTouchMode);
                }

                //记录按下时的坐标，作为后续移动的起点
                preMoveRawX = rawX;
                preMoveRawY = rawY;
                // Brings the touched view to the front so it draws above its siblings.
                view.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isEdit) {
                    break;
                }
                curMoveRawX = rawX;
                curMoveRawY = rawY;

                curMovePointF.set(x, y);

                if (mTouchMode == 1) {
                    // Example: raw position goes from (300, 400) to (310, 395), so translation
                    // changes by +10 and -5.
                    float dx = curMoveRawX - preMoveRawX;
                    float dy = curMoveRawY - preMoveRawY;
                    centerPointF.x = centerPointF.x + dx;
                    centerPointF.y = centerPointF.y + dy;
                    view.setTranslationX(view.getTranslationX() + dx);
                    view.setTranslationY(view.getTranslationY() + dy);
                } else if (mTouchMode == 2) {

                    //旋转
                    double distanceDown = distanceBetweenPointF(downPointF, centerPointF);//手指按下时，到view中心点的距离
                    // Example: the down point is 100 px from the centre and the finger is now 60
                    // px away locally at scale 2, giving 120 / 100, a scale of 1.2 measured
                    // against the down distance.
                    double distanceCurrent = distanceBetweenPointF(curMovePointF, centerPointF, view.getScaleX());//当前手指到view中心点的距离，scaleX == scaleY

                    //缩放比例
                    if(distanceCurrent != 0) {
                        float scale = (float) (distanceCurrent / distanceDown);

                        //初始旋转角度
                        float originDegree = getDegree(downPointF, centerPointF);
                        //当前旋转角度
                        float curDegree = getDegree(curMovePointF, centerPointF);

                        // Example: down angle 45°, current angle 60°, so the offset is 15; added
                        // to a current rotation of 30 this gives 45.
                        degreeOffset = curDegree - originDegree;
                        float rotate = view.getRotation() + degreeOffset;
                        // Java's % keeps the sign, so the result lies in (-360, 360).
                        rotate = rotate % 360;
                        if(rotate >= -360 && rotate <= 360) {
                            float diffAngle = ScreenUtils.getDiffAngle(rotate, 5);
                            float adjusted = rotate - diffAngle;
                            rotationAngle = adjusted;
                            if(adjusted == -1){
                                view.setRotation(rotate);
                                rotationAngle = rotate;
                            } else {
                                view.setRotation(adjusted);
                            }
                        }

                        // Bounds are exclusive: with the defaults 0.5 and 10, a computed 0.5 or 12
                        // is ignored and the previous scale stays.
                        if (scale > minimumScale && scale < maximumScale) {
                            finalScale = scale;
                            view.setScaleX(scale);
                            view.setScaleY(scale);

                            // Counter-scales the drag handle so it keeps its visible size: parent
                            // scale 2 gives the child 0.5.
                            view.findViewById(R.id.imgDrag).setScaleX(1 / scale);
                            view.findViewById(R.id.imgDrag).setScaleY(1 / scale);
                        }
                    }
                }
                // Storing the current point as the previous one makes the next move apply only the
                // increment since this event.
                preMovePointF.set(curMovePointF);
                preMoveRawX = curMoveRawX;
                preMoveRawY = curMoveRawY;

                break;
            // Fires even when not editing, passing the view's current translation with the stored
            // scale and rotation.
            case MotionEvent.ACTION_UP:
                if (onModeChangeListener != null) {
                    onModeChangeListener.onTouchUp(mTouchMode, finalScale, view.getTranslationX(), view.getTranslationY(), rotationAngle);
                }
                break;
        }
        ViewParent parent = view.getParent();
        // While editing, this stops the parent from intercepting the rest of the gesture, for
        // example to scroll.
        if(isEdit && parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Returning true consumes ACTION_DOWN, so later MOVE and UP events keep arriving here.
        return true;
    }

    public void setOnModeChangeListener(OnModeChangeListener onModeChangeListener) {
        this.onModeChangeListener = onModeChangeListener;
    }

    /**
     * Values are stored without checks; the scale test treats both bounds as exclusive.
     */
    public void setScaleLimit(float minimumScale, float maximumScale) {
        this.minimumScale = minimumScale;
        this.maximumScale = maximumScale;
    }

    /**
     * onTouchDown receives the mode from 1 to 4; onTouchUp receives the final scale, translation
     * and rotation.
     */
    public interface OnModeChangeListener {
        void onTouchDown(int mode);

        void onTouchUp(int mode, float scale, float translationX, float translationY, float rotation);
    }
}
