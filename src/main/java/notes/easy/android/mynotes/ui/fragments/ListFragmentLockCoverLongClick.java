/*
 * Shared, stateless long-click listener. It returns consumeLockCoverLongClick's boolean as the
 * consumed flag.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class ListFragmentLockCoverLongClick implements View.OnLongClickListener {
    public static final ListFragmentLockCoverLongClick INSTANCE = new ListFragmentLockCoverLongClick();

    public ListFragmentLockCoverLongClick() {
    }

    /**
     * On Android, returning true marks the long press as handled, so no ordinary click follows it.
     */
    @Override
    public boolean onLongClick(View view) {
        return ListFragment.consumeLockCoverLongClick(view);
    }
}
