/*
 * Sends a click to SketchFragmentNew.onBgToolClick. It supplies the fragment given at construction
 * together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewBgToolClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewBgToolClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onBgToolClick(this.fragment, view);
    }
}
