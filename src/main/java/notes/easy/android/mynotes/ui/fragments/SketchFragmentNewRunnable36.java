package notes.easy.android.mynotes.ui.fragments;

/**
 * While posted, it keeps the fragment reachable until it has run.
 */
class SketchFragmentNewRunnable36 implements Runnable {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewRunnable36(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void run() {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda36(this.fragment);
    }
}
