package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

/**
 * Captures nothing, so the shared INSTANCE can serve every long click; the boolean result decides
 * consumption.
 */
class ListFragment$$Lambda$13 implements View.OnLongClickListener {
    public static final ListFragment$$Lambda$13 INSTANCE = new ListFragment$$Lambda$13();

    public ListFragment$$Lambda$13() {
    }

    @Override
    public boolean onLongClick(View view) {
        return ListFragment.accessor$ListFragment$lambda13(view);
    }
}
