/*
 * Wraps SketchFragmentNew.onBgPromotionOk as a no-argument Kotlin Function0. Invoke passes the
 * captured fragment and returns that call's result unchanged.
 */
package notes.easy.android.mynotes.ui.fragments;

import kotlin.jvm.functions.Function0;

class SketchFragmentNewBgPromotionOkFunction implements Function0 {
    private final SketchFragmentNew fragment;

    public SketchFragmentNewBgPromotionOkFunction(SketchFragmentNew sketchFragmentNew) {
        this.fragment = sketchFragmentNew;
    }

    public final Object invoke() {
        return SketchFragmentNew.onBgPromotionOk(this.fragment);
    }
}
