/*
 * Draws a fixed row of 32 vertical bars as a playback waveform, centered vertically in the view,
 * and colors the leading bars with the primary color in proportion to a progress value where 100
 * lights every bar. setProgress stores the value and invalidates, so each onDraw recounts the lit
 * bars. Unlit bars take a color chosen from the user's theme setting.
 */
package notes.easy.android.mynotes.view.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlaria.fivestar.R;

import java.util.Arrays;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;

/**
 * 播放录音波纹线
 */
public class RecordWaveLoadingView extends View {

    private Paint linePaint;

    /**
     * Bar heights in raw pixels, drawn without dp conversion. The list length of 32 sets how many
     * bars appear and is the divisor for the lit count.
     */
    private final List<Integer> lineList = Arrays.asList(20, 30, 20, 10, 20, 30,
            36, 50, 76, 50, 40, 20, 10, 20,
            10, 20, 30, 40, 20, 10, 14, 20,
            10, 6, 10, 26, 30, 40, 50, 40,
            30, 10);
    private float progress = 0;

    public RecordWaveLoadingView(Context context) {
        super(context);
        init(context);
    }

    public RecordWaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordWaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        linePaint = new Paint();
        // Round caps extend each line by half the 2dp stroke at both ends, so a bar is drawn about
        // 2dp taller than its listed height.
        linePaint.setStrokeWidth(ScreenUtils.dpToPx(2));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars sit 8dp apart starting at x = 0, so bar 31 is at 248dp.
        final int space = ScreenUtils.dpToPx(8);
        // Number of highlighted bars. For example, 50 gives 50 * 32 / 100 = 16, so bars 0 to 15 are lit.
        // 100 gives 32, which lights every bar.
        int index = (int) (progress * lineList.size() / 100f);
        for (int i = 0; i < lineList.size(); i++) {
            int height = lineList.get(i);
            // Centers each bar vertically: in a 100px view, the 76px bar gets top 12 and runs from
            // 12 to 88.
            int top = (getHeight() - height) / 2;
            int left = i * space;
            // Progress 0 leaves every bar unlit, even bar 0.
            if (i < index && progress != 0) {
                linePaint.setColor(getResources().getColor(R.color.colorPrimary));
            } else {
                // theme state 2: follow system, 1: dark
                if (App.userConfig.getThemeState() == 2) {
                    // When the night-mode helper returns 33, the s4 color is used. Any other
                    // result gives b0.
                    if (DeviceUtils.getNightMode(App.app) == 33) {
                        linePaint.setColor(getResources()
                                .getColor(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.s4));
                    } else {
                        linePaint.setColor(getResources()
                                .getColor(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.b0));
                    }
                } else if (App.userConfig.getThemeState() == 1) {
                    linePaint.setColor(getResources()
                            .getColor(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.s4));
                } else {
                    linePaint.setColor(getResources()
                            .getColor(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.b0));
                }
            }
            canvas.drawLine(left, top, left, top + height, linePaint);
        }
    }

    /**
     * Stored as a float so the lit-count division in onDraw keeps fractions. For example, 40 gives
     * 12.8, truncated to 12 lit bars.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
