package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.Category;

import rx.functions.Func1;

/**
 * Stateless Rx mapper that can be shared. The input must be a Category, or the cast throws
 * ClassCastException.
 */
class ListFragment$$Lambda$37 implements Func1 {
    public static final ListFragment$$Lambda$37 INSTANCE = new ListFragment$$Lambda$37();

    public ListFragment$$Lambda$37() {
    }

    @Override
    public Object call(Object obj) {
        return ListFragment.accessor$ListFragment$lambda37((Category) obj);
    }
}
