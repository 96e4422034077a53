package notes.easy.android.mynotes.models;

import androidx.recyclerview.widget.RecyclerView;

import notes.easy.android.mynotes.models.adapters.ItemTouchHelperAdapter;
import notes.easy.android.mynotes.models.adapters.ItemTouchHelperAdapterNew;
import notes.easy.android.mynotes.view.ItemDragCallback;

/**
 * Long-press drag-to-reorder for an adapter that takes moves as positions: the drag rules are
 * ItemDragCallback's, and each step of a drag reaches the adapter as (from, to) adapter positions.
 */
public class SimpleItemTouchHelperCallback extends ItemDragCallback {

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        super(new ItemTouchHelperAdapterNew() {
            @Override
            public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
                adapter.onItemSelect(viewHolder);
            }

            @Override
            public void onItemClear(RecyclerView.ViewHolder viewHolder) {
                adapter.onItemClear(viewHolder);
            }
        });
    }
}
