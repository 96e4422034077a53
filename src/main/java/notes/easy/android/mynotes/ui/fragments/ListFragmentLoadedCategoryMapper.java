package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.Category;

import rx.functions.Func1;

/**
 * Stateless Rx mapper that can be shared. The input must be a Category, or the cast throws
 * ClassCastException.
 */
class ListFragment$$Lambda$30 implements Func1 {
    public static final ListFragment$$Lambda$30 INSTANCE = new ListFragment$$Lambda$30();

    public ListFragment$$Lambda$30() {
    }

    @Override
    public Object call(Object obj) {
        return ListFragment.accessor$ListFragment$lambda30((Category) obj);
    }
}
