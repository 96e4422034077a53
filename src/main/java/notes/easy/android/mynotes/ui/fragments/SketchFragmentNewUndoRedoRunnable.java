/*
 * Defers SketchFragmentNew.refreshUndoRedoIfShown until run is called, and keeps the captured
 * fragment referenced until then.
 */
package notes.easy.android.mynotes.ui.fragments;

class SketchFragmentNewUndoRedoRunnable implements Runnable {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewUndoRedoRunnable(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void run() {
        SketchFragmentNew.refreshUndoRedoIfShown(this.fragment);
    }
}
