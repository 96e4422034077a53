package notes.easy.android.mynotes.async.bus;

/**
 * Posted when the user picks what the list shows: a NavigationItem, a Category or a navigation
 * value as text.
 */
public class NavigationUpdatedEvent {
    public final Object navigationItem;

    public NavigationUpdatedEvent(Object navigationItem) {
        this.navigationItem = navigationItem;
    }
}
