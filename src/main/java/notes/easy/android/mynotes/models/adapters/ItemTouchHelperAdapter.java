/*
 * Callbacks for reordering a list by positions, plus start and end notices for the view holder
 * being handled.
 */
package notes.easy.android.mynotes.models.adapters;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);


}
