/*
 * Same callbacks as ItemTouchHelperAdapter, except a move names its source and target view holders
 * instead of positions.
 */
package notes.easy.android.mynotes.models.adapters;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapterNew {

    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);


}
