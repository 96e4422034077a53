package notes.easy.android.mynotes.ui.fragments;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin Function0. Whatever accessor$ListFragment$lambda41 returns is handed back unchanged to
 * the caller.
 */
class ListFragment$$Lambda$41 implements Function0 {
    private final ListFragment fragment;

    public ListFragment$$Lambda$41(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public Object invoke() {
        return ListFragment.accessor$ListFragment$lambda41(this.fragment);
    }
}
