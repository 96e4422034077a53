/*
 * Routes clicks on the view it is attached to into NavigationDrawerFragment.handleClick0, passing
 * the fragment given at construction plus the clicked view.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class NavigationDrawerFragmentClickAction0 implements View.OnClickListener {

    private final NavigationDrawerFragment fragment;

    public NavigationDrawerFragmentClickAction0(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        NavigationDrawerFragment.handleClick0(fragment, v);
    }
}
