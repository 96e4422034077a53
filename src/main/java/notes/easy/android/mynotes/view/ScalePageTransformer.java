/*
 * Shrinks ViewPager pages as they move off centre, with the pivot on the edge nearest the centre
 * page.
 */
package notes.easy.android.mynotes.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    final float SCALE_MAX = 0.87f;

    @Override
    public void transformPage(View page, float position) {
        float scaleFactor = 0;
        if (position < 0) {
            // Position -1 or 1 gives 0.87 and position 0 gives 1; position -0.5 gives 0.935.
            scaleFactor = 1 + (1 - SCALE_MAX) * position;
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2);
        } else {
            scaleFactor = 1 - (1 - SCALE_MAX) * position;
            page.setPivotX(0);
            page.setPivotY(page.getHeight() / 2);
        }
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
}
