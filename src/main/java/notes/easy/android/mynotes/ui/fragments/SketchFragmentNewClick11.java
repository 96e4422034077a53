package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Has no state, so one shared INSTANCE can serve every view.
 */
class SketchFragmentNewClick11 implements View.OnClickListener {
    public static final SketchFragmentNewClick11 INSTANCE = new SketchFragmentNewClick11();

    public SketchFragmentNewClick11() {
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda11(view);
    }
}
