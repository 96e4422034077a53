package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.models.Category;

import rx.functions.Func1;

/**
 * Holds no state, so the single shared INSTANCE can map each Category for any caller.
 */
class DetailFragment$$Lambda$14 implements Func1 {
    public static final DetailFragment$$Lambda$14 INSTANCE = new DetailFragment$$Lambda$14();

    public DetailFragment$$Lambda$14() {
    }

    @Override
    public Object call(Object obj) {
        return DetailFragment.accessor$DetailFragment$lambda14((Category) obj);
    }
}
