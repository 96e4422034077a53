package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The square image view of the note list's thumbnails: the same view as
 * {@link notes.easy.android.mynotes.view.SquareImageView}, under the name the list binds.
 */
public class SquareImageView extends notes.easy.android.mynotes.view.SquareImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
