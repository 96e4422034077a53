/*
 * Sends a click to SketchFragmentNew.onPanelMaskClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPanelMaskClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPanelMaskClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPanelMaskClick(this.fragment, view);
    }
}
