package notes.easy.android.mynotes.draw;

import android.graphics.Canvas;

/**
 * 绘制内容
 */
public interface DrawContent {
    /**
     * 绘制内容
     */
    void draw(Canvas canvas);
}
