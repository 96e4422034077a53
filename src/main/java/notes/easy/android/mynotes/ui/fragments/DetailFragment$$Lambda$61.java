package notes.easy.android.mynotes.ui.fragments;

import java.util.Comparator;

import notes.easy.android.mynotes.models.FontBean;

/**
 * Stateless comparator shared through INSTANCE. Both arguments must be FontBean, or the cast
 * throws ClassCastException.
 */
final class DetailFragment$$Lambda$61 implements Comparator {
    public static final DetailFragment$$Lambda$61 INSTANCE = new DetailFragment$$Lambda$61();

    public DetailFragment$$Lambda$61() {
    }

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        return DetailFragment.accessor$DetailFragment$lambda61((FontBean) first, (FontBean) second);
    }
}
