package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Has no fields, so INSTANCE may be attached to many views at once.
 */
class SketchFragmentNewClick14 implements View.OnClickListener {
    public static final SketchFragmentNewClick14 INSTANCE = new SketchFragmentNewClick14();

    public SketchFragmentNewClick14() {
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda14(view);
    }
}
