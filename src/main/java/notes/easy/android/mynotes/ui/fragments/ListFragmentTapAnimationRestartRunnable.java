/*
 * Runnable posted by the tap-animation listener when an animation ends. It invokes that listener's
 * restart, which rebuilds the tap animation.
 */
package notes.easy.android.mynotes.ui.fragments;

class ListFragmentTapAnimationRestartRunnable implements Runnable {
    private final ListFragmentTapAnimationListener listener;

    public ListFragmentTapAnimationRestartRunnable(ListFragmentTapAnimationListener animatorListener) {
        this.listener = animatorListener;
    }

    @Override
    public void run() {
        ListFragmentTapAnimationListener.restartTapAnimation(this.listener);
    }
}
