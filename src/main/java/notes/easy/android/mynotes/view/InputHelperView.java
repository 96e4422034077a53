package notes.easy.android.mynotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The editor's bottom tool bar: a horizontal row holding the note tools, which the editor binds
 * and wires.
 */
public class InputHelperView extends LinearLayout {

    public InputHelperView(Context context) {
        this(context, null);
    }

    public InputHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
