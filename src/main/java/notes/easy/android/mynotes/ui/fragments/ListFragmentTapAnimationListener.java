/*
 * Drives a looping tap animation. It makes the bubble background views visible when the animation
 * starts. When it ends, it posts a restart that removes the tap animation and shows it again, so
 * each run triggers the next.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.animation.Animator;
import android.view.View;

class ListFragmentTapAnimationListener implements Animator.AnimatorListener {
    final ListFragment fragment;

    ListFragmentTapAnimationListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The background and its margin view must be visible before the animation plays, so both are
     * set here.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        this.fragment.bubbleBg.setVisibility(View.VISIBLE);
        this.fragment.bubbleBgMarginView.setVisibility(View.VISIBLE);
    }

    /**
     * Posting to bubbleBg's queue defers the restart until this end callback has returned, rather
     * than rebuilding the animation inside its own listener.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        this.fragment.bubbleBg.post(new ListFragmentTapAnimationRestartRunnable(this));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * Static bridge so the restart runnable can reach the private instance method.
     */
    static void restartTapAnimation(ListFragmentTapAnimationListener listener) {
        listener.restartTapAnimation();
    }

    /**
     * Removal must come before showing, so that a fresh animation replaces the finished one.
     */
    private void restartTapAnimation() {
        this.fragment.removeTvTapAnimation();
        this.fragment.showTvTapAnimation();
    }
}
