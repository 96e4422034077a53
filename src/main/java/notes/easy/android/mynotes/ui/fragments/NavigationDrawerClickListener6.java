/*
 * As a View.OnClickListener, forwards each click to NavigationDrawerFragment's static method
 * accessor$NavigationDrawerFragment$lambda6, passing the fragment given at construction and the
 * clicked view.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class NavigationDrawerClickListener6 implements View.OnClickListener{
    private final NavigationDrawerFragment fragment;
    public NavigationDrawerClickListener6(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NavigationDrawerFragment.accessor$NavigationDrawerFragment$lambda6(this.fragment, view);
    }
}
