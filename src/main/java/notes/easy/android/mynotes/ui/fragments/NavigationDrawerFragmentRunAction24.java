/*
 * Defers NavigationDrawerFragment.runAction24 as a Runnable: the fragment given at construction is
 * held until run passes it to that method.
 */
package notes.easy.android.mynotes.ui.fragments;

class NavigationDrawerFragmentRunAction24 implements Runnable {

    private final NavigationDrawerFragment fragment;

    public NavigationDrawerFragmentRunAction24(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        NavigationDrawerFragment.runAction24(fragment);
    }
}
