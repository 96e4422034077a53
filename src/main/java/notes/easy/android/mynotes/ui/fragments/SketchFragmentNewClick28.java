package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Repeated taps each reach the fragment, since nothing here filters duplicate clicks.
 */
class SketchFragmentNewClick28 implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewClick28(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda28(this.fragment, view);
    }
}
