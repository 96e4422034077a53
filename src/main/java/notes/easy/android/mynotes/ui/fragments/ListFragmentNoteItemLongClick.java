package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.easy.android.mynotes.models.listeners.RecyclerViewItemClickSupport;

/**
 * Long-click bridge. The boolean from onNoteItemLongClick is returned unchanged to the
 * click support, which uses it as the consumed flag.
 */
class ListFragmentNoteItemLongClick implements RecyclerViewItemClickSupport.OnItemLongClickListener {
    private final ListFragment fragment;

    public ListFragmentNoteItemLongClick(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View view) {
        return ListFragment.onNoteItemLongClick(this.fragment, recyclerView, position, view);
    }
}
