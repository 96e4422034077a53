package notes.easy.android.mynotes.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The view animations YoYo plays. Each builds a fresh animator for its target; YoYo sets the
 * duration.
 */
public enum Techniques {

    /** Two hops up, the second half as high, ending where it started. */
    Bounce {
        @Override
        Animator animatorFor(View target) {
            float hop = 24 * target.getResources().getDisplayMetrics().density;
            return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0, 0, -hop, 0, -hop / 2, 0, 0);
        }
    },

    /** Fades in while sliding from a quarter of its width on the right to its place. */
    FadeInRight {
        @Override
        Animator animatorFor(View target) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, target.getWidth() / 4f, 0));
            return set;
        }
    },

    /** Fades out while sliding a quarter of its width to the left. */
    FadeOutLeft {
        @Override
        Animator animatorFor(View target) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 1, 0),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, 0, -target.getWidth() / 4f));
            return set;
        }
    };

    abstract Animator animatorFor(View target);
}
