/*
 * Stateless click listener that passes the clicked view to SketchFragmentNew's static
 * stepSliderUp; one shared INSTANCE serves every view it is set on.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewSliderPlusClick implements View.OnClickListener {
    public static final SketchFragmentNewSliderPlusClick INSTANCE = new SketchFragmentNewSliderPlusClick();

    public SketchFragmentNewSliderPlusClick() {
    }

    public final void onClick(View view) {
        SketchFragmentNew.stepSliderUp(view);
    }
}
