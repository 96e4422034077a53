/*
 * Implements the delete confirmation callback of DialogAddCategory: when deleteOK fires, it calls
 * NavigationDrawerFragment.handleDeleteOk37 with the fragment supplied at construction and no
 * other data.
 */
package notes.easy.android.mynotes.ui.fragments;

import notes.easy.android.mynotes.view.DialogAddCategory;

class NavigationDrawerFragmentDeleteAction37 implements DialogAddCategory.DeleteActionInterface {

    private final NavigationDrawerFragment fragment;

    public NavigationDrawerFragmentDeleteAction37(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void deleteOK() {

        NavigationDrawerFragment.handleDeleteOk37(fragment);
    }
}
