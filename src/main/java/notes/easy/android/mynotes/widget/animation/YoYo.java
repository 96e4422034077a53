package notes.easy.android.mynotes.widget.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Plays a {@link Techniques} animation on a view: {@code YoYo.with(t).duration(ms).playOn(view)}.
 */
public final class YoYo {

    private YoYo() {
    }

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static final class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;
        private Animator.AnimatorListener listener;

        private AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer withListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the animation on target and returns it, for a caller that wants to cancel it. */
        public Animator playOn(View target) {
            Animator animator = technique.animatorFor(target);
            animator.setDuration(duration);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
            return animator;
        }
    }
}
