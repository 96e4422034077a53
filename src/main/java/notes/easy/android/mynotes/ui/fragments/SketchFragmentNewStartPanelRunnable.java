/*
 * Defers SketchFragmentNew.openStartPanelOrPromotion until run is called, and keeps the captured
 * fragment referenced until then.
 */
package notes.easy.android.mynotes.ui.fragments;

class SketchFragmentNewStartPanelRunnable implements Runnable {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewStartPanelRunnable(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void run() {
        SketchFragmentNew.openStartPanelOrPromotion(this.fragment);
    }
}
