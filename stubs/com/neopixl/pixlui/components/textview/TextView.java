package com.neopixl.pixlui.components.textview;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for neopixl's PixlUI TextView: the framework TextView under the library's name. */
public class TextView extends android.widget.TextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
