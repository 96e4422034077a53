/*
 * Forwards touch events on its view to NavigationDrawerFragment.handleTouch11 with the stored
 * fragment; the boolean that method returns is passed back unchanged and decides whether the touch
 * counts as consumed.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

class NavigationDrawerFragmentTouchAction11 implements View.OnTouchListener {

    private final NavigationDrawerFragment fragment;

    public NavigationDrawerFragmentTouchAction11(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        return NavigationDrawerFragment.handleTouch11(fragment, view, motionEvent);
    }
}
