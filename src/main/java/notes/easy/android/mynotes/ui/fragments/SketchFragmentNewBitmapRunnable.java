/*
 * Captures a fragment and a bitmap at construction. A later run, on whichever thread executes it,
 * hands both together to SketchFragmentNew.showDecodedPicture.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.graphics.Bitmap;

class SketchFragmentNewBitmapRunnable implements Runnable {
    private final SketchFragmentNew fragment;
    private final Bitmap bitmap;

    public SketchFragmentNewBitmapRunnable(SketchFragmentNew sketchFragmentNew, Bitmap bitmap) {
        this.fragment = sketchFragmentNew;
        this.bitmap = bitmap;
    }

    public final void run() {
        SketchFragmentNew.showDecodedPicture(this.fragment, this.bitmap);
    }
}
