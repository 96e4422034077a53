/*
 * Sends a click to SketchFragmentNew.onPicGalleryClick. It supplies the fragment given at
 * construction together with the view that received the click.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewPicGalleryClick implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewPicGalleryClick(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onClick(View view) {
        SketchFragmentNew.onPicGalleryClick(this.fragment, view);
    }
}
