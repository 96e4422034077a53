/*
 * Lets RecyclerView items be reordered by long-press drag in any direction, with swiping turned
 * off. It reports selection, each move and the end of a drag to the adapter.
 */
package notes.easy.android.mynotes.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import notes.easy.android.mynotes.models.adapters.ItemTouchHelperAdapterNew;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    private ItemTouchHelperAdapterNew mAdapter;
    public ItemDragCallback(ItemTouchHelperAdapterNew adapter){
        mAdapter = adapter;
    }
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The end-of-drag callback is skipped entirely while RecyclerView is computing a layout,
        // when adapter changes are not allowed.
        if (!recyclerView.isComputingLayout())
        mAdapter.onItemClear(viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN|ItemTouchHelper.RIGHT|ItemTouchHelper.LEFT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags,swipeFlags);
    }



    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(viewHolder,target);
        // Returning true tells ItemTouchHelper the move was accepted, whatever the adapter did
        // with it.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // On idle the holder can be null, so only drag starts are passed on; the end of a drag
        // arrives through clearView.
        if (actionState!=ItemTouchHelper.ACTION_STATE_IDLE){
            mAdapter.onItemSelect(viewHolder);
        }
    }
}
