package notes.easy.android.mynotes.edit.core;

/** A text sticker's words and colour, as typed in the text dialog. */
public class PhotoText {

    private final String text;
    private final int color;

    public PhotoText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
