/*
 * Callback interface for when drawing starts and when the touch lifts.
 */
package notes.easy.android.mynotes.draw;

public interface BrushViewChangeListener {
    /**
     * 手势抬起
     */
    void onBrushUp();

    /**
     * 开始绘制
     */
    void onStartDrawing();
}
