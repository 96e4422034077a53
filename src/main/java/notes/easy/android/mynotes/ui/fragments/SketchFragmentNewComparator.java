/*
 * Orders DrawingBg values through SketchFragmentNew.compareBgOrder. Compare casts both raw
 * arguments, so any other element type throws ClassCastException, and the stateless INSTANCE can
 * be shared.
 */
package notes.easy.android.mynotes.ui.fragments;

import java.util.Comparator;

import notes.easy.android.mynotes.models.DrawingBg;

class SketchFragmentNewComparator implements Comparator {
    public static final SketchFragmentNewComparator INSTANCE = new SketchFragmentNewComparator();

    public SketchFragmentNewComparator() {
    }

    public final int compare(Object obj, Object obj2) {
        return SketchFragmentNew.compareBgOrder((DrawingBg) obj, (DrawingBg) obj2);
    }
}
