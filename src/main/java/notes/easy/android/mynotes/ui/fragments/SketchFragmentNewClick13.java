package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Its behaviour depends only on the clicked view, so reuse INSTANCE instead of allocating.
 */
class SketchFragmentNewClick13 implements View.OnClickListener {
    public static final SketchFragmentNewClick13 INSTANCE = new SketchFragmentNewClick13();

    public SketchFragmentNewClick13() {
    }

    public final void onClick(View view) {
        SketchFragmentNew.accessor$SketchFragmentNew$lambda13(view);
    }
}
