package notes.easy.android.mynotes.view.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlaria.fivestar.R;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.utils.ScreenUtils;

/**
 * Live wave of a recording: one bar per update, newest on the right, older bars moving left until
 * they leave the view. Bars are drawn like RecordWaveLoadingView's (2dp round strokes, 8dp apart).
 */
public class AudioRecordWaveView extends View {

    /** The largest amplitude update takes, as MediaRecorder.getMaxAmplitude reports it. */
    private static final int MAX_AMPLITUDE = 32767;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> levels = new ArrayList<>();
    private final int space = ScreenUtils.dpToPx(8);

    public AudioRecordWaveView(Context context) {
        this(context, null);
    }

    public AudioRecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(ScreenUtils.dpToPx(2));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Adds a bar for an amplitude from 0 to 32767; values outside are clamped.
     */
    public void update(int amplitude) {
        levels.add(Math.max(0, Math.min(amplitude, MAX_AMPLITUDE)) / (float) MAX_AMPLITUDE);
        // Only the bars that fit are kept, plus one for a view not laid out yet.
        int fit = getWidth() / space + 1;
        while (levels.size() > fit) {
            levels.remove(0);
        }
        invalidate();
    }

    /**
     * Clears the wave for a new recording.
     */
    public void recreate() {
        levels.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getHeight() / 2f;
        // A silent tick still draws a dot, so the wave shows the recording is running.
        float minHalf = linePaint.getStrokeWidth() / 2;
        for (int i = 0; i < levels.size(); i++) {
            float x = getWidth() - (levels.size() - i) * space + space / 2f;
            float half = Math.max(minHalf, levels.get(i) * (getHeight() - linePaint.getStrokeWidth()) / 2);
            canvas.drawLine(x, centre - half, x, centre + half, linePaint);
        }
    }
}
