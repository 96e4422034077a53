/*
 * Holds one Path and the paints it is stroked with; draw strokes the same path once per paint.
 * moveTo clears the path before starting, so a figure is built by moveTo followed by lineTo and
 * quadTo calls.
 */
package notes.easy.android.mynotes.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 绘制线条集合
 */
public class DrawLinePath implements DrawContent {
    private final Path mLinePath = new Path();
    private final List<Paint> mLinePaints = new ArrayList<>();

    public void lineTo(float x, float y) {
        mLinePath.lineTo(x, y);
    }

    public void moveTo(float x, float y) {
        mLinePath.reset();
        mLinePath.moveTo(x, y);
    }

    public void quadTo(float x1, float y1, float x2, float y2) {
        mLinePath.quadTo(x1, y1, x2, y2);
    }

    /**
     * The constructor copies the given paints, while setPaints keeps the caller's objects, so
     * later colour or width changes to those show on the next draw.
     */
    public DrawLinePath(Paint... paints) {
        if (paints != null) {
            for (Paint paint : paints) {
                mLinePaints.add(new Paint(paint));
            }
        }
    }

    public void setPaints(Paint... paints) {
        mLinePaints.clear();
        mLinePaints.addAll(Arrays.asList(paints));
    }

    @Override
    public void draw(Canvas canvas) {
        for (Paint linePaint : mLinePaints) {
            // A failing drawPath is swallowed per paint, so the remaining paints still draw.
            try {
                canvas.drawPath(mLinePath, linePaint);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public boolean equals(Object another) {
        return this == another;
    }

}
