/*
 * Forwards each click on its view to the static NavigationDrawerFragment.handleClick12, together
 * with the fragment held since construction and the view that was clicked.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class NavigationDrawerFragmentClickAction12 implements View.OnClickListener {

    private final NavigationDrawerFragment fragment;

    public NavigationDrawerFragmentClickAction12(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        NavigationDrawerFragment.handleClick12(fragment, v);
    }
}
