/*
 * Holds a fixed catalogue of drawing backgrounds as one static list, built once when the class is
 * first loaded and shared through static access. Each entry pairs a numeric id, a string key, two
 * drawable resource ids, two flags and a small integer, and callers read entries straight from the
 * list.
 */
package notes.easy.android.mynotes.constant;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import notes.easy.android.mynotes.models.DrawingBg;

/**
 * Singleton holder: the private constructor means INSTANCE is the only object, but all data lives
 * in the static list, so the instance carries no state of its own.
 */
public final class ConstantsDrawingBg {
    public static final List<DrawingBg> DRAWING_BG_LIST;
    public static final ConstantsDrawingBg INSTANCE = new ConstantsDrawingBg();

    private ConstantsDrawingBg() {
    }

    static {
        // Each entry's first argument equals its list position, 0 through 29, so the list index
        // and the id stay interchangeable as long as new entries are appended with the next
        // number; string keys are not in numeric order (position 1 holds "draw_bg7"). Entries 0–1
        // pass false for both flags, 2–7 pass true for both, and 8–29 pass false then true; the
        // last argument is always 0 or 1. Entry 0 is the only one passing the same drawable for
        // both resource arguments.
        DRAWING_BG_LIST = CollectionsKt.listOf(new DrawingBg[]{new DrawingBg(0, "draw_bg_white", R.drawable.a0v, R.drawable.a0v, false, false, 1), new DrawingBg(1, "draw_bg7", R.drawable.a0d, R.drawable.z9, false, false, 1), new DrawingBg(2, "draw_bg24", R.drawable.a0f, R.drawable.z1, true, true, 1), new DrawingBg(3, "draw_bg25", R.drawable.a0g, R.drawable.z2, true, true, 1), new DrawingBg(4, "draw_bg28", R.drawable.a16, R.drawable.a0j, true, true, 0), new DrawingBg(5, "draw_bg29", R.drawable.a17, R.drawable.a0k, true, true, 0), new DrawingBg(6, "draw_bg30", R.drawable.a18, R.drawable.a0m, true, true, 0), new DrawingBg(7, "draw_bg31", R.drawable.a19, R.drawable.a0n, true, true, 0), new DrawingBg(8, "draw_bg26", R.drawable.a0h, R.drawable.z3, false, true, 1), new DrawingBg(9, "draw_bg27", R.drawable.a0i, R.drawable.z4, false, true, 0), new DrawingBg(10, "draw_bg1", R.drawable.a0l, R.drawable.yq, false, true, 0), new DrawingBg(11, "draw_bg14", R.drawable.a04, R.drawable.zc, false, true, 0), new DrawingBg(12, "draw_bg20", R.drawable.a12, R.drawable.yx, false, true, 1), new DrawingBg(13, "draw_bg18", R.drawable.a0c, R.drawable.yu, false, true, 0), new DrawingBg(14, "draw_bg11", R.drawable.a0r, R.drawable.zi, false, true, 0), new DrawingBg(15, "draw_bg22", R.drawable.a14, R.drawable.yz, false, true, 1), new DrawingBg(16, "draw_bg3", R.drawable.a0p, R.drawable.z5, false, true, 0), new DrawingBg(17, "draw_bg8", R.drawable.a05, R.drawable.z_, false, true, 0), new DrawingBg(18, "draw_bg4", R.drawable.a0q, R.drawable.z6, false, true, 0), new DrawingBg(19, "draw_bg23", R.drawable.a15, R.drawable.z0, false, true, 0), new DrawingBg(20, "draw_bg6", R.drawable.a06, R.drawable.z8, false, true, 0), new DrawingBg(21, "draw_bg2", R.drawable.a0o, R.drawable.yw, false, true, 0), new DrawingBg(22, "draw_bg21", R.drawable.a13, R.drawable.yy, false, true, 0), new DrawingBg(23, "draw_bg16", R.drawable.a0a, R.drawable.ys, false, true, 0), new DrawingBg(24, "draw_bg17", R.drawable.a0b, R.drawable.yt, false, true, 0), new DrawingBg(25, "draw_bg13", R.drawable.a0t, R.drawable.zg, false, true, 0), new DrawingBg(26, "draw_bg12", R.drawable.a0s, R.drawable.zh, false, true, 1), new DrawingBg(27, "draw_bg15", R.drawable.a08, R.drawable.ze, false, true, 1), new DrawingBg(28, "draw_bg5", R.drawable.a07, R.drawable.z7, false, true, 0), new DrawingBg(29, "draw_bg10", R.drawable.a0_, R.drawable.yr, false, true, 0)});
    }
}
