package notes.easy.android.mynotes.ui.fragments;

/**
 * Carries only the fragment, and the thread that runs it calls the fragment code directly.
 */
class SketchFragmentNewRunnable2 implements Runnable {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewRunnable2(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void run() {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda2(this.fragment);
    }
}
