package notes.easy.android.mynotes.edit.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/** A row of colour buttons; each button's colour is its button tint. */
public class ColorRadioGroup extends RadioGroup {

    public ColorRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour of the checked button; white when none is checked or it has no tint. */
    public int getCheckColor() {
        CompoundButton checked = findViewById(getCheckedRadioButtonId());
        ColorStateList tint = checked == null ? null : checked.getButtonTintList();
        return tint == null ? Color.WHITE : tint.getDefaultColor();
    }
}
