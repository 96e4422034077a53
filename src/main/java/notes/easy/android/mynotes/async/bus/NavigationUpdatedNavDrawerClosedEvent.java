package notes.easy.android.mynotes.async.bus;

/**
 * Posted once the drawer has closed after a NavigationUpdatedEvent, with the same item.
 */
public class NavigationUpdatedNavDrawerClosedEvent {
    public final Object navigationItem;

    public NavigationUpdatedNavDrawerClosedEvent(Object navigationItem) {
        this.navigationItem = navigationItem;
    }
}
