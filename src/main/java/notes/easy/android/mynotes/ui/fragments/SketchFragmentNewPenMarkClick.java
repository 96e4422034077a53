/*
 * Sends a click to SketchFragmentNew.onPenMarkClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPenMarkClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPenMarkClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPenMarkClick(this.fragment, view);
    }
}
