/*
 * Keeps one observer on whichever adapter is current and, after each change that can alter the
 * item count, shows either the list or the empty view, never both. setAdapter and setEmptyView
 * each re-check, so they can be called in either order.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that swaps itself for an empty view while its adapter holds no items. Without an
 * empty view it behaves as a plain RecyclerView, and its visibility stays the caller's.
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    private View mEmptyView;

    /**
     * Only whole changes, inserts and removes are watched; moves and in-place range changes leave
     * the count as it was.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregistering from the old adapter first stops its later changes from toggling
        // visibility for a list that no longer shows it.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (mEmptyView == null) {
            return;
        }
        // A null adapter counts as empty, so clearing the adapter shows the empty view.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
