/*
 * Stateless click listener that passes the clicked view to SketchFragmentNew's static
 * swallowOverlayClick; one shared INSTANCE serves every view.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class SketchFragmentNewOverlayClick implements View.OnClickListener {
    public static final SketchFragmentNewOverlayClick INSTANCE = new SketchFragmentNewOverlayClick();

    public SketchFragmentNewOverlayClick() {
    }

    public final void onClick(View view) {
        SketchFragmentNew.swallowOverlayClick(view);
    }
}
