/*
 * Defers NavigationDrawerFragment.runAction39 as a Runnable: the fragment given at construction is
 * held until run passes it to that method.
 */
package notes.easy.android.mynotes.ui.fragments;

class NavigationDrawerFragmentRunAction39 implements Runnable {

    private final NavigationDrawerFragment fragment;

    public NavigationDrawerFragmentRunAction39(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        NavigationDrawerFragment.runAction39(fragment);
    }
}
