/*
 * As a View.OnClickListener, forwards each click to NavigationDrawerFragment's static method
 * accessor$NavigationDrawerFragment$lambda8, passing the fragment given at construction and the
 * clicked view.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;

class NavigationDrawerClickListener8 implements View.OnClickListener{
    private final NavigationDrawerFragment fragment;
    public NavigationDrawerClickListener8(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NavigationDrawerFragment.accessor$NavigationDrawerFragment$lambda8(this.fragment, view);
    }
}
