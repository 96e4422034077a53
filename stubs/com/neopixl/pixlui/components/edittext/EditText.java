package com.neopixl.pixlui.components.edittext;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for neopixl's PixlUI EditText: the framework EditText under the library's name. */
public class EditText extends android.widget.EditText {

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
