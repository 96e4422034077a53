/*
 * Stateless, shared RxJava mapper that casts each emitted object to Category and returns
 * sameCategoryOnLoad's result.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.Category;

import rx.functions.Func1;

class ListFragmentLoadedCategoryMapper implements Func1 {
    public static final ListFragmentLoadedCategoryMapper INSTANCE = new ListFragmentLoadedCategoryMapper();

    public ListFragmentLoadedCategoryMapper() {
    }

    @Override
    public Object call(Object obj) {
        // A non-Category input throws ClassCastException here, because Func1 is raw-typed.
        return ListFragment.sameCategoryOnLoad((Category) obj);
    }
}
