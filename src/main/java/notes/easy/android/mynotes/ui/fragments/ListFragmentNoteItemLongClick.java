package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.easy.android.mynotes.models.listeners.RecyclerViewItemClickSupport;

/**
 * Long-click bridge. The boolean from accessor$ListFragment$lambda23 is returned unchanged to the
 * click support, which uses it as the consumed flag.
 */
class ListFragment$$Lambda$23 implements RecyclerViewItemClickSupport.OnItemLongClickListener {
    private final ListFragment fragment;

    public ListFragment$$Lambda$23(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View view) {
        return ListFragment.accessor$ListFragment$lambda23(this.fragment, recyclerView, position, view);
    }
}
