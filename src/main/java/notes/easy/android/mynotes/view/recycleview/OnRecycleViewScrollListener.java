package notes.easy.android.mynotes.view.recycleview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that calls onBottom each time a scroll comes to rest at the end of the list,
 * whatever the layout manager.
 */
public abstract class OnRecycleViewScrollListener extends RecyclerView.OnScrollListener
        implements OnRecycleViewBottomListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }
}
