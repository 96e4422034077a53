/*
 * Stateless click listener that passes the clicked view to SketchFragmentNew's static
 * toggleOpacitySlider; one shared INSTANCE serves every view it is set on.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewOpacityLabelClick implements View.OnClickListener {
    public static final SketchFragmentNewOpacityLabelClick INSTANCE = new SketchFragmentNewOpacityLabelClick();

    public SketchFragmentNewOpacityLabelClick() {
    }

    public final void onClick(View view) {
        SketchFragmentNew.toggleOpacitySlider(view);
    }
}
