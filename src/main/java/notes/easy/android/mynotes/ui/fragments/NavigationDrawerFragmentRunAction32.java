/*
 * Defers NavigationDrawerFragment.runAction32 as a Runnable: the fragment given at construction is
 * held until run passes it to that method.
 */
package notes.easy.android.mynotes.ui.fragments;

class NavigationDrawerFragmentRunAction32 implements Runnable {

    private final NavigationDrawerFragment fragment;

    public NavigationDrawerFragmentRunAction32(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        NavigationDrawerFragment.runAction32(fragment);
    }
}
