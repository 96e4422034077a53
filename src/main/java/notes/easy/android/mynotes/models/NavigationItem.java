package notes.easy.android.mynotes.models;

/**
 * A fixed row of the navigation drawer (Notes, Reminders, Archive, Trash): its place in the menu
 * arrays, its title and its two icons.
 */
public class NavigationItem {
    private final int arrayIndex;
    private final String text;
    private final int icon;
    private final int iconSelected;

    public NavigationItem(int arrayIndex, String text, int icon, int iconSelected) {
        this.arrayIndex = arrayIndex;
        this.text = text;
        this.icon = icon;
        this.iconSelected = iconSelected;
    }

    public int getArrayIndex() {
        return arrayIndex;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconSelected() {
        return iconSelected;
    }
}
