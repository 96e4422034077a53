package notes.easy.android.mynotes.models;

/**
 * One line of a checklist note: its text, whether it is ticked, and how many lines it takes once
 * laid out.
 */
public class CheckListItem {
    private String text;
    private boolean checked;
    private int line;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }
}
