/*
 * Stateless, shared RxJava mapper that casts its input to Category and returns
 * sameCategoryOnLockEvent's result, typed as Object.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.Category;

import rx.functions.Func1;

class ListFragmentLockEventCategoryMapper implements Func1 {
    public static final ListFragmentLockEventCategoryMapper INSTANCE = new ListFragmentLockEventCategoryMapper();

    public ListFragmentLockEventCategoryMapper() {
    }

    /**
     * Raw Func1 means the cast is checked only at runtime; a wrong element type throws
     * ClassCastException.
     */
    @Override
    public Object call(Object obj) {
        return ListFragment.sameCategoryOnLockEvent((Category) obj);
    }
}
