/*
 * Builds a dialog in code with a text box, a row of colour swatches and an OK button. A tapped
 * swatch sets the text box's own text colour, and OK reads that colour back, so no separate colour
 * field is kept.
 */
package notes.easy.android.mynotes.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import notes.easy.android.mynotes.constant.Constants;
import notes.easy.android.mynotes.edit.core.PhotoText;

/**
 * Asks for a text sticker: the words and one of the editor's pen colours. OK hands the text to
 * the callback; an empty text adds nothing.
 */
public class PhotoTextEditDialog extends Dialog {

    public interface Callback {
        void onText(PhotoText text);
    }

    private final Callback callback;
    private EditText input;

    public PhotoTextEditDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16 dp to pixels, e.g. 32 px at density 2. Swatches are twice this tall.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        input = new EditText(context);
        // New text starts in the third colour of the list until a swatch is tapped.
        input.setTextColor(Color.parseColor(Constants.editColorList[2]));
        root.addView(input);
        LinearLayout colors = new LinearLayout(context);
        for (String color : Constants.editColorList) {
            View swatch = new View(context);
            swatch.setBackgroundColor(Color.parseColor(color));
            swatch.setOnClickListener(v -> input.setTextColor(Color.parseColor(color)));
            // Width 0 with weight 1 gives every swatch an equal share of the row.
            colors.addView(swatch, new LinearLayout.LayoutParams(0, 2 * pad, 1));
        }
        root.addView(colors, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String text = input.getText().toString();
            // Only the emptiness check trims, so the callback gets the text as typed.
            if (!text.trim().isEmpty()) {
                callback.onText(new PhotoText(text, input.getCurrentTextColor()));
            }
            // The dialog closes whether or not a sticker was made.
            dismiss();
        });
        root.addView(ok);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog is shown, so text from its last use is cleared, but the colour
        // last chosen stays.
        input.setText("");
    }
}
