package notes.easy.android.mynotes.models.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

/**
 * Item click and long-click for a RecyclerView. Each item view gets the listeners as it is
 * attached, and a click reports the item's adapter position. One instance per RecyclerView: it is
 * kept as a tag, so addTo on the same view returns the same support.
 */
public class RecyclerViewItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private final View.OnClickListener mOnClickListener = v -> {
        int position = mRecyclerView.getChildAdapterPosition(v);
        // An item being removed has no adapter position any more; its click is dropped.
        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
        }
    };

    private final View.OnLongClickListener mOnLongClickListener = v -> {
        int position = mRecyclerView.getChildAdapterPosition(v);
        return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                && mOnItemLongClickListener.onItemLongClicked(mRecyclerView, position, v);
    };

    private RecyclerViewItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(mOnClickListener);
                view.setOnLongClickListener(mOnLongClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static RecyclerViewItemClickSupport addTo(RecyclerView recyclerView) {
        Object support = recyclerView.getTag(R.id.item_click_support);
        return support instanceof RecyclerViewItemClickSupport
                ? (RecyclerViewItemClickSupport) support : new RecyclerViewItemClickSupport(recyclerView);
    }

    public RecyclerViewItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public RecyclerViewItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        return this;
    }
}
