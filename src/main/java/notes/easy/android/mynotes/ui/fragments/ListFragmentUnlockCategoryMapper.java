/*
 * Stateless, shared RxJava mapper that casts each input to Category and returns
 * sameCategoryOnUnlock's result as an Object.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.Category;

import rx.functions.Func1;

class ListFragmentUnlockCategoryMapper implements Func1 {
    public static final ListFragmentUnlockCategoryMapper INSTANCE = new ListFragmentUnlockCategoryMapper();

    public ListFragmentUnlockCategoryMapper() {
    }

    /**
     * Since Func1 is raw, a non-Category element fails only at this runtime cast.
     */
    @Override
    public Object call(Object obj) {
        return ListFragment.sameCategoryOnUnlock((Category) obj);
    }
}
