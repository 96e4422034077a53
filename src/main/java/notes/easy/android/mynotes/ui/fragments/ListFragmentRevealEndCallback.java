package notes.easy.android.mynotes.ui.fragments;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin Function0. Whatever openEditorAfterReveal returns is handed back unchanged to
 * the caller.
 */
class ListFragmentRevealEndCallback implements Function0 {
    private final ListFragment fragment;

    public ListFragmentRevealEndCallback(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public Object invoke() {
        return ListFragment.openEditorAfterReveal(this.fragment);
    }
}
