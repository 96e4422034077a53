/*
 * A stateless drag listener that passes each drag event to DetailFragment.refuseTitleDrop; it
 * keeps no fields, so the single INSTANCE can be shared.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.DragEvent;
import android.view.View;

class DetailFragmentTitleDragListener implements View.OnDragListener {
    public static final DetailFragmentTitleDragListener INSTANCE = new DetailFragmentTitleDragListener();

    public DetailFragmentTitleDragListener() {
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Android reads a false result on the drag-start event as opting out, and then sends this
        // view no further events for that drag.
        return DetailFragment.refuseTitleDrop(view, dragEvent);
    }
}
