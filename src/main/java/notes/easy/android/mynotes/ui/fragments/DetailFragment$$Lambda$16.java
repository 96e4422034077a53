package notes.easy.android.mynotes.ui.fragments;

import android.view.DragEvent;
import android.view.View;

/**
 * Shared stateless instance; returning false on drag start stops further drag events to that view.
 */
class DetailFragment$$Lambda$16 implements View.OnDragListener {
    public static final DetailFragment$$Lambda$16 INSTANCE = new DetailFragment$$Lambda$16();

    public DetailFragment$$Lambda$16() {
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        return DetailFragment.accessor$DetailFragment$lambda16(view, dragEvent);
    }
}
