/*
 * Stateless click listener that passes the clicked view to SketchFragmentNew's static
 * stepSliderDown; one shared INSTANCE serves every view it is set on.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewSliderMinusClick implements View.OnClickListener {
    public static final SketchFragmentNewSliderMinusClick INSTANCE = new SketchFragmentNewSliderMinusClick();

    public SketchFragmentNewSliderMinusClick() {
    }

    public final void onClick(View view) {
        SketchFragmentNew.stepSliderDown(view);
    }
}
