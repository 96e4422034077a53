/*
 * Relays each frame update of a ValueAnimator to the static
 * NavigationDrawerFragment.handleAnimationUpdate16, passing along the fragment captured at
 * construction and the animator that produced the update.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.animation.ValueAnimator;

class NavigationDrawerFragmentAnimationAction16 implements ValueAnimator.AnimatorUpdateListener {

    private final NavigationDrawerFragment fragment;

    public NavigationDrawerFragmentAnimationAction16(NavigationDrawerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        NavigationDrawerFragment.handleAnimationUpdate16(fragment, valueAnimator);
    }
}
