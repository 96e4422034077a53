/*
 * A stateless RxJava 1 Func1 that maps each item through DetailFragment.mapCategoryAsIs; it keeps
 * no fields, so the shared INSTANCE can serve any number of streams.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.Category;

import rx.functions.Func1;

class DetailFragmentCategoryMapper implements Func1 {
    public static final DetailFragmentCategoryMapper INSTANCE = new DetailFragmentCategoryMapper();

    public DetailFragmentCategoryMapper() {
    }

    @Override
    public Object call(Object obj) {
        // The raw type means this cast is checked only here: a non-Category item throws
        // ClassCastException, while null passes the cast.
        return DetailFragment.mapCategoryAsIs((Category) obj);
    }
}
