package notes.easy.android.mynotes.ui.fragments;

/**
 * Posted so that the tap-animation restart runs after the end callback has returned, not inside
 * it.
 */
class ListFragment$4$$Lambda$0 implements Runnable {
    private final ListFragment$4 listener;

    public ListFragment$4$$Lambda$0(ListFragment$4 animatorListener) {
        this.listener = animatorListener;
    }

    @Override
    public void run() {
        ListFragment$4.restartTapAnimation(this.listener);
    }
}
