/*
 * Orders FontBean objects by delegating to DetailFragment.compareFontOrder. INSTANCE is a shared
 * instance with no state. Elements that are not FontBean throw ClassCastException.
 */
package notes.easy.android.mynotes.ui.fragments;

import java.util.Comparator;

import notes.easy.android.mynotes.models.FontBean;

final class DetailFragmentFontOrderComparator implements Comparator {
    public static final DetailFragmentFontOrderComparator INSTANCE = new DetailFragmentFontOrderComparator();

    public DetailFragmentFontOrderComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        return DetailFragment.compareFontOrder((FontBean) first, (FontBean) second);
    }
}
