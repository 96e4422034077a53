/*
 * Item-click bridge from RecyclerViewItemClickSupport to the fragment. It passes the fragment, the
 * RecyclerView, the clicked position and the item view to onNoteItemClick.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.easy.android.mynotes.models.listeners.RecyclerViewItemClickSupport;

class ListFragmentNoteItemClick implements RecyclerViewItemClickSupport.OnItemClickListener {
    private final ListFragment fragment;

    public ListFragmentNoteItemClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    /**
     * The position and view are passed exactly as the click support reports them.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        ListFragment.onNoteItemClick(this.fragment, recyclerView, position, view);
    }
}
