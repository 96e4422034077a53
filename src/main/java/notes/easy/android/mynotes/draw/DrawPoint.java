/*
 * A mutable point with a time value and a scale, which callers reuse and overwrite in place; set
 * copies values rather than keeping the other object.
 */
package notes.easy.android.mynotes.draw;

/**
 * 绘制的点
 */
public class DrawPoint {
    public float x;
    public float y;
    public long time;
    private float scale;

    public void set(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.scale = 0;
    }

    public void set(float x, float y, float scale, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.scale = scale;
    }

    public void set(DrawPoint pp) {
        set(pp.x, pp.y, pp.scale, pp.time);
    }

    public float distance(float x2, float y2) {
        return (float) Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2));
    }

    public float distance(DrawPoint pp) {
        if (pp == null) {
            return 0;
        }
        return (float) Math.sqrt((x - pp.x) * (x - pp.x) + (y - pp.y) * (y - pp.y));
    }

    /**
     * Returns the distance to next divided by half the time difference, or 0 when the times match
     * or next is null. Points 10 units apart at times 120 and 100 give 10 / 10 = 1, and the sign
     * follows this.time - next.time.
     */
    public float time(DrawPoint next) {
        if (next == null || time == next.time) {
            return 0;
        }
        return distance(next) / ((time - next.time) * 0.5f);
    }

    @Override
    public String toString() {
        return x + "-" + y + "-" + (float) time / 1000f;
    }
}
