package notes.easy.android.mynotes.ui.fragments;

import kotlin.jvm.functions.Function0;

/**
 * Returns whatever the fragment method returns, typed as Object to satisfy Function0.
 */
class SketchFragmentNewFunction42 implements Function0 {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewFunction42(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final Object invoke() {
        return SketchFragmentNew.accessor$SketchFragmentNew$lambda42(this.fragment);
    }
}
