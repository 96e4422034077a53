/*
 * ScrollView that reports zero strength for its bottom fading edge, so only the top edge can fade.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TopFadeEdgeScrollView extends ScrollView {
    public TopFadeEdgeScrollView(Context context) {
        this(context, null);
    }

    public TopFadeEdgeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopFadeEdgeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0f;
    }
}
