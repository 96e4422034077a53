/*
 * Receives a selected palette position through ColorPickerAdapter's listener callback. It forwards
 * that integer, with the captured fragment, to SketchFragmentNew.onPaletteColorSelect without
 * checking its range.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.ui.adapters.ColorPickerAdapter;

class SketchFragmentNewColorSelectListener implements ColorPickerAdapter.SelectColorDrawAdapterListener {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewColorSelectListener(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final void onSelectColorPosition(int i) {
        SketchFragmentNew.onPaletteColorSelect(this.fragment, i);
    }
}
