/*
 * Defers SketchFragmentNew.decodePendingPicture until run is called, and holds the fragment
 * reference from construction until then.
 */
package notes.easy.android.mynotes.ui.fragments;

class SketchFragmentNewDecodeRunnable implements Runnable {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewDecodeRunnable(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void run() {
        SketchFragmentNew.decodePendingPicture(this.fragment);
    }
}
