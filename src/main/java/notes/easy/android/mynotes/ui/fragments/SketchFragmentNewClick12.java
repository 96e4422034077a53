package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Passes on only the clicked view and keeps no fragment reference.
 */
class SketchFragmentNewClick12 implements View.OnClickListener {
    public static final SketchFragmentNewClick12 INSTANCE = new SketchFragmentNewClick12();

    public SketchFragmentNewClick12() {
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda12(view);
    }
}
