/*
 * Defers NavigationDrawerFragment.runAction36 as a Runnable: the fragment given at construction is
 * held until run passes it to that method.
 */
package notes.easy.android.mynotes.ui.fragments;

class NavigationDrawerFragmentRunAction36 implements Runnable {

    private final NavigationDrawerFragment fragment;

    public NavigationDrawerFragmentRunAction36(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        NavigationDrawerFragment.runAction36(fragment);
    }
}
