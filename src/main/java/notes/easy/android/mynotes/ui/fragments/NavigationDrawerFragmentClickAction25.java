/*
 * Forwards each click on its view to the static NavigationDrawerFragment.handleClick25, together
 * with the fragment held since construction and the view that was clicked.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class NavigationDrawerFragmentClickAction25 implements View.OnClickListener {

    private final NavigationDrawerFragment fragment;

    public NavigationDrawerFragmentClickAction25(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        NavigationDrawerFragment.handleClick25(fragment, v);
    }
}
