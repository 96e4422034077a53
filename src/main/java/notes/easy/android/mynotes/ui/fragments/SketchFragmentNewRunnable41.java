package notes.easy.android.mynotes.ui.fragments;

/**
 * Each run calls the fragment again, so posting it twice runs the code twice.
 */
class SketchFragmentNewRunnable41 implements Runnable {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewRunnable41(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void run() {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda41(this.fragment);
    }
}
