/*
 * Focus listener bound to a fragment and a Menu. It passes the focused view and the focus flag to
 * openSearchOnFocus.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.Menu;
import android.view.View;

class ListFragmentSearchFocusListener implements View.OnFocusChangeListener {
    private final ListFragment fragment;
    private final Menu menu;

    public ListFragmentSearchFocusListener(ListFragment listFragment, Menu menu) {
        this.fragment = listFragment;
        this.menu = menu;
    }

    /**
     * This runs on both gaining and losing focus; hasFocus tells openSearchOnFocus which one
     * occurred.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ListFragment.openSearchOnFocus(this.fragment, this.menu, view, hasFocus);
    }
}
